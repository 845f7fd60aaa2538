/*
 * Holds a chapter as the server sends it, filled by Gson through the field names. It carries the
 * chapter's and its work's ids and titles, the work's thumb, and the page list content.
 */
package com.telvetec.breas.mvvm.model.bean;

import java.util.List;

/** A chapter with its pages; each page knows its chapter, place and the chapter's page count. */
public class ChapterDetails {
    private String id;
    private String work_id;
    private String title;
    private String work_title;
    private String work_thumb;
    private List<Content> content;

    public String getId() { return id; }
    public String getWork_id() { return work_id; }
    public String getTitle() { return title; }
    public String getWork_title() { return work_title; }
    public String getWork_thumb() { return work_thumb; }
    public List<Content> getContent() { return content; }

    public static class Content {
        private String id;
        private int position;
        private int count;
        private String img;

        public String getId() { return id; }
        public int getPosition() { return position; }
        public int getCount() { return count; }
        public String getImg() { return img; }
        /**
         * This is the only setter. A page's image address can be replaced after parsing while
         * every other value stays as read.
         */
        public void setImg(String img) { this.img = img; }
    }
}
