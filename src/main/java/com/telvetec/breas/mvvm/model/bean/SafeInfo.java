package com.telvetec.breas.mvvm.model.bean;

/** The account's security state: what is bound (1) or not (0), the bound mobile, and whether a password is set. */
public class SafeInfo {
    private int bindWechat;
    private int bindQQ;
    private int bindMobile;
    private String mobile;
    private int isPwd;

    public int getBindWechat() {
        return bindWechat;
    }

    public int getBindQQ() {
        return bindQQ;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public int isPwd() {
        return isPwd;
    }
}
