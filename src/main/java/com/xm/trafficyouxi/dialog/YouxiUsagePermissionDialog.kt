/*
 * Shows an alert that explains usage access. The positive button opens the system Usage Access
 * settings list, and the negative button only dismisses the dialog.
 */
package com.xm.trafficyouxi.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obraren.step_obraren.R

/**
 * 使用情况访问权限引导：去系统设置里为本应用打开
 */
class YouxiUsagePermissionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // startActivity goes through the fragment's host activity, so the intent needs no NEW_TASK
        // flag; the null cancel listener still dismisses the dialog.
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.tools_usage_access_desc)
            .setPositiveButton(R.string.tools_open) { _, _ ->
                startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            }
            .setNegativeButton(R.string.tools_cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager) {
            YouxiUsagePermissionDialog().show(manager, YouxiUsagePermissionDialog::class.java.simpleName)
        }
    }
}
