package com.telvetec.breas.mvvm.model.bean;

/** A leaderboard's title: its type, name, header picture and whether it is the chosen one. */
public class LeaderboardBean {
    private int typeId;
    private String title;
    private String titleImg;
    private boolean check;

    public int getTypeId() { return typeId; }
    public String getTitle() { return title; }
    public String getTitleImg() { return titleImg; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
