/*
 * Maps ComicDownloadQueueBean to the COMIC_DOWNLOAD_QUEUE_BEAN table for greenDAO. Writes go
 * through bindValues, which turns the chapter list into JSON with DownloadComicConverter and fills
 * the five statement slots through bind. Reads go through readEntity, which takes the same five
 * columns from a cursor offset and turns the JSON back into a list. The text workId is the primary
 * key, so the SQLite row id plays no part in the key. The column order in Properties, createTable,
 * bind and readEntity must stay the same.
 */
package com.telvetec.breas.mvvm.model.bean.dto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of ComicDownloadQueueBean, table COMIC_DOWNLOAD_QUEUE_BEAN. */
public class ComicDownloadQueueBeanDao extends AbstractDao<ComicDownloadQueueBean, String> {
    public static final String TABLENAME = "COMIC_DOWNLOAD_QUEUE_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions: readEntity reads offset plus the ordinal, and
         * bind fills slot ordinal plus one.
         */
        public static final Property WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
        public static final Property Thumb = new Property(1, String.class, "thumb", false, "THUMB");
        public static final Property ComicTitle = new Property(2, String.class, "comicTitle", false, "COMIC_TITLE");
        public static final Property Priority = new Property(3, int.class, "priority", false, "PRIORITY");
        /**
         * Declared as String because the column holds the JSON text, not the list itself.
         */
        public static final Property DownloadComics = new Property(4, String.class, "downloadComics", false, "DOWNLOAD_COMICS");
    }

    /**
     * One converter per DAO instance, used for both writing and reading.
     */
    private final DownloadComicConverter converter = new DownloadComicConverter();

    public ComicDownloadQueueBeanDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (\"WORK_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"THUMB\" TEXT,\"COMIC_TITLE\" TEXT,\"PRIORITY\" INTEGER NOT NULL,\"DOWNLOAD_COMICS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    private static void bind(Binder s, ComicDownloadQueueBean e, String comics) {
        s.text(1, e.getWorkId());
        s.text(2, e.getThumb());
        s.text(3, e.getComicTitle());
        s.number(4, e.getPriority());
        s.text(5, comics);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ComicDownloadQueueBean entity) {
        // Bindings from the statement's previous use are cleared first, so no old value lingers in
        // a slot.
        stmt.clearBindings();
        // Gson writes a null list as the JSON text null, and that text reads back as an empty
        // list.
        bind(Binder.of(stmt), entity, converter.convertToDatabaseValue(entity.getDownloadComics()));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicDownloadQueueBean entity) {
        stmt.clearBindings();
        bind(Binder.of(stmt), entity, converter.convertToDatabaseValue(entity.getDownloadComics()));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ComicDownloadQueueBean readEntity(Cursor cursor, int offset) {
        ComicDownloadQueueBean entity = new ComicDownloadQueueBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ComicDownloadQueueBean entity, int offset) {
        entity.setWorkId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setThumb(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read with no null check, since the column is NOT NULL.
        entity.setPriority(cursor.getInt(offset + 3));
        // A NULL column gives the converter null, so the bean gets an empty list rather than null.
        entity.setDownloadComics(converter.convertToEntityProperty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
    }

    @Override
    protected String updateKeyAfterInsert(ComicDownloadQueueBean entity, long rowId) {
        return entity.getWorkId();
    }

    @Override
    public String getKey(ComicDownloadQueueBean entity) {
        return entity != null ? entity.getWorkId() : null;
    }

    @Override
    public boolean hasKey(ComicDownloadQueueBean entity) {
        return entity.getWorkId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
