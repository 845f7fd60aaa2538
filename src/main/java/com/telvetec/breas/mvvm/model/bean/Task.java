package com.telvetec.breas.mvvm.model.bean;

/** The daily task list; the app caches its items under "taskList". */
public class Task {
    public static class Item {
        private String task_id;
        private int complete_status;

        public String getTask_id() { return task_id; }
        public int getComplete_status() { return complete_status; }
    }
}
