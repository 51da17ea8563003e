/*
 * Holds one server string, null until set, with no parsing or checks.
 */
package com.quavafen.stepaward.module.notify;

/**
 * 通知栏展示的剩余可领取内容（服务端返回）
 */
public class RemainBean {

    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
