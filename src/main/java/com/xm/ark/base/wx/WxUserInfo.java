/*
 * Carries a WeChat account's identifiers, nickname, avatar URL and sex as a mutable bean; each
 * field is stored and returned as given, with no validation or defaults beyond Java's.
 */
package com.xm.ark.base.wx;

/**
 * The WeChat account facts sent to bind it to the user.
 */
public class WxUserInfo {

    /**
     * openId and unionId are set independently; nothing here requires either one.
     */
    private String openId;
    private String unionId;
    private String nickName;
    private String iconUrl;
    /**
     * Stays 0 until setSex is called.
     */
    private int sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
