package com.telvetec.breas.mvvm.model.bean;

import java.util.List;

/** A recommend block of a home feed: its id, title, card style, its books and its style test group. */
public class Recommend {
    private String id;
    private String title;
    private int styleType;
    private List<BannerInfo> list;
    private String abTest;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public int getStyleType() { return styleType; }
    public List<BannerInfo> getList() { return list; }
    /** The card style test group this block belongs to, if any. */
    public String getAbTest() { return abTest; }
}
