/*
 * Sets up a greenDAO schema of version 1 with two tables, one for download queues and one for
 * reading history. The constructor registers both DAO classes, which fills daoConfigMap. Each
 * newSession call passes that map to a DaoSession, which builds its DAOs from copies of it.
 * OpenHelper opens the database file by name and creates both tables the first time.
 */
package com.telvetec.breas.mvvm.model.bean.dto;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Creates the schema and sessions of the app's database. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ComicDownloadQueueBeanDao.class);
        registerDaoClass(DtoComicHistoryDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        ComicDownloadQueueBeanDao.createTable(db, ifNotExists);
        DtoComicHistoryDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // With IdentityScopeType.None, loaded entities are not cached, so each query builds new
        // objects.
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database and creates the tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
