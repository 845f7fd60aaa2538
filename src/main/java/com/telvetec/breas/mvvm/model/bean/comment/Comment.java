/*
 * Holds one comment, filled by Gson through the field names. The like state, like count and count
 * have setters, so a row can be updated in place.
 */
package com.telvetec.breas.mvvm.model.bean.comment;

/** A comment on a comic. */
public class Comment {
    private String id;
    private String work_id;
    private String uid;
    private String nickname;
    private String content;
    private int isLike;
    private int likeCount;
    /**
     * count is writable like likeCount, so both can be adjusted locally.
     */
    private int count;
    private long time;

    public String getId() { return id; }
    public String getWork_id() { return work_id; }
    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public int getIsLike() { return isLike; }
    /**
     * setIsLike and setLike both write isLike, so either one can be used.
     */
    public void setIsLike(int like) { isLike = like; }
    public void setLike(int like) { isLike = like; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int count) { likeCount = count; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getTime() { return time; }
}
