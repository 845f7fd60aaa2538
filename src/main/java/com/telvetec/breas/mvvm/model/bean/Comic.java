/*
 * Holds a comic, filled by Gson through the field names. Every flag is kept as an int, as the
 * server sends it, and is_follow is the only one with a setter.
 */
package com.telvetec.breas.mvvm.model.bean;

import java.util.List;

/** A comic as the server sends it (details, lists). */
public class Comic {
    private String id;
    private String title;
    private String author;
    private String describe;
    private List<String> categories;
    private int heat;
    private String vThumb;
    private String hThumb;
    private int is_follow;
    private int is_new;
    private int is_end;
    private int is_vip;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getDescribe() { return describe; }
    public List<String> getCategories() { return categories; }
    public int getHeat() { return heat; }
    public String getvThumb() { return vThumb; }
    public String gethThumb() { return hThumb; }
    /**
     * Returns the int, not a boolean, so callers compare the number themselves; setFollow writes
     * it in place.
     */
    public int isFollow() { return is_follow; }
    public void setFollow(int follow) { is_follow = follow; }
    public int isNew() { return is_new; }
    public int isEnd() { return is_end; }
    public int isVip() { return is_vip; }
}
