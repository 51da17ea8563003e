package com.xm.ark.privacyAgreement.bean;

/** One entry of the privacy configuration: for a scene category, the category and text to use. */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
