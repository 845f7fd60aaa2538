// Stand-in for com.shulin.tools.bean.Bean (not served): the server's reply envelope, read from JSON.
package com.shulin.tools.bean;

public class Bean<T> {
    private int code;
    private String msg;
    private T data;

    public Bean() {
    }

    public Bean(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
