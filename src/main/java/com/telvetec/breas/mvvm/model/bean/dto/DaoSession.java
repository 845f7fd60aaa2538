/*
 * Builds one ComicDownloadQueueBeanDao and one DtoComicHistoryDao per session from the configs
 * that DaoMaster registered. It registers each DAO under its entity class so the session's generic
 * entity methods can find the right one.
 */
package com.telvetec.breas.mvvm.model.bean.dto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The session holding the app's DAOs. */
public class DaoSession extends AbstractDaoSession {
    private final ComicDownloadQueueBeanDao comicDownloadQueueBeanDao;
    private final DtoComicHistoryDao dtoComicHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        super(db);
        // The config is cloned so that the identity scope set next belongs to this session alone
        // and is not shared with other sessions made from the same map. A map without this class
        // makes get return null, and the clone call then throws.
        DaoConfig queueConfig = configs.get(ComicDownloadQueueBeanDao.class).clone();
        queueConfig.initIdentityScope(type);
        DaoConfig historyConfig = configs.get(DtoComicHistoryDao.class).clone();
        historyConfig.initIdentityScope(type);
        comicDownloadQueueBeanDao = new ComicDownloadQueueBeanDao(queueConfig, this);
        dtoComicHistoryDao = new DtoComicHistoryDao(historyConfig, this);
        registerDao(ComicDownloadQueueBean.class, comicDownloadQueueBeanDao);
        registerDao(DtoComicHistory.class, dtoComicHistoryDao);
    }

    public ComicDownloadQueueBeanDao getComicDownloadQueueBeanDao() {
        return comicDownloadQueueBeanDao;
    }

    public DtoComicHistoryDao getDtoComicHistoryDao() {
        return dtoComicHistoryDao;
    }
}
