/*
 * Holds one ad platform's app id, key and secret as plain public fields.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * 一个广告平台的应用 id 与密钥
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
}
