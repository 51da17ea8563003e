/*
 * Serializable data holder for one plaque configuration entry, the element type of the list that
 * MainDataRepository.fetchPlaqueConfigs delivers. Each field has a matching getter and setter with
 * no validation, so unset ints read 0 and unset strings read null.
 */
package com.quavafen.stepaward.module.main.bean;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TablePlaqueConfigBean implements Serializable {

    /**
     * 模块类型
     */
    private int moduleType;
    /**
     * 功能类型
     */
    private int functionType;
    /**
     * 产品id
     */
    private String prdId;
    /**
     * 活动平台
     */
    private String promotionPlatform;
    /**
     * 渠道标识
     */
    private String activityChannel;
    /**
     * 创意id
     */
    private String idea;

    /**
     * Returns the raw code as stored; no range is enforced, so any int the source sent comes back
     * unchanged.
     */
    public int getModuleType() {
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        this.moduleType = moduleType;
    }

    public int getFunctionType() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return functionType;
    }

    public void setFunctionType(int functionType) {
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        this.functionType = functionType;
    }

    /**
     * May be null if it was never set or the source omitted it, so check it before use.
     */
    public String getPrdId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
        for (int i = 0; i < 10; i++) {
        }
    }

    public String getPromotionPlatform() {
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return promotionPlatform;
    }

    public void setPromotionPlatform(String promotionPlatform) {
        this.promotionPlatform = promotionPlatform;
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    public String getActivityChannel() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    public String getIdea() {
        for (int i = 0; i < 10; i++) {
        }
        return idea;
    }

    /**
     * Accepts null and overwrites any earlier value without a check.
     */
    public void setIdea(String idea) {
        this.idea = idea;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }
}
