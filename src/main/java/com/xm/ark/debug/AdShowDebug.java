/*
 * Builds a debug page for trying ads out by hand. Three edit items each take an entered value and
 * use it to launch a splash test, open a feed test dialog, or load an ad through an AdWorker. A
 * fourth, copyable item shows the ad info of the most recent AdWorker. The request item replaces
 * the adWorker field on every submission, and its listener shows the ad once it is loaded and
 * refreshes the info item on load or failure. As a result, the info item always reads the worker
 * created last.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugManagerProvider;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringLookup;

class AdShowDebug {

    /**
     * Context for toasts and for opening the feed test; held for the life of this object.
     */
    private Activity activity;
    /**
     * Worker created by the latest request submission; null until the first one, and read by
     * adInfoItem.
     */
    private AdWorker adWorker;
    private DebugModelItem feedItem;
    private DebugModelItem splashItem;
    private DebugModelItem adRequestItem;
    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;

    {
        // Set in an instance initializer, which runs before the constructor body, so this final
        // field exists before the request listener refers to it.
        adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {
                        // Empty until a request has been submitted; after that, String.valueOf
                        // prints "null" if the worker has no ad info.
                        return adWorker != null ? String.valueOf(adWorker.getAdInfo()) : "";
                    }
                });
    }


    AdShowDebug(Activity activity) {
        this.activity = activity;

        splashItem = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        // Returns false only when launching throws, so the edit item can report
                        // failure; the exception is just printed.
                        boolean b = true;
                        try {
                            SplashTestActivity.launchSplashTest(context, newValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            b = false;
                        }
                        return b;
                    }
                });

        adRequestItem = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        boolean b = true;
                        try {

                            // Each submission discards the previous worker reference, so the info
                            // item shows only the newest request.
                            adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(newValue), null,

                                    new DefaultAdListener() {
                                        @Override
                                        public void onAdFailed(String s) {
                                            super.onAdFailed(s);
                                            Toast.makeText(activity, StringLookup.lookup("") + s, Toast.LENGTH_SHORT).show();
                                            // Tells the copy item to refresh, so it re-reads
                                            // defaultValue from the current worker.
                                            adInfoItem.getUpdateListener().update();
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            // The ad is shown on whatever activity is on top when
                                            // loading finishes, which may differ from the stored
                                            // activity.
                                            adWorker.showAdSimple(ActivityUtils.getTopActivity());
                                            adInfoItem.getUpdateListener().update();
                                        }

                                        @Override
                                        public void onAdShowFailed() {
                                            super.onAdShowFailed();
                                            Toast.makeText(activity, StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            // Loading starts at once; only exceptions thrown synchronously here
                            // make the item return false, while load failures arrive later through
                            // onAdFailed.
                            adWorker.loadNow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            b = false;
                        }
                        return b;
                    }
                });


        feedItem = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        boolean b = true;
                        try {
                            // Uses the stored activity rather than the context passed to the
                            // callback.
                            FeedTestDialogActivity.start(activity, newValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            b = false;
                        }
                        return b;
                    }
                });




    }


    /**
     * Page order is splash, feed, request, then info; each call builds a new model around the same
     * item objects.
     */
    public void showAdDebugPage() {


        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(),
                StringLookup.lookup(""))
                .appendItem(splashItem)

                .appendItem(feedItem)

                .appendItem(adRequestItem)

                .appendItem(adInfoItem)
        ;

        DebugManagerProvider.getManager(Utils.getApp())
                .addModel(debugModel)
                .openDebugPage();
    }


}
