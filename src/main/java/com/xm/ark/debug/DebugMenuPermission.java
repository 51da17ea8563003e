/*
 * Requests a permission through PermissionUtils and opens the developer menu only after it is
 * granted. On grant, a DebugManager obtained for the application receives five models in a fixed
 * order: a log-page entry, the detail display model, the detail edit model, an ad-debug entry and
 * a check entry. The three entries with actions open new pages on the stored activity. On denial a
 * toast is shown and no menu is built, and the permission screen is themed full screen.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugManager;
import com.xm.ark.debugtools.DebugManagerProvider;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.List;

import static com.obraren.step_obraren.StringLookup.lookup;

/**
 *
 * description ：请求开发者菜单权限
 */
public class DebugMenuPermission {

    /**
     * Passed to every model and page built here.
     */
    private final Activity activity;
    /**
     * Assigned only inside onGranted; stays null when the permission is denied.
     */
    private DebugManager debugMenu;

    public DebugMenuPermission(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissionAndShow() {
        // The permission name is looked up at run time; the chain only configures the request, and
        // request() at the end starts it, with results arriving through the callback.
        PermissionUtils.permission(lookup(""))
                .rationale((activity1, shouldRequest) -> {
                    // Whenever a rationale would be shown, the request is continued immediately
                    // without any explanation.
                    shouldRequest.again(true);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // Both models are rebuilt on every grant, so they read current values each time
                // the menu opens.
                DebugModel displayTU = InformationDisplay.buildDebugModel(activity);// 详细信息展示
                DebugModel editTU = InformationEdit.buildEditModel(activity);// 详细信息编辑

                // getManager receives the application, while each model receives the activity;
                // models are added in the order of these addModel calls.
                debugMenu = DebugManagerProvider.getManager(AdSdkInitializer.getApplication())
                        .addModel(DebugModel.newDebugModel(activity, lookup(""), this::showLogDebug))// 打印日志
                        .addModel(displayTU)
                        .addModel(editTU)
                        .addModel(DebugModel.newDebugModel(activity, lookup(""), this::showAdDebug))// 广告相关调试
                        .addModel(DebugModel.newDebugModel(activity, lookup(""), this::showCheckDebug))// 检验调试
                        ;
                // Called only after all five models have been added.
                debugMenu.openDebugPage();
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever,
                    @NonNull List<String> permissionsDenied) {
                // Permanently and temporarily denied permissions take the same path: one toast and
                // no retry.
                ToastUtils.showSingleToast(activity, lookup(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Every tap creates a new page object; nothing is kept between taps, and the other two
            // handlers below follow the same pattern.
            private void showLogDebug() {
                ADLogPageDebug adLogPageDebug = new ADLogPageDebug(activity);
                adLogPageDebug.showLogDebugPage();
                for (int i = 0; i < 10; ++i) {
                }
            }

            private void showCheckDebug() {
                CheckShowDebug checkShowDebug = new CheckShowDebug(activity);
                checkShowDebug.showCheckDebugPage();
                if ((12/10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            private void showAdDebug() {
                AdShowDebug adShowDebug = new AdShowDebug(activity);
                adShowDebug.showAdDebugPage();
                if ((12/10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

        }).theme(ScreenUtils::setFullScreen).request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
