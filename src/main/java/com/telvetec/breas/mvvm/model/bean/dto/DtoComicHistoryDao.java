/*
 * Maps DtoComicHistory to the DTO_COMIC_HISTORY table for greenDAO. bindValues fills statement
 * slots 1 to 5 from the bean and binds NULL for null strings. readEntity fills a bean from the
 * same five columns at a cursor offset. The text id column is the primary key, so there is one row
 * per id and the SQLite row id plays no part in the key. Properties, createTable, bindValues and
 * readEntity must list the columns in the same order.
 */
package com.telvetec.breas.mvvm.model.bean.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO's DAO of DtoComicHistory (written by hand, as greenDAO's generator would), keyed by the comic id. */
public class DtoComicHistoryDao extends AbstractDao<DtoComicHistory, String> {
    public static final String TABLENAME = "DTO_COMIC_HISTORY";

    public static class Properties {
        /**
         * The ordinal is the column's place: readEntity reads offset plus the ordinal, and
         * bindValues binds slot ordinal plus one.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public static final Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DtoComicHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets the call run on a database that may already have the table.
        // OpenHelper.onCreate passes false through createAllTables.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DTO_COMIC_HISTORY\" ("
                + "\"ID\" TEXT PRIMARY KEY NOT NULL," + "\"UID\" TEXT," + "\"NAME\" TEXT,"
                + "\"CHAPTER_ID\" TEXT," + "\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DTO_COMIC_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DtoComicHistory entity) {
        // Clears values left from the statement's last use before binding the new row.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getUid());
        bindString(stmt, 3, entity.getName());
        bindString(stmt, 4, entity.getChapterId());
        // bindLong needs no null test because updateTime is a primitive long.
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DtoComicHistory entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getUid());
        bindString(stmt, 3, entity.getName());
        bindString(stmt, 4, entity.getChapterId());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    /**
     * There are two overloads because DatabaseStatement and SQLiteStatement share no type. Both
     * bind NULL for a null string.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value); else stmt.bindNull(index);
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value); else stmt.bindNull(index);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DtoComicHistory readEntity(Cursor cursor, int offset) {
        DtoComicHistory entity = new DtoComicHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DtoComicHistory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check is needed: the column is NOT NULL, so it always holds a number.
        entity.setUpdateTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(DtoComicHistory entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(DtoComicHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DtoComicHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
