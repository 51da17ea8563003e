#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AAR libraries, stages the sources
# that are in the build (src/main/java and stubs/ less the files named in left-out.txt), runs
# Debian's aapt for the R classes and the resource APK, and writes Robolectric's test config.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages the code imports R from, besides the app's own (the manifest's).
OWN_R="com.xm.ark com.xm.ark.support com.xm.ark.debugtools com.xm.ark.baiducore com.xm.ark.statistics com.xm.wifi com.zensaza.traffic com.quavafen.stepaward com.obraren.tool.statistics com.obraren.tool.forceupgrade"

# 1. AARs: explode each once, fix what aapt v1 rejects, put its classes on the class path.
# A changed script or pom unpacks the libraries again.
stamp=$(cat build/prepare.sh pom.xml | md5sum | cut -d' ' -f1)
[ "$(cat $T/aar-x/.stamp 2>/dev/null)" = "$stamp" ] || rm -rf $T/aar-x
mkdir -p $T/classes $T/aar-x
echo "$stamp" > $T/aar-x/.stamp
for aar in $T/aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  [ -d "$x" ] && continue
  mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
    find "$x/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'
  fi
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    # Kotlin finds top-level functions (e.g. lifecycleScope) through the .kotlin_module files.
    if [ -f "$j" ]; then unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || [ $? -eq 11 ]; fi
  done
done

# 2. Sources in the build.
rm -rf $T/staged-src && mkdir -p $T/staged-src
{ grep -v '^\s*\(#\|$\)' left-out.txt || true; } | sed 's/\s*$//' | sort -u > $T/left-out.sorted
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|') | sort > $T/all-src
comm -23 $T/all-src $T/left-out.sorted | sed 's|^src/main/java/||' > $T/in-build
(cd src/main/java && tar cf - -T ../../../$T/in-build) | (cd $T/staged-src && tar xf -)
[ -d stubs ] && cp -r stubs/. $T/staged-src/

# 3. Resources: R classes for the app, the libraries and the packages the code imports R from.
RES_ARGS=(-S src/main/res)
PKGS=()
for x in $T/aar-x/*/; do
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES_ARGS+=(-S "$x/res")
  if [ -f "$x/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
for p in $OWN_R; do PKGS+=("$p"); done
mkdir -p src/main/assets
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${RES_ARGS[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_

# 4. Robolectric reads the binary resources.
mkdir -p $T/test-config/com/android/tools
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$pkg
P
