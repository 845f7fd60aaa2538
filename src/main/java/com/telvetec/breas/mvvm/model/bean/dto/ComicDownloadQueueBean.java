/*
 * Holds one comic's download queue row: the comic id used as the table key, its thumbnail and
 * title, a priority, and the list of chapter entries. ComicDownloadQueueBeanDao stores that list
 * as one JSON text column through DownloadComicConverter.
 */
package com.telvetec.breas.mvvm.model.bean.dto;

import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean;

import java.util.ArrayList;
import java.util.List;

/** A comic's download queue (greenDAO entity, key workId). */
public class ComicDownloadQueueBean {
    private String workId;
    private String thumb;
    private String comicTitle;
    private int priority;
    /**
     * Starts as an empty list, but the setter accepts null. The getter hands back this same list
     * object, so changes made to it show in the bean.
     */
    private List<DownloadComicBean> downloadComics = new ArrayList<>();

    public String getWorkId() { return workId; }
    public void setWorkId(String workId) { this.workId = workId; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getComicTitle() { return comicTitle; }
    public void setComicTitle(String comicTitle) { this.comicTitle = comicTitle; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public List<DownloadComicBean> getDownloadComics() { return downloadComics; }
    public void setDownloadComics(List<DownloadComicBean> downloadComics) { this.downloadComics = downloadComics; }
}
