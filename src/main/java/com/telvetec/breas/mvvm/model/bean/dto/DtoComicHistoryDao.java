package com.telvetec.breas.mvvm.model.bean.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of DtoComicHistory, table DTO_COMIC_HISTORY. */
public class DtoComicHistoryDao extends AbstractDao<DtoComicHistory, String> {
    public static final String TABLENAME = "DTO_COMIC_HISTORY";

    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public static final Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public static final Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DtoComicHistoryDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (\"ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"UID\" TEXT,\"NAME\" TEXT,\"CHAPTER_ID\" TEXT,\"CHAPTER_TITLE\" TEXT,\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    private static void bind(Binder s, DtoComicHistory e) {
        s.text(1, e.getId());
        s.text(2, e.getUid());
        s.text(3, e.getName());
        s.text(4, e.getChapterId());
        s.text(5, e.getChapterTitle());
        s.number(6, e.getUpdateTime());
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DtoComicHistory entity) {
        stmt.clearBindings();
        bind(Binder.of(stmt), entity);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DtoComicHistory entity) {
        stmt.clearBindings();
        bind(Binder.of(stmt), entity);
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
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(DtoComicHistory entity, long rowId) {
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
    protected boolean isEntityUpdateable() {
        return true;
    }
}
