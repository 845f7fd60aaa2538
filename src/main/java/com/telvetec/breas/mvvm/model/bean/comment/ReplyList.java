/*
 * Holds one page of replies as a page number and a list, filled by Gson.
 */
package com.telvetec.breas.mvvm.model.bean.comment;

import java.util.List;

/** A page of replies. */
public class ReplyList {
    private int page;
    private List<Reply> list;

    public int getPage() { return page; }
    public List<Reply> getList() { return list; }
}
