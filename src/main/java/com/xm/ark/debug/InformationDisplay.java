/*
 * Builds a debug panel model listing device, user, channel and environment facts, each as a
 * copyable titled item. Most items use createItem, which fixes a value read once while the model
 * is built. The IP item and the three activation items supply their own anonymous settings, whose
 * value is computed each time defaultValue is called. All sixteen items go into one model in a
 * fixed order that differs from the order they are built, and the model is returned to the caller.
 */
package com.xm.ark.debug;

import android.app.Activity;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringLookup;

import unnamed.DeviceIdProvider;

/**
 * Package-private holder with only static members; it is never instantiated.
 */
class InformationDisplay {
    
    /**
     * Reads every value from the SDK initializer, services and device helpers at call time. The
     * activity is used only to create the model and to build the header JSON.
     */
    static DebugModel buildDebugModel(Activity activity) {
        DebugModelItem itemChannel = createItem(AdSdkInitializer.getChannel(), StringLookup.decode(""));
        String showAndroidIdTitle = StringLookup.decode("");
        // The title switches when the app-level id equals the device-level id, so the title tells
        // whether the two sources agree.
        if (Machine.getAndroidId(AdSdkInitializer.getApplication()).equals(Machine.getDeviceAndroidId(AdSdkInitializer.getApplication()))) {
            showAndroidIdTitle = StringLookup.decode("");
        }
        DebugModelItem itemAndroidId = createItem(Machine.getAndroidId(AdSdkInitializer.getApplication()), showAndroidIdTitle);
        DebugModelItem itemIps = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // The user service is looked up on every call. A null login result yields a
                // fallback text. Otherwise the IP and the city are joined by a newline.
                WxUserLoginResult result = ModuleService.getService(IUserService.class).getWxUserInfo();
                if (result == null) {
                    return StringLookup.decode("");
                }
                return result.getCurrentIp() + "\n" + result.getCurrentCity();
            }
            
            @Override
            public String showTitle() {
                return StringLookup.decode("");
            }
        });
        DebugModelItem itemOaid = createItem(AdSdkInitializer.getMdidInfo().getOaid(), StringLookup.decode(""));
        DebugModelItem itemCaid = createItem(AdSdkInitializer.getMdidInfo().getCdid(), StringLookup.decode(""));
        DebugModelItem itemOsid = createItem(DeviceIdProvider.getInstance().getDeviceId(), StringLookup.decode(""));
        DebugModelItem itemPheadJson = createItem(AdSdkInitializer.buildPheadJson(activity), StringLookup.decode(""));
        // The bean is fetched once and captured by the three items below. Each of them checks it
        // for null and falls back to a fixed text, so missing activation data does not throw.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();
        DebugModelItem itemLaunchPrejudged = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // String.valueOf turns the flag into "true" or "false".
                return deviceActivateBean == null ? StringLookup.decode("") : String.valueOf(deviceActivateBean.isNatureChannel);
            }
            
            @Override
            public String showTitle() {
                return StringLookup.decode("");
            }
        });
        DebugModelItem itemActivityPrejudged = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return deviceActivateBean == null ? StringLookup.decode("") : deviceActivateBean.activityChannel;
            }
            
            @Override
            public String showTitle() {
                return StringLookup.decode("");
            }
        });
        DebugModelItem itemWinningIdea = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return deviceActivateBean == null ? StringLookup.decode("") : deviceActivateBean.winningIdea;
            }
            
            @Override
            public String showTitle() {
                return StringLookup.decode("");
            }
        });
        DebugModelItem itemActiveNum = createItem(String.valueOf(AdSdkInitializer.getMustangUserNum()), StringLookup.decode(""));
        // The product id is shown only in the form returned by encryptString.
        DebugModelItem itemPrdid = createItem(AdSdkInitializer.encryptString(AdSdkInitializer.getPrdid()), StringLookup.decode(""));
        
        // Each of these three state items picks one of two texts from a boolean check made now,
        // not when the item is read.
        DebugModelItem itemVpnState = createItem(NetUtil.isVPN() ? StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
        DebugModelItem itemDevelopmentSetting = createItem(Machine.isOpenDevelopmentSettings(AdSdkInitializer.getApplication()) ? StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
        DebugModelItem itemUsbDebugSetting = createItem(Machine.isOpenUsbDebug(AdSdkInitializer.getApplication()) ? StringLookup.decode("") : StringLookup.decode(""), StringLookup.decode(""));
        double[] location = Machine.getLocation(AdSdkInitializer.getApplication());
        // A non-null array must hold at least two entries, which are joined by a separator; a null
        // array gives a fallback text.
        DebugModelItem itemLocation = createItem(location != null ? location[0] + StringLookup.decode("") + location[1] : StringLookup.decode(""), StringLookup.decode(""));
        // The append order fixes the item order in the model. For example, channel is built first
        // but appended sixth.
        DebugModel data = DebugModel.newDebugModel(activity, StringLookup.decode(""))
                .appendItem(itemAndroidId)
                .appendItem(itemIps)
                .appendItem(itemOaid)
                .appendItem(itemCaid)
                .appendItem(itemOsid)
                .appendItem(itemChannel)
                .appendItem(itemPheadJson)
                .appendItem(itemLaunchPrejudged)
                .appendItem(itemActivityPrejudged)
                .appendItem(itemWinningIdea)
                .appendItem(itemActiveNum)
                .appendItem(itemPrdid)
                .appendItem(itemVpnState)
                .appendItem(itemDevelopmentSetting)
                .appendItem(itemUsbDebugSetting)
                .appendItem(itemLocation);
        
        return data;
    }
    
    
    /**
     * Both arguments are captured as effectively final values, so the item always returns exactly
     * what was passed, including null.
     */
    private static DebugModelItem createItem(String defaultValue, String showTitle) {
        return new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return defaultValue;
            }
            
            @Override
            public String showTitle() {
                return showTitle;
            }
        });
    }
}
