package com.telvetec.breas.mvvm.model.bean;

/** The reply to a finished task. */
public class FinishTaskBean {
    private String taskId;

    public FinishTaskBean(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() { return taskId; }
}
