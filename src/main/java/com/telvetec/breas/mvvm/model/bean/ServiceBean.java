package com.telvetec.breas.mvvm.model.bean;

/**
 * An entry of the service screen: its description, its title and its type (0 online, 1 phone).
 * The five-argument constructor is the form Kotlin callers compile a defaulted type to (mask bit 4).
 */
public final class ServiceBean {
    private final String content;
    private final String title;
    private final Integer type;

    public ServiceBean(String content, String title, Integer type) {
        this.content = content;
        this.title = title;
        this.type = type;
    }

    public ServiceBean(String content, String title, Integer type, int defaults, Object marker) {
        this(content, title, (defaults & 4) != 0 ? Integer.valueOf(0) : type);
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }
}
