package com.telvetec.breas.mvvm.model.bean.dto;

import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

/** Binds a row's values to either kind of greenDAO statement (the DAOs share one bind method). */
interface Binder {
    void text(int index, String value);

    void number(int index, long value);

    static Binder of(DatabaseStatement s) {
        return new Binder() {
            public void text(int i, String v) { if (v != null) s.bindString(i, v); }
            public void number(int i, long v) { s.bindLong(i, v); }
        };
    }

    static Binder of(SQLiteStatement s) {
        return new Binder() {
            public void text(int i, String v) { if (v != null) s.bindString(i, v); }
            public void number(int i, long v) { s.bindLong(i, v); }
        };
    }
}
