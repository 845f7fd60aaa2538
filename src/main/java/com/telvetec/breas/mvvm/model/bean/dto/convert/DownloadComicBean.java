/*
 * One chapter entry of a download queue, kept only inside the JSON that DownloadComicConverter
 * writes into the queue's DOWNLOAD_COMICS column.
 */
package com.telvetec.breas.mvvm.model.bean.dto.convert;

import com.telvetec.breas.mvvm.model.bean.ChapterDetails;

import java.util.List;

/** One chapter in a comic's download queue: status 1 queued, 5 done; content holds its pages. */
public class DownloadComicBean {
    private String workId;
    /**
     * Gson names the JSON keys after the fields. Renaming any field here leaves that value unread
     * from rows already stored.
     */
    private String chapter_id;
    private String title;
    private List<ChapterDetails.Content> content;
    /**
     * An Integer, so it stays null when the JSON lacks it, while the int fields below fall back to
     * 0.
     */
    private Integer position;
    private int priority;
    private int status;

    public String getWorkId() { return workId; }
    public void setWorkId(String workId) { this.workId = workId; }
    public String getChapter_id() { return chapter_id; }
    public void setChapter_id(String chapterId) { chapter_id = chapterId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<ChapterDetails.Content> getContent() { return content; }
    public void setContent(List<ChapterDetails.Content> content) { this.content = content; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
