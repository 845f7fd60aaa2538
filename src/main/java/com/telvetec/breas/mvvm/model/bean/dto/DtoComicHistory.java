/*
 * Plain holder for one reading-history row, which DtoComicHistoryDao reads and writes column by
 * column.
 */
package com.telvetec.breas.mvvm.model.bean.dto;

/** One comic's reading history: the comic (id, name), the chapter last read, whose it is (uid, "" for a guest) and when. */
public class DtoComicHistory {
    private String id;
    /**
     * Not part of the table key, so the table holds at most one row per id whatever the uid is.
     */
    private String uid;
    private String name;
    private String chapterId;
    /**
     * Stored in a NOT NULL INTEGER column, so a bean never given a time is saved as 0.
     */
    private long updateTime;

    /**
     * Used by DtoComicHistoryDao.readEntity, which then fills every field through the setters.
     */
    public DtoComicHistory() {
    }

    public DtoComicHistory(String id, String uid, String name, String chapterId, long updateTime) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.chapterId = chapterId;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
