/*
 * Caches one privacy entry for a scene category while the privacy agreement is still not accepted.
 * On a background thread it reads a JSON array from an asset and parses it into PrivacyConfigBean
 * items. It finds the first item whose categoryIn equals the given category, formats that item's
 * categoryOut and content into one string, and stores the string in a KeyValueStore under a single
 * key.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class PrivacyAgreementLoader {


    /**
     * Does nothing when privacy is already accepted or the category is null or empty. Otherwise it
     * returns at once and the work runs on another thread, so callers cannot tell when, or
     * whether, an entry was stored.
     */
    public static void cacheCategoryPrivacy(final String sceneCategory) {
        //暂未接受隐私协议且上级调用方 sceneCategory 不为空
        if (!PrivacyManager.getInstance().isPrivacyAccepted() && !TextUtils.isEmpty(sceneCategory)) {
            CommonCachedExecutors.runInThread(() -> {
                String json = ResourceUtils.readAssets2String(StringLookup.lookup(""));
                // If readAssets2String yields null, nothing is cached and the store is left as it
                // was.
                if (json == null) {
                    return;
                }
                try {
                    // A malformed asset, or a parse that yields null, throws here or in the loop
                    // and ends in the catch below, leaving the store unchanged.
                    List<PrivacyConfigBean> configBeans = JSON.parseArray(json, PrivacyConfigBean.class);
                    for (PrivacyConfigBean configBean : configBeans) {
                        if (configBean == null) {
                            continue;
                        }
                        String categoryIn = sceneCategory;
                        //命中隐私配置
                        if (categoryIn.equals(configBean.categoryIn)) {
                            //一个key对应一条隐私 用 String.format 拼接
                            String value = String.format(StringLookup.lookup(""),
                                    configBean.categoryOut, configBean.content);
                            //存到本地
                            KeyValueStore.getStore(StringLookup.lookup("")).
                                    encode(StringLookup.lookup(""), value);
                            // Only the first match is stored. Every match would write the same
                            // store key, so stopping here keeps a later match from overwriting it.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
