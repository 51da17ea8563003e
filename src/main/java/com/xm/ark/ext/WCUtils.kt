/*
 * Gathers device-environment signals as plain Boolean checks: accessibility services, emulator
 * traits, root, a reflectively loaded class, SIM state, USB charging and debugging, and VPN
 * transport. Most methods are stateless calls on the WCUtils object. The emulator check is the
 * exception: it stores its two sub-results in shared preferences when isInitSdk is true and reads
 * them back otherwise. So a call with isInitSdk true has to run before the cached path reflects a
 * real check. Keys, service names and matched values come from StringLookup.decode, and rule lists
 * come from EmulatorRules.instance.
 */
package com.xm.ark.ext

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringLookup

import security.device.env.check.EmulatorRules
import security.device.env.check.EnvironmentChecker
import security.device.env.check.RootUtils

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Field
import java.util.Locale

object WCUtils {

    /**
     * 无障碍已开启，或启用了非系统应用的无障碍服务
     * @param context Context 上下文
     * @return Boolean 无障碍服务是否开启
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        // The fast path needs both the manager's enabled flag and EnvironmentChecker's setting
        // check to be true; if either is false, the enabled service list is scanned instead.
        val isEnabled = (context.getSystemService(StringLookup.decode("")) as AccessibilityManager).isEnabled
        val isSettingOn = EnvironmentChecker.isAccessibilitySettingOn(context)
        var isflag: Boolean = isEnabled && isSettingOn
        if (!isflag) {
            // Only services registered with FEEDBACK_GENERIC feedback are returned here, so
            // services of other feedback types are never inspected.
            val mEnabledServicesList: MutableList<AccessibilityServiceInfo> =
                context.getSystemService(StringLookup.decode("")).let { it as AccessibilityManager }
                    .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
            if (mEnabledServicesList.size > 0) {
                // Any exception during the scan is swallowed, and the result stays false.
                try {
                    for (serviceInfo: AccessibilityServiceInfo in mEnabledServicesList) {
                        val id = serviceInfo.id
                        if (!TextUtils.isEmpty(id)) {
                            if (id.contains(StringLookup.decode(""))) {
                                val index = id.indexOf(StringLookup.decode(""))
                                // The package name is the id prefix before the looked-up
                                // separator. For example, a separator at index 7 gives the first
                                // seven characters. index > 0 rejects ids that begin with the
                                // separator, so an empty package name is never tested.
                                if ((index > 0) && (index < id.length)) {
                                    val packaName = id.substring(0, index)
                                    // The first service whose package is not a system app sets the
                                    // result to true and ends the scan.
                                    if (!AppUtils.isAppSystem(packaName)) {
                                        isflag = true
                                        break
                                    }
                                }
                            }

                        }

                    }
                } catch (e: Exception) {
                }
            }
        }
        return isflag
    }

    /**
     *
     * 是否是模拟器
     * @param context Context 上下文
     * @param isInitSdk Boolean 是否是初始化sdk时判断的
     *  true：重新判断模拟器并保存结果
     *  false：读取之前保存的判断结果
     * @return Boolean
     */
    fun isPhoneEmulator(context: Context, isInitSdk: Boolean): Boolean {
        val sp = SharePrefenceUtils(context, StringLookup.decode(""))
        // With isInitSdk true, both checks run fresh and are persisted separately. With false, the
        // stored flags are recombined the same way, with no detection at all.
        return if (isInitSdk) {
            val isDeviceEmulator = DeviceUtils.isEmulator()
            val isSysCheck = hasEmulatorTraces(context)
            sp.putBoolean(StringLookup.decode(""), isDeviceEmulator)
            sp.putBoolean(StringLookup.decode(""), isSysCheck)
            isDeviceEmulator || isSysCheck
        } else {
            val isDeviceEmulator = sp.getBoolean(StringLookup.decode(""))
            val isSysCheck = sp.getBoolean(StringLookup.decode(""))
            isDeviceEmulator || isSysCheck
        }
    }

    /**
     * 依次检查文件、电话信息、Build 参数和系统属性中的模拟器特征
     */
    private fun hasEmulatorTraces(context: Context): Boolean {
        val rules = EmulatorRules.instance
        // Checks run in a fixed order and return on the first hit. Only if every earlier check
        // misses does control reach the system-property comparison at the end.
        for (path in rules.knownFiles) {
            if (File(path).exists()) {
                return true
            }
        }

        val contentFile = File(StringLookup.decode(""))
        if (contentFile.exists() && contentFile.canRead()) {
            // At most the first 1024 bytes are read, in a single read call. If the read fails, the
            // unread bytes stay zero and decode as NUL characters before the marker search.
            val bs = ByteArray(1024)
            try {
                val stream = FileInputStream(contentFile)
                stream.read(bs)
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val content = String(bs, Charsets.UTF_8)
            for (marker in rules.knownContentMarkers) {
                if (content.indexOf(marker) != -1) {
                    return true
                }
            }
        }

        for (path in rules.knownDevicePaths) {
            if (File(path).exists()) {
                return true
            }
        }

        // Each telephony lookup has its own try block, so a failure or missing permission only
        // skips that comparison. A null value from the manager matches no entry because equals
        // with ignoreCase returns false for null.
        try {
            val telManager = context.getSystemService(StringLookup.decode("")) as TelephonyManager
            val lineNumber = telManager.line1Number
            for (number in rules.knownNumbers) {
                if (number.equals(lineNumber, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
        }

        try {
            val telManager = context.getSystemService(StringLookup.decode("")) as TelephonyManager
            val deviceId = telManager.deviceId
            for (knownId in rules.knownDeviceIds) {
                if (knownId.equals(deviceId, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
        }

        try {
            val telManager = context.getSystemService(StringLookup.decode("")) as TelephonyManager
            val subscriberId = telManager.subscriberId
            for (knownId in rules.knownSubscriberIds) {
                if (knownId.equals(subscriberId, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
        }

        val mGBoard = Build.BOARD
        val mGBrand = Build.BRAND
        val mGDevicesName = Build.DEVICE
        val mGHarewareName = Build.HARDWARE
        val mGModel = Build.MODEL
        val mGProduct = Build.PRODUCT
        val contextit = StringLookup.decode("")
        var sysCnName: String? = null
        try {
            sysCnName = (Class.forName(StringLookup.decode("")).getMethod(
                StringLookup.decode(""),
                String::class.java
            ).invoke(null, contextit)) as? String
        } catch (t: Throwable) {
        }
        // Any Build field equal to its looked-up value counts as an emulator. An empty or failed
        // reflective property read also counts, so a throwing reflection call alone makes this
        // method return true.
        if (mGBoard == StringLookup.decode("") || mGBrand == StringLookup.decode("") || mGDevicesName == StringLookup.decode(
                ""
            ) || mGModel == StringLookup.decode("") || mGProduct == StringLookup.decode("") || mGHarewareName == StringLookup.decode(
                ""
            ) || TextUtils.isEmpty(sysCnName)
        ) {
            return true
        }

        // This lookup sits outside any try block, so an exception from getSystemService, the cast
        // or networkOperatorName propagates to isPhoneEmulator.
        val mTelManager =
            context.getSystemService(StringLookup.decode("")) as TelephonyManager
        val iNum = mTelManager.networkOperatorName
        if (iNum != null && iNum.lowercase(Locale.ROOT).equals(StringLookup.decode(""))) {
            return true
        }

        val sysProperty = try {
            val contextTh = StringLookup.decode("")
            val sysTelephoneServiceClass = Class.forName(StringLookup.decode(""))
            val getTelMethod = sysTelephoneServiceClass.getMethod(
                StringLookup.decode(""),
                String::class.java
            )
            getTelMethod.invoke(null, contextTh) as? String
        } catch (t: Exception) {
            null
        }
        // Here an empty or failed property read returns false, unlike the earlier reflective read,
        // which returned true.
        if (TextUtils.isEmpty(sysProperty)) {
            return false
        }
        // The value is lowercased with Locale.ROOT so the result does not depend on the device
        // locale. It is then compared with seven looked-up strings, and any single match returns
        // true.
        return sysProperty?.let {
            it.lowercase(Locale.ROOT) == StringLookup.decode("") ||
                    it.lowercase(Locale.ROOT) == StringLookup.decode("") ||
                    it.lowercase(Locale.ROOT) == StringLookup.decode("") ||
                    it.lowercase(Locale.ROOT) == StringLookup.decode("") ||
                    it.lowercase(Locale.ROOT) == StringLookup.decode("") ||
                    it.lowercase(Locale.ROOT) == StringLookup.decode("") ||
                    it.lowercase(Locale.ROOT) == StringLookup.decode("")
        } ?: false
    }

    fun isRoot(): Boolean {
        // Delegates entirely to RootUtils.Detector.
        return RootUtils.Detector.isRooted()
    }

    fun isXposedExist(): Boolean {
        // Starts as true and becomes false on any exception. It stays true only if the system
        // class loader finds the class and its looked-up static field can be set to true. That
        // field write is a side effect of every successful call.
        var result: Boolean = true
        try {
            val classLoader: ClassLoader = ClassLoader.getSystemClassLoader()
            val NeedHideClass: Class<*> = classLoader.loadClass(StringLookup.decode(""))
            val field: Field = NeedHideClass.getDeclaredField(StringLookup.decode(""))
            field.setAccessible(true)
            field.set(null, true)
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    /**
     * 是否存在卡
     * @return Boolean
     */
    fun isSimCardReady(): Boolean {
        // Delegates entirely to the utilcode PhoneUtils helper.
        return PhoneUtils.isSimCardReady()
    }

    /**
     * Usb 是否在充电
     * @param context Context
     * @return
     */
    fun isUSBCharged(context: Context): Boolean {
        // Registering a null receiver only returns the current sticky broadcast for the filter,
        // without subscribing, so nothing has to be unregistered afterwards.
        val intent: Intent? = context.registerReceiver(
            null,
            IntentFilter(StringLookup.decode(""))
        )
        // A missing intent or extra falls back to -1. Only the values 1 and 2 count as true; for
        // example, 2 gives true, while 0 or -1 gives false.
        val chargeState: Int = intent?.getIntExtra(StringLookup.decode(""), -1) ?: -1
        return chargeState.let {
            (2 == it) || (1 == it)
        }
    }

    /**
     * usb是否开启调试模式
     * @param context Context 上下文
     * @return Boolean
     */
    fun isUSBDebugSetting(context: Context): Boolean {
        // A setting that does not exist reads as the default 0, and any nonzero value counts as
        // enabled.
        return Settings.Secure.getInt(context.contentResolver, StringLookup.decode(""), 0) != 0
    }

    /**
     * 是否用vpn
     * @param context Context
     * @return Boolean
     */
    fun isVpnConnected(context: Context): Boolean {
        val connectivity: ConnectivityManager =
            context.getSystemService(StringLookup.decode("")) as ConnectivityManager
        val allNetworks = connectivity.allNetworks

        for (network in allNetworks) {
            val cap = connectivity.getNetworkCapabilities(network)
            // A network counts only if it has VPN transport and lacks NOT_VPN. A null capabilities
            // result, such as for a network that has just gone away, fails the == true test and is
            // skipped.
            if (cap?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true &&
                !cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            ) {
                return true
            }
        }

        // An empty network array, or one with no matching network, gives false.
        return false
    }


}
