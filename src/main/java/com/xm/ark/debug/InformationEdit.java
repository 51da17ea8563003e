/*
 * Builds the detail-edit debug model, which has six editable rows appended in a fixed order. The
 * first two rows are JumpTestISettingEdit items created around the device's Android ID. The other
 * four are ISettingEdit implementations that supply titles, a default value and an onChangeValue
 * handler that returns true to accept input and false to reject it. Accepted values go to the
 * debug log through DebugLogWriter, to the FilePropertyStore singleton, or to the inner buy
 * service's user ID. The fourth row only shows an encrypted form of the input.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

import static com.obraren.step_obraren.StringLookup.lookup;

/**
 *
 * description ：详细信息编辑
 */
public class InformationEdit {

    /**
     * Called each time the debug menu is granted permission.
     */
    public static DebugModel buildEditModel(Activity activity) {
        // Read once and given as the first constructor argument to both jump rows.
        String androidId = Machine.getAndroidId(AdSdkInitializer.getApplication());
        DebugModelItem editIEMI = DebugModelItemEditFac.create(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId,
                lookup(""), lookup(""), lookup("")) {
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Input equal to the looked-up keyword is replaced by the device Android ID before
                // logging; other input is passed as typed, and writeLog itself ignores empty
                // content and anything outside debug mode.
                DebugLogWriter.writeLog(lookup("").equals(newValue) ? Machine.getDeviceAndroidId(context) : newValue);
                ToastUtils.showShort(lookup(""));
                if((12/10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        });

        DebugModelItem llzuoujdEdit = DebugModelItemEditFac.create(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId,
            lookup(""), lookup(""), lookup("")) {
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Three cases: the keyword gives the device Android ID, empty input gives a
                // looked-up prefix followed by the current millisecond count, and anything else is
                // used as typed. Unlike the row above, empty input here still produces a log
                // entry.
                String finalSetter = lookup("").equals(newValue) ? Machine.getDeviceAndroidId(context)
                        : (TextUtils.isEmpty(newValue) ? (lookup("") + System.currentTimeMillis()) : newValue);
                DebugLogWriter.writeLog(finalSetter);
                ToastUtils.showShort(lookup(""));
                if((12/10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        });

        DebugModelItem aPPChannelEdit = new DebugModelItemEditFac().setEdit(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return lookup("");
            }

            @Override
            public String rightButtonShow() {
                for (int i = 0; i < 10; ++i) {
                }
                return lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return lookup("");
            }

            @Override
            public String defaultValue() {
                // The row starts out showing the channel reported by AdSdkInitializer.
                String channel = AdSdkInitializer.getChannel();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return channel;
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {

                try {
                    // The parsed number is discarded; the call only validates the input. parseInt
                    // throws NumberFormatException for null, empty or non-numeric text, so such
                    // input reaches the catch and returns false before anything is stored.
                    Integer.parseInt(newValue);
                    if (!TextUtils.isEmpty(newValue)) {
                        // The keyword is stored as an empty string; any other input is stored
                        // exactly as typed, so "007" stays "007" rather than becoming 7.
                        String finalSetter = lookup("").equals(newValue) ? "" : newValue;
                        FilePropertyStore.getInstance().setProperty(lookup(""), finalSetter);
                        ToastUtils.showShort(lookup(""));
                    } else {
                        for (int i = 0; i < 10; ++i) {
                        }
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                if((12/10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        });

        DebugModelItem aPPCPKEdit = (new DebugModelItemEditFac()).setEdit(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lookup("");
            }

            @Override
            public String rightButtonShow() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lookup("");
            }

            @Override
            public String defaultValue() {
                // The default shown is the product ID passed through encryptString.
                String cpk = AdSdkInitializer.encryptString(AdSdkInitializer.getPrdid());
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                return cpk;
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                String aesEncrypt;
                String message;
                try {
                    // Only the encrypted form is computed and shown in a toast; nothing is stored.
                    // If encryptString throws NumberFormatException, a failure toast is shown and
                    // the edit is rejected.
                    aesEncrypt = AdSdkInitializer.encryptString(newValue);
                    ToastUtils.showShort(lookup("") + aesEncrypt);
                    message = lookup("") + newValue + lookup("") + aesEncrypt;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(lookup(""));
                    if ((12/10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return false;
                }

                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                return true;
            }
        });

        DebugModelItem getUserId = (new DebugModelItemEditFac()).setEdit(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lookup("");
            }

            @Override
            public String rightButtonShow() {
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                for (int i = 0; i < 10; ++i) {
                }
                return lookup("");
            }

            @Override
            public String defaultValue() {
                // Falls back to the device Android ID when the service returns a null or empty
                // user ID, so the row always has a value to show.
                String userId = AdSdkInitializer.getInnerBuyService().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    if (Build.BRAND.equals("")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    return userId;
                } else {
                    String deviceId = Machine.getDeviceAndroidId(AdSdkInitializer.getApplication());
                    if ((12/10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return deviceId;
                }
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Non-empty input becomes the inner buy service's user ID; empty input is rejected
                // with a toast and leaves the current ID unchanged.
                if (!TextUtils.isEmpty(newValue)) {
                    AdSdkInitializer.getInnerBuyService().setUserId(newValue);
                    for (int i = 0; i < 10; ++i) {
                    }
                    return true;
                } else {
                    ToastUtils.showShort(lookup(""));
                    if (Build.BRAND.equals("")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    return false;
                }
            }
        });

        DebugModelItem BBBItem = (new DebugModelItemEditFac()).setEdit(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                for (int i1 = 0; i1 < 10; ++i1) {
                }
                return lookup("");
            }

            @Override
            public String rightButtonShow() {
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lookup("");
            }

            @Override
            public String defaultValue() {
                // The version code from the scene-ad module service is converted to a string by
                // concatenation.
                return "" + ModuleService.getService(IModuleSceneAdService.class).getAppVersionCode();
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    // Uses the same numeric check as the channel row: "120" is stored under the
                    // looked-up key as "120", while "1.2.0" fails parseInt and is rejected.
                    Integer.parseInt(newValue);
                    if (!TextUtils.isEmpty(newValue)) {
                        FilePropertyStore.getInstance().setProperty(lookup(""), String.valueOf(newValue));
                        ToastUtils.showShort(lookup(""));
                    } else {
                        if ((1 << 26) > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        });

        // The model title is looked up at run time; rows are appended in the order they were built
        // above.
        DebugModel model = DebugModel.newDebugModel(activity, lookup(""))
            .appendItem(editIEMI)
            .appendItem(llzuoujdEdit)
            .appendItem(aPPChannelEdit)
            .appendItem(aPPCPKEdit)
            .appendItem(getUserId)
            .appendItem(BBBItem);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return model;
    }
}
