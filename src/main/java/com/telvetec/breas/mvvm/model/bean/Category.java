package com.telvetec.breas.mvvm.model.bean;

/** A comic category (a filter tab): its id and name. */
public class Category {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
