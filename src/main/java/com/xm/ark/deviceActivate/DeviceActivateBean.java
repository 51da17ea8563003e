package com.xm.ark.deviceActivate;

import java.util.List;

/** The server's answer to device activation: the attribution plus audit, notice and account state. */
public class DeviceActivateBean extends PrejudgeNatureBean {
    public boolean status;
    public String winningIdea;
    public List<String> customizeCodeList;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
    public SecondaryAttributionBean secondaryAttribution;
}
