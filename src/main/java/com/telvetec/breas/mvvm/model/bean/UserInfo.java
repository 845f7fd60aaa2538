/*
 * Holds the signed-in user's account, tokens, VIP state and profile. Gson fills the fields through
 * their own names, so each field name must match the server's JSON key. A renamed field stays at
 * its default after parsing. Every field has a getter and a setter, so a kept copy can be updated
 * one field at a time.
 */
package com.telvetec.breas.mvvm.model.bean;

/** The signed-in user, as the server sends it and as it is kept in the preferences "userInfo". */
public class UserInfo {
    private String id;
    /**
     * Api reads the token header from AppConfig.token, not from this field. A new value here
     * reaches requests only once it is copied there.
     */
    private String access_token;
    private String refresh_token;
    private String username;
    private String mobile;
    /**
     * An int flag, not a boolean; vipetime beside it stays the server's string and is never parsed
     * here.
     */
    private int isvip;
    private String vipetime;
    private String thumb;
    private String avatar;
    private String idnumber;
    private int auto_buy;
    private String sign;
    private int sex;
    /**
     * Like sex and privacyMode, score is a plain int that stays 0 when its key is missing from the
     * reply.
     */
    private int score;
    private int privacyMode;
    private int neverUsedCoupons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getVipetime() {
        return vipetime;
    }

    public void setVipetime(String vipetime) {
        this.vipetime = vipetime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public int getAuto_buy() {
        return auto_buy;
    }

    public void setAuto_buy(int auto_buy) {
        this.auto_buy = auto_buy;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
    }

    public int getNeverUsedCoupons() {
        return neverUsedCoupons;
    }

    public void setNeverUsedCoupons(int neverUsedCoupons) {
        this.neverUsedCoupons = neverUsedCoupons;
    }
}
