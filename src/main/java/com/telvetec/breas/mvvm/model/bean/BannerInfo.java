package com.telvetec.breas.mvvm.model.bean;

/**
 * A banner or a book in a recommend, search or ranking list as the server sends it: the book it
 * opens, its title, picture, the place it belongs to (plat) and its badges.
 */
public class BannerInfo {
    private String bookId;
    private String title;
    private String author;
    private String describe;
    private String thumb;
    private int plat;
    private int is_new;
    private int is_vip;
    private int heat;

    public String getBookId() { return bookId; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getDescribe() { return describe; }
    public String getThumb() { return thumb; }
    public int getPlat() { return plat; }
    public int getIs_new() { return is_new; }
    public int getIs_vip() { return is_vip; }
    public int getHeat() { return heat; }
    /** A VIP book wears the VIP badge. */
    public boolean isShowVipIc() { return is_vip == 1; }
}
