/*
 * Turns the protobuf ad-position response into the app's PositionConfigBean. The top-level fields
 * are copied directly, and each rule in the normal and bid rule lists is mapped to a
 * PositionConfigItem by convertRule. Optional values are copied only when they are non-empty or
 * non-zero, so an unset proto field leaves the bean's default in place. A null response gives
 * null.
 */
package com.xm.ark.adcore.ad.controller;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;

import java.util.ArrayList;

/**
 * 广告配置转换器
 *
 */
public class PositionConfigConverter {

    /**
     * convert方法
     * 功能描述：广告配置转换
     *
     * @param bean bean
     */
    public static PositionConfigBean convert(AdConfigProto.AdConfigResp bean) {
        // A null response gives null, not an empty bean, so callers must check for null.
        if (bean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        PositionConfigBean positionConfigBean = new PositionConfigBean();
        // The normal rule list is set only when it has entries; an empty proto list leaves
        // adConfig unset on the bean.
        if (bean.getConfigsList() != null && bean.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> adConfig = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig kv : bean.getConfigsList()) {
                adConfig.add(convertRule(kv));
            }
            positionConfigBean.setAdConfig(adConfig);
        }
        // The copies are made field by field; the crowd id is stored twice, as audienceId here and
        // as crowdId below.
        positionConfigBean.setAdPositionType(bean.getAdPositionType());
        positionConfigBean.setAdPositionTypeName(bean.getAdPositionTypeName());
        positionConfigBean.setAdPosName(bean.getAdPosName());
        positionConfigBean.setAudienceId(bean.getCrowdId());

        // Bid rules use the same item mapping as normal rules but go into a separate list on the
        // bean.
        if (bean.getBidConfigsList() != null && bean.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> bidConfig = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig kv : bean.getBidConfigsList()) {
                bidConfig.add(convertRule(kv));
            }
            positionConfigBean.setBidConfigs(bidConfig);
        }

        // The proto names differ from the bean setters: cacheAfterShow feeds cacheEmptyAutoPush
        // and priceRatioStatus feeds cacheNotEmptyAutoBidding.
        positionConfigBean.setCacheEmptyAutoPush(bean.getCacheAfterShow());
        positionConfigBean.setCacheNotEmptyAutoBidding(bean.getPriceRatioStatus());
        positionConfigBean.setCpAdPosId(bean.getCpAdPosId());
        positionConfigBean.setCrowdId(bean.getCrowdId());
        positionConfigBean.setEnableCache(bean.getSupportCacheStatus());
        positionConfigBean.setEnableCacheHighEcpmAdPool(bean.getHighStatus());
        positionConfigBean.setIntervalTime((int) bean.getIntervalTime());
        // The limit lists are copied into new ArrayLists, so the bean holds its own mutable lists
        // rather than the proto's.
        if (bean.getLimitAdIdList() != null && bean.getLimitAdIdList().size() > 0) {
            positionConfigBean.setLimitAdId(new ArrayList<>(bean.getLimitAdIdList()));
        }
        if (bean.getLimitPlatformList() != null && bean.getLimitPlatformList().size() > 0) {
            positionConfigBean.setLimitPlatform(new ArrayList<>(bean.getLimitPlatformList()));
        }
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            positionConfigBean.setLimitStg(bean.getLimitStg());
        }
        // Zero is taken to mean no module; other values become strings, so 57 is stored as "57".
        if (bean.getModuleId() != 0) {
            positionConfigBean.setModuleId(String.valueOf(bean.getModuleId()));
        }

        // Empty names and strategy ids are skipped, so the bean keeps its default instead of an
        // empty string.
        if (!TextUtils.isEmpty(bean.getModuleName())) {
            positionConfigBean.setModuleName(bean.getModuleName());
        }
        positionConfigBean.setMuted(bean.getMuted());
        if (!TextUtils.isEmpty(bean.getStgId())) {
            positionConfigBean.setStgId(bean.getStgId());
        }
        if (!TextUtils.isEmpty(bean.getStgName())) {
            positionConfigBean.setStgName(bean.getStgName());
        }
        positionConfigBean.setUsePreStg(bean.getUsePreStg());
        positionConfigBean.setVAdPosId(bean.getVrAdPosId());
        if (!TextUtils.isEmpty(bean.getVrAdPosName())) {
            positionConfigBean.setVadPosName(bean.getVrAdPosName());
        }
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return positionConfigBean;
    }

    /**
     * Maps one rule to an item and returns null for a null rule; that null is added to the list as
     * is.
     */
    private static PositionConfigBean.PositionConfigItem convertRule(AdConfigProto.AdConfigResp.AdRuleConfig rule) {
        if (rule == null) {
            if (System.currentTimeMillis() < 67108864) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        PositionConfigBean.PositionConfigItem config = new PositionConfigBean.PositionConfigItem();
        config.setAdId(rule.getAdId());
        config.setAdName(rule.getAdName());
        config.setAdPlatform(rule.getAdPlatform());
        // An adStyle of 0 is not copied, so the item keeps its own default style.
        if (rule.getAdStyle() != 0) {
            config.setAdStyle(rule.getAdStyle());
        }
        config.setAdType(rule.getAdType());
        config.setAdTypeName(rule.getAdTypeName());
        config.setOpenShare(rule.getOpenShare());
        // outSort becomes priorityS and inSort becomes weightL; the ecpm value is stored as
        // thirdEcpm.
        config.setPriorityS(rule.getOutSort());
        config.setProperty(rule.getProperty());
        config.setRevealEcpm(rule.getRevealEcpm());
        config.setThirdEcpm(rule.getEcpm());
        config.setUseIcon(rule.getUseIcon());
        config.setWeightL(rule.getInSort());
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return config;
    }
}
