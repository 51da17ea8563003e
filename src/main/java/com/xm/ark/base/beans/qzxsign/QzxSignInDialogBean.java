/*
 * Serializable data for a sign-in dialog: the reward and its source, three-day sign state, a
 * new-user flag, images, a jump link, a red-packet count, titles, a tip and whether doubling is
 * offered. It holds no logic. Each field has a plain getter and setter, and unset fields stay 0,
 * null or false.
 */
package com.xm.ark.base.beans.qzxsign;

import java.io.Serializable;

/**
 * Data of the sign-in dialog with the three-day sign and the new-user reward.
 */
public class QzxSignInDialogBean implements Serializable {

    /**
     * reward and redPackNumber are plain ints; nothing here limits them to positive values.
     */
    private int reward;
    private String coinFrom;
    private String fromTitle;
    private int hasSign3DayWithDay;
    /**
     * isNewUser is an int, not a boolean, so any value is kept as given; readers decide how to
     * interpret it.
     */
    private int isNewUser;
    private String headImage;
    private String jumpUrl;
    private int redPackNumber;
    private String rewardImageUrl;
    private String rewardTitle;
    /**
     * sign3DayFormat is only stored. Nothing here fills it with values, so any formatting is left
     * to whoever reads it.
     */
    private String sign3DayFormat;
    private String sign3DayTitle;
    private String signInTitle;
    private String tipText;
    /**
     * showDouble is the only boolean. Its getter uses the is-prefix form isShowDouble, which
     * JavaBeans tools read as the property showDouble.
     */
    private boolean showDouble;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public int getHasSign3DayWithDay() {
        return hasSign3DayWithDay;
    }

    public void setHasSign3DayWithDay(int hasSign3DayWithDay) {
        this.hasSign3DayWithDay = hasSign3DayWithDay;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * jumpUrl is a plain string; nothing here checks that it is a valid link.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getRedPackNumber() {
        return redPackNumber;
    }

    public void setRedPackNumber(int redPackNumber) {
        this.redPackNumber = redPackNumber;
    }

    public String getRewardImageUrl() {
        return rewardImageUrl;
    }

    public void setRewardImageUrl(String rewardImageUrl) {
        this.rewardImageUrl = rewardImageUrl;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public String getSign3DayFormat() {
        return sign3DayFormat;
    }

    public void setSign3DayFormat(String sign3DayFormat) {
        this.sign3DayFormat = sign3DayFormat;
    }

    public String getSign3DayTitle() {
        return sign3DayTitle;
    }

    public void setSign3DayTitle(String sign3DayTitle) {
        this.sign3DayTitle = sign3DayTitle;
    }

    public String getSignInTitle() {
        return signInTitle;
    }

    public void setSignInTitle(String signInTitle) {
        this.signInTitle = signInTitle;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }
}
