package com.telvetec.breas.mvvm.model.bean;

import java.util.List;

/** One page of comics: the page number, the page size, the total count and the page's comics. */
public class Page {
    private int page;
    private int size;
    private int total;
    private List<Comic> list;

    public int getPage() { return page; }
    public int getSize() { return size; }
    public int getTotal() { return total; }
    public List<Comic> getList() { return list; }
}
