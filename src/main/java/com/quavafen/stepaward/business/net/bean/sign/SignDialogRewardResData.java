/*
 * Carries a sign-in reward answer as plain fields with getters and setters, with the step sign-in
 * red packet nested as its own object; @Keep stops shrinking from removing or renaming the classes
 * and members.
 */
package com.quavafen.stepaward.business.net.bean.sign;

import androidx.annotation.Keep;

/**
 * The sign-in reward: days signed, the coins awarded, whether they may be doubled, and the
 * step sign-in red packet.
 */
@Keep
public class SignDialogRewardResData {

    /**
     * Days signed so far; 0 until set, like every int field here.
     */
    private int signCount;
    private int signInAwardCoin;
    /**
     * Whether the award may be doubled; false until set.
     */
    private boolean doubleQualification;
    /**
     * Null until set, so readers must check it before reading the packet's fields.
     */
    private StepSignInInfo stepSignInInfo;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }

    public boolean isDoubleQualification() {
        return doubleQualification;
    }

    public void setDoubleQualification(boolean doubleQualification) {
        this.doubleQualification = doubleQualification;
    }

    public StepSignInInfo getStepSignInInfo() {
        return stepSignInInfo;
    }

    public void setStepSignInInfo(StepSignInInfo stepSignInInfo) {
        this.stepSignInInfo = stepSignInInfo;
    }

    /**
     * The red packet of the step sign-in (new version): its amount and the pictures of the
     * closed and the opened packet.
     */
    @Keep
    public static class StepSignInInfo {

        /**
         * The newVer flag; false until set.
         */
        private boolean newVer;
        private int awardAmount;
        /**
         * Picture addresses for the opened and the closed packet; both are null until set, so a
         * loader must handle a missing picture.
         */
        private String openRedPackUrl;
        private String closeRedPackUrl;

        public boolean isNewVer() {
            return newVer;
        }

        public void setNewVer(boolean newVer) {
            this.newVer = newVer;
        }

        public int getAwardAmount() {
            return awardAmount;
        }

        public void setAwardAmount(int awardAmount) {
            this.awardAmount = awardAmount;
        }

        public String getOpenRedPackUrl() {
            return openRedPackUrl;
        }

        public void setOpenRedPackUrl(String openRedPackUrl) {
            this.openRedPackUrl = openRedPackUrl;
        }

        public String getCloseRedPackUrl() {
            return closeRedPackUrl;
        }

        public void setCloseRedPackUrl(String closeRedPackUrl) {
            this.closeRedPackUrl = closeRedPackUrl;
        }
    }
}
