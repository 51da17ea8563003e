/*
 * Carries a WeChat authorization's outcome as plain fields with getters and setters, plus a nested
 * UserInfo for the profile. Only isSuccess has logic, and it reads resultCode alone, so the other
 * fields never affect it.
 */
package com.xm.ark.base.beans.wx;

/**
 * The result of a WeChat authorization: the error code and text, the tokens and ids, and the user's
 * WeChat profile when it could be fetched.
 */
public class WxLoginResult {

    private int resultCode;
    private String errMsg;
    private String openId;
    private String unionId;
    /**
     * The tokens are only stored; nothing in this class refreshes or validates them.
     */
    private String accessToken;
    private String refreshToken;
    private String scope;
    /**
     * expireIn is only stored; nothing here turns it into an expiry time or checks it against the
     * clock.
     */
    private int expireIn;
    /**
     * hasBindBefore defaults to false; its getter isHasBindBefore follows the JavaBeans is-prefix
     * form for booleans.
     */
    private boolean hasBindBefore;
    /**
     * userInfo is null until setUserInfo is called, so readers must check it before reading the
     * profile.
     */
    private UserInfo userInfo;

    /** WeChat answers 0 for a granted authorization. */
    public boolean isSuccess() {
        // A fresh object whose code was never set also counts as a success, because the int field
        // starts at 0. Any non-zero code, negative or positive, counts as a failure.
        return resultCode == 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public boolean isHasBindBefore() {
        return hasBindBefore;
    }

    public void setHasBindBefore(boolean hasBindBefore) {
        this.hasBindBefore = hasBindBefore;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The user's WeChat profile. */
    public static class UserInfo {

        /**
         * Each profile field is independent and stays null or 0 when not set; nothing here fills
         * in defaults.
         */
        private String nickName;
        private String iconUrl;
        /**
         * sex is a bare int with no constants here; its value is passed through as given.
         */
        private int sex;
        private String province;
        private String city;
        private String country;
        private String language;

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

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * language is kept as a raw string; no locale parsing happens here.
         */
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
