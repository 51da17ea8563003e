/*
 * Requests one permission through PermissionX, which before asking the system shows a dialog with
 * the given reason and the app's confirm and cancel labels for the permissions still denied; the
 * outcome goes to callback.
 */
package com.obraren.tool.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.obraren.step_obraren.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

/**
 * 申请权限：先说明用途，用户同意后再向系统申请，结果交给回调
 */
public class PermissionGuideActivity {

    public static void requestPermissions(FragmentActivity activity, String permission, RequestCallback callback, String reason) {
        PermissionX.init(activity)
                .permissions(permission)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, reason,
                        activity.getString(R.string.tools_confirm), activity.getString(R.string.tools_cancel)))
                .request(callback);
    }
}
