package com.xm.ark.deviceActivate;

/** The server's attribution answer for this device: which channel it came from and whether it is natural. */
public class PrejudgeNatureBean {
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    public long tongDunTimeout;

    /** A natural user: the answer came (code 200) and names a natural channel. */
    public boolean isNature() {
        return code == 200 && isNatureChannel;
    }
}
