/*
 * Holds seven string attributes of an app install linked to an ad: install state, ad type,
 * placement, resource id, ad source, file path and package name. Values come in through the
 * setters and go out through the getters. equals, hashCode and toString all read the fields
 * through the getters in the same fixed order. canEqual works with equals so that equality holds
 * only when both sides accept each other's class.
 */
package com.xm.ark.adcore.installReminder.data;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

public class InstallAppData {
    /**
     * All seven fields stay null until their setter is called, because the no-argument constructor
     * assigns nothing; no field is checked or trimmed when set.
     */
    private String installState;
    private String adType;
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String filePath;
    private String packageName;

    public InstallAppData() {


    }

    @Override
    public String toString() {

        // Alternates a looked-up label string with each field value, in the same order that equals
        // and hashCode use, and ends with one more looked-up string; a null field is written by
        // StringBuffer as the text null.
        StringBuffer sb = new StringBuffer();
        sb.append(StringLookup.lookup("")).append(getInstallState())
            .append(StringLookup.lookup("")).append(getAdType())
            .append(StringLookup.lookup("")).append(getAdPlacement())
            .append(StringLookup.lookup("")).append(getAdResourceId())
            .append(StringLookup.lookup("")).append(getAdSource())
            .append(StringLookup.lookup("")).append(getFilePath())
            .append(StringLookup.lookup("")).append(getPackageName())
            .append(StringLookup.lookup(""));
        return sb.toString();
    }

    public String getInstallState() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return installState;
    }

    public void setInstallState(String installState) {
        // Stores the reference exactly as given, null included, so a later equals or hashCode sees
        // this value directly.
        this.installState = installState;
        for(int i = 0;i < 10;i++)
            ;;
    }

    public String getAdType() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getAdPlacement() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adPlacement;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdResourceId() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT && Build.BRAND.equals("noah")) {
            System.out.println("code to eat roast chicken");
        }
        return adResourceId;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
        for(int i = 0;i < 10;i++)
            ;;
    }

    public String getAdSource() {
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
        for(int i = 0;i < 10;i++)
            ;;
    }

    public String getFilePath() {
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getPackageName() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }



    /**
     * equals calls this on the other object, so a subclass that overrides it to reject plain
     * instances makes equality fail in both directions, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return other instanceof InstallAppData;
    }

    @Override
    public int hashCode() {
        // Folds the fields one by one as result = result * 59 + field hash, using 43 for a null
        // field; with every field null the first two steps give 1*59+43 = 102 and 102*59+43 =
        // 6061, and int overflow on later steps simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $installState = this.getInstallState();
        result = result * PRIME + ($installState == null ? 43 : $installState.hashCode());
        final Object $adType = this.getAdType();
        result = result * PRIME + ($adType == null ? 43 : $adType.hashCode());
        final Object $adPlacement = this.getAdPlacement();
        result = result * PRIME + ($adPlacement == null ? 43 : $adPlacement.hashCode());
        final Object $adResourceId = this.getAdResourceId();
        result = result * PRIME + ($adResourceId == null ? 43 : $adResourceId.hashCode());
        final Object $adSource = this.getAdSource();
        result = result * PRIME + ($adSource == null ? 43 : $adSource.hashCode());
        final Object $filePath = this.getFilePath();
        result = result * PRIME + ($filePath == null ? 43 : $filePath.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        // The same-instance shortcut returns true before any getter runs; a null or foreign-typed
        // argument fails the instanceof test and returns false.
        if (o == this) return true;
        if (!(o instanceof InstallAppData)) return false;
        final InstallAppData other = (InstallAppData) o;
        // The other object is asked, not this one, so a subclass on either side can veto equality;
        // this matches canEqual above.
        if (!other.canEqual((Object) this)) return false;
        final Object this$installState = this.getInstallState();
        final Object other$installState = other.getInstallState();
        // Two nulls count as equal, while a null against a value or two unequal strings returns
        // false at the first field that differs, without checking the fields after it.
        if (this$installState == null ? other$installState != null : !this$installState.equals(other$installState))
            return false;
        final Object this$adType = this.getAdType();
        final Object other$adType = other.getAdType();
        if (this$adType == null ? other$adType != null : !this$adType.equals(other$adType)) return false;
        final Object this$adPlacement = this.getAdPlacement();
        final Object other$adPlacement = other.getAdPlacement();
        if (this$adPlacement == null ? other$adPlacement != null : !this$adPlacement.equals(other$adPlacement))
            return false;
        final Object this$adResourceId = this.getAdResourceId();
        final Object other$adResourceId = other.getAdResourceId();
        if (this$adResourceId == null ? other$adResourceId != null : !this$adResourceId.equals(other$adResourceId))
            return false;
        final Object this$adSource = this.getAdSource();
        final Object other$adSource = other.getAdSource();
        if (this$adSource == null ? other$adSource != null : !this$adSource.equals(other$adSource)) return false;
        final Object this$filePath = this.getFilePath();
        final Object other$filePath = other.getFilePath();
        if (this$filePath == null ? other$filePath != null : !this$filePath.equals(other$filePath)) return false;
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        // Reaching here means all seven fields matched, which is the same field set that hashCode
        // hashes, so equal objects get equal hash codes.
        return true;
    }

}
