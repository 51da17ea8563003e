package com.xm.ark.adcore.core.bean;

/**
 * 占位类
 */
public class PlaceholderBean {

}
