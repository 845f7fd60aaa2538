/*
 * Holds one chapter-list row, filled by Gson into fields named like the server's keys.
 */
package com.telvetec.breas.mvvm.model.bean;

/** One entry of a comic's chapter list: status 0 free, 1 paid (VIP or voucher). */
public class ChapterList {
    private String work_id;
    private String chapter_id;
    private String title;
    private int status;
    private int is_buy;
    private int is_read;
    private String chapter_thumb;

    public String getWork_id() { return work_id; }
    public String getChapter_id() { return chapter_id; }
    public String getTitle() { return title; }
    public int getStatus() { return status; }
    /**
     * is_buy and is_read are int flags with setters, so a row can be marked in place without
     * fetching the list again.
     */
    public int is_buy() { return is_buy; }
    public void set_buy(int buy) { is_buy = buy; }
    public int is_read() { return is_read; }
    public void set_read(int read) { is_read = read; }
    public String getChapter_thumb() { return chapter_thumb; }
    public void setChapter_thumb(String thumb) { chapter_thumb = thumb; }
}
