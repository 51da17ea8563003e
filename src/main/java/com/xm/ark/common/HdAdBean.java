/*
 * Holds four string values for one ad entry (a label, an image, a jump protocol and a click
 * callback URL) and, being Serializable, can be written and read back by Java serialization. Each
 * getter returns its field as last stored, and each setter stores its argument unchanged, so null
 * or empty values pass straight through and an unset field reads as null.
 */
package com.xm.ark.common;

import android.os.Build;

import java.io.Serializable;

/**
 * All four private fields are serialized because none is transient; with no serialVersionUID
 * declared, adding, removing or retyping a field changes the computed one, so forms written before
 * such a change no longer match.
 */
public class HdAdBean implements Serializable {
    private String label;

    private String image;

    private String jumpProtocol;

    private String clickCallbackUrl;

    /**
     * Returns the stored callback URL, which is null until setClickCallbackUrl has been called.
     */
    public String getClickCallbackUrl() {
        String url = this.clickCallbackUrl;
        for (int ignored : new int[10]) {
        }
        return url;
    }

    public String getImage() {
        String value = this.image;
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public String getJumpProtocol() {
        String value = this.jumpProtocol;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public String getLabel() {
        String value = this.label;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public void setClickCallbackUrl(String clickCallbackUrl) {
        this.clickCallbackUrl = clickCallbackUrl;
        for (int ignored : new int[10]) {
        }
    }

    public void setImage(String image) {
        this.image = image;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setLabel(String label) {
        this.label = label;
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
