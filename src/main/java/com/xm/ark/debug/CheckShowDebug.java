/*
 * Runs a DebugCheckChain once, at construction, and shows its results on a debug page as four
 * copyable text items. The first item lists the main check results and the second shows a debug
 * info string from StandardInfo. The last two divide the extra results by whether they carry a
 * version code. Each result becomes one line, prefixed with its label and a looked-up separator
 * when a label is present.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.debug.check.CheckResult;
import com.xm.ark.debug.check.DebugCheckChain;
import com.xm.ark.debugtools.DebugManagerProvider;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.StandardInfo;
import com.obraren.step_obraren.StringLookup;

class CheckShowDebug {

    /**
     * Created with the object and filled by check in the constructor; the page items only read its
     * result lists.
     */
    private final DebugCheckChain checker = DebugCheckChain.create();

    public CheckShowDebug(Activity activity) {

        // Checks run here, once per instance, before any page can be shown.
        checker.check(activity);

    }

    void showCheckDebugPage() {

        // defaultValue is evaluated when the item needs its text and reads the results stored by
        // the constructor's check.
        DebugModelItem versionItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {

                        StringBuilder builder = new StringBuilder();
                        for (CheckResult check : checker.getItems()) {
                            if (TextUtils.isEmpty(check.label)) {
                                builder.append('\n');
                                builder.append(check.value);
                            } else {
                                builder
                                        .append('\n')
                                        .append(check.label)
                                        .append(StringLookup.lookup(""))
                                        .append(check.value);
                            }
                        }
                        // Every entry starts with a newline, so trim removes the leading one; an
                        // empty result list yields an empty string.
                        return builder.toString().trim();
                    }
                });

        DebugModelItem appToken = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {

                        // Shows StandardInfo's debug string unchanged.
                        return StandardInfo.getDebugInfo();
                    }
                });

        DebugModelItem appServerEnv = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {

                        StringBuilder builder = new StringBuilder();
                        // Integer.MIN_VALUE marks a result with no version code, and this item and
                        // httpServerEnv use opposite tests on it, so each extra result appears in
                        // exactly one of the two.
                        for (CheckResult check : checker.getExtraItems()) {

                            // only entries without a version code
                            if (check.versionCode != Integer.MIN_VALUE) {
                                continue;
                            }

                            if (TextUtils.isEmpty(check.label)) {
                                builder.append('\n');
                                builder.append(check.value);
                            } else {
                                builder
                                        .append('\n')
                                        .append(check.label)
                                        .append(StringLookup.lookup(""))
                                        .append(check.value);
                            }
                        }
                        return builder.toString().trim();
                    }
                });

        DebugModelItem httpServerEnv = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {

                        StringBuilder builder = new StringBuilder();
                        for (CheckResult check : checker.getExtraItems()) {

                            // only entries with a version code
                            if (check.versionCode == Integer.MIN_VALUE) {
                                continue;
                            }

                            if (TextUtils.isEmpty(check.label)) {
                                builder.append('\n');
                                builder.append(check.value);
                            } else {
                                builder
                                        .append('\n')
                                        .append(check.label)
                                        .append(StringLookup.lookup(""))
                                        .append(check.value);
                            }
                        }
                        return builder.toString().trim();
                    }
                });

        // Four items in fixed order; the model is registered with the debug manager and the page
        // is opened.
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(),
                StringLookup.lookup(""))
                .appendItem(versionItem)
                .appendItem(appToken)
                .appendItem(appServerEnv)
                .appendItem(httpServerEnv);

        DebugManagerProvider.getManager(Utils.getApp())
                .addModel(debugModel)
                .openDebugPage();

    }

}
