package com.telvetec.breas.mvvm.model.bean.comment;

/** A reply to a comment, maybe addressed to another reply's writer. */
public class Reply {
    private String id;
    private String fromId;
    private String fromName;
    private String toName;
    private String content;

    public String getId() { return id; }
    public String getFromId() { return fromId; }
    public String getFromName() { return fromName; }
    public String getToName() { return toName; }
    public String getContent() { return content; }
}
