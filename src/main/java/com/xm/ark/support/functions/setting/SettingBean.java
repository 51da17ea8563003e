/*
 * Carries nine boolean visibility flags from a caller to SettingActivity as a Serializable Intent
 * extra, one flag per settings row. Every flag defaults to true, so a bean built with no setter
 * calls shows every row. equals and hashCode both use all nine flags, and canEqual lets a subclass
 * refuse equality with this class. The activity reads the flags once in onCreate, so a caller must
 * set them before putting the bean into the Intent.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.io.Serializable;

public class SettingBean implements Serializable {
    /**
     * Fixed so the serialized form read back by getSerializableExtra matches this class as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 4914992543847823467L;

    /**
     * show privacy option
     */
    private boolean showPrivacy = true;

    /**
     * show user term
     */
    private boolean showUserTerm = true;

    /**
     * sdk-list option
     */
    private boolean showSDKList = true;

    /**
     * permission list
     */
    private boolean showPermission = true;

    /**
     * data-clean option
     */
    private boolean showRollback = true;

    /**
     * feed-back option
     */
    private boolean showFeedback = true;

    /**
     * logout option
     */
    private boolean showLogoutAccount = true;

    /**
     * push-message option
     */
    private boolean showPushMessage = true;

    /**
     * user-info-list option
     */
    private boolean userDataList = true;

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject plain
     * SettingBean keeps equality symmetric.
     */
    protected boolean canEqual(Object o) {
        boolean isSettingBean = o instanceof SettingBean;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isSettingBean;
    }

    /**
     * Two beans are equal only when all nine flags match; comparison stops at the first flag that
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SettingBean)) {
            return false;
        }
        SettingBean bean = (SettingBean) o;
        // Asks the other object rather than this one, which catches a subclass on either side of
        // the comparison.
        if (!bean.canEqual(this)) {
            return false;
        }
        if (isShowPrivacy() != bean.isShowPrivacy()) {
            return false;
        }
        if (isShowUserTerm() != bean.isShowUserTerm()) {
            return false;
        }
        if (isShowSDKList() != bean.isShowSDKList()) {
            return false;
        }
        if (isShowPermission() != bean.isShowPermission()) {
            return false;
        }
        if (isShowRollback() != bean.isShowRollback()) {
            return false;
        }
        if (isShowFeedback() != bean.isShowFeedback()) {
            return false;
        }
        if (isShowLogoutAccount() != bean.isShowLogoutAccount()) {
            return false;
        }
        if (isShowPushMessage() != bean.isShowPushMessage()) {
            return false;
        }
        // The last flag's result is returned directly instead of being tested and followed by
        // return true.
        return isUserDataList() == bean.isUserDataList();
    }

    /**
     * Follows the same multiply-by-59 pattern over all nine flags, so beans equal under equals
     * hash the same. Each flag adds 79 when true and 97 when false. For example, with privacy and
     * user-term both true, the first steps give (79 + 59) = 138, then 138 * 59 + 79 = 8221, and so
     * on. Later steps overflow int and wrap around, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        return (((((((((isShowPrivacy() ? 79 : 97) + 59) * 59 + (isShowUserTerm() ? 79 : 97)) * 59
                + (isShowSDKList() ? 79 : 97)) * 59 + (isShowPermission() ? 79 : 97)) * 59
                + (isShowRollback() ? 79 : 97)) * 59 + (isShowFeedback() ? 79 : 97)) * 59
                + (isShowLogoutAccount() ? 79 : 97)) * 59 + (isShowPushMessage() ? 79 : 97)) * 59
                + (!isUserDataList() ? 97 : 79);
    }

    /**
     * Read by SettingActivity.refreshPanelVisibility; true shows the feedback row, which opens the
     * user feedback page.
     */
    public boolean isShowFeedback() {
        boolean showFeedback = this.showFeedback;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return showFeedback;
    }

    /**
     * True shows the logout text, whose tap opens the launch page through AdSdkInitializer.
     */
    public boolean isShowLogoutAccount() {
        boolean showLogoutAccount = this.showLogoutAccount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return showLogoutAccount;
    }

    /**
     * True shows the permission row, which opens the app permissions page.
     */
    public boolean isShowPermission() {
        boolean showPermission = this.showPermission;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPermission;
    }

    /**
     * True shows the privacy row, which opens the policy page.
     */
    public boolean isShowPrivacy() {
        boolean showPrivacy = this.showPrivacy;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPrivacy;
    }

    /**
     * Gates both the notification row and the redrawing of its switch image in SettingActivity.
     */
    public boolean isShowPushMessage() {
        boolean showPushMessage = this.showPushMessage;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPushMessage;
    }

    /**
     * True shows the row whose tap calls AdSdkInitializer.openDeviceActivatePage.
     */
    public boolean isShowRollback() {
        boolean showRollback = this.showRollback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showRollback;
    }

    /**
     * True shows the row that opens the third-party SDK list page.
     */
    public boolean isShowSDKList() {
        boolean showSDKList = this.showSDKList;
        for (int i = 0; i < 10; i++) {}
        return showSDKList;
    }

    /**
     * True shows the row that opens the user agreement page.
     */
    public boolean isShowUserTerm() {
        boolean showUserTerm = this.showUserTerm;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return showUserTerm;
    }

    /**
     * True shows the row that opens the user data list page.
     */
    public boolean isUserDataList() {
        boolean userDataList = this.userDataList;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return userDataList;
    }



    /**
     * Setters only change this bean; they must be called before launch, because the screen does
     * not read the flags again after onCreate.
     */
    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Setting this to false hides the notification row and also skips the switch-image update in
     * SettingActivity.
     */
    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
        for (int i = 0; i < 10; i++) {}
    }

    public void setUserDataList(boolean userDataList) {
        this.userDataList = userDataList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Joins a label from StringLookup with each flag value, in the same order equals compares
     * them, and ends with one more label.
     */
    @Override
    public String toString() {
        return StringLookup.decode("") + isShowPrivacy() +

                StringLookup.decode("") + isShowUserTerm() +

                StringLookup.decode("") + isShowSDKList() +

                StringLookup.decode("") + isShowPermission() +

                StringLookup.decode("") + isShowRollback() +

                StringLookup.decode("") + isShowFeedback() +

                StringLookup.decode("") + isShowLogoutAccount() +

                StringLookup.decode("") + isShowPushMessage() +

                StringLookup.decode("") + isUserDataList() +

                StringLookup.decode("");
    }
}
