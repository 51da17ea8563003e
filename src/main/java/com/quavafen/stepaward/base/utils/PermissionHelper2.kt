/*
 * Checks a fixed pair of permissions and then does one of three things: reports them as already
 * granted, requests them through PermissionUtils, or shows a toast. The caller's callback carries
 * a storage key and a denial message, and requestPermission fills both in before it hands the
 * callback to PermissionUtils. On denial, onDenied writes false under that key in MmkvStore. A
 * later call with the same name reads that key with true as the default, so after a denial it
 * skips the request unless isDeviceSupported holds.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.ext.isDeviceSupported
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.MmkvStore

/**
 * 权限请求辅助工具类
 * 
 * 简化权限检查和请求流程，支持记忆用户选择
 */
object PermissionHelper2 {

    /**
     * 权限请求回调
     */
    abstract class PermissionCallback : PermissionUtils.SimpleCallback {
        /**
         * 权限名称（用于存储记忆）
         */
        var permissionName: String = ""
        
        /**
         * 用户拒绝时的提示消息
         */
        var deniedMessage: String = ""

        /**
         * An empty field skips its step, so a callback that never went through requestPermission
         * stores nothing and shows no toast.
         */
        override fun onDenied() {
            if (permissionName.isNotEmpty()) {
                MmkvStore.putBoolean(permissionName, false)
            }
            if (deniedMessage.isNotEmpty()) {
                ToastUtils.showLong(deniedMessage, *emptyArray<Any>())
            }
        }
    }

    /**
     * 请求权限
     * 
     * @param context 应用上下文
     * @param permissionName 权限名称（用于存储记忆）
     * @param callback 权限请求回调
     */
    fun requestPermission(
        context: Context,
        permissionName: String,
        callback: PermissionCallback
    ) {
        // An empty name throws before any permission check, because the name is the key that
        // onDenied writes under.
        requireNonEmpty(permissionName)
        val permissions = requiredPermissions
        if (hasAllPermissions(context, permissions)) {
            // When the permissions are already granted, onGranted runs at once and the callback's
            // fields are left unchanged.
            callback.onGranted()
        } else if (MmkvStore.getBooleanOrDefault(permissionName, true) || isDeviceSupported) {
            // This branch runs when no denial is stored for this name or when isDeviceSupported
            // holds; the fields are set here so that onDenied can use them.
            callback.permissionName = permissionName
            callback.deniedMessage = StringLookup.decode("")
            PermissionUtils.permission(*permissions)
                .callback(callback)
                .request()
        } else {
            // This branch runs after a stored denial on a device where isDeviceSupported is false,
            // and no request is made.
            ToastUtils.showLong(StringLookup.decode(""), *emptyArray<Any>())
        }
    }

    private fun requireNonEmpty(value: String) {
        if (value.isEmpty()) {
            throw Exception(StringLookup.decode(""))
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    private fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 必需权限列表
     */
    private val requiredPermissions: Array<String> =
        arrayOf(StringLookup.decode(""), StringLookup.decode(""))

    /**
     * 另一组权限（未使用）
     */
    @Suppress("unused")
    private val fallbackPermissions: Array<String> = arrayOf(StringLookup.decode(""))
}
