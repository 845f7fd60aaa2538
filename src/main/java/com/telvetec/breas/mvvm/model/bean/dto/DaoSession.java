package com.telvetec.breas.mvvm.model.bean.dto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO's session over the app's tables (written by hand, as greenDAO's generator would). */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig dtoComicHistoryDaoConfig;
    private final DtoComicHistoryDao dtoComicHistoryDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        dtoComicHistoryDaoConfig = daoConfigMap.get(DtoComicHistoryDao.class).clone();
        dtoComicHistoryDaoConfig.initIdentityScope(type);
        dtoComicHistoryDao = new DtoComicHistoryDao(dtoComicHistoryDaoConfig, this);
        registerDao(DtoComicHistory.class, dtoComicHistoryDao);
    }

    public DtoComicHistoryDao getDtoComicHistoryDao() {
        return dtoComicHistoryDao;
    }
}
