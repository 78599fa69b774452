/*
 * Holds one DAO for each of the three tables of the VOD tag database, all on one database handle.
 * Each DAO gets its own clone of the master's shared config, with an identity scope of the
 * requested type set up in that clone, and is then registered against its entity class; callers
 * reach the DAOs through the three getters.
 */
package com.prinolix.db.gens;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;

/**
 * The session of the VOD tag database, in greenDAO 3's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig vodKindDaoConfig;
    private final DaoConfig vodMovieDaoConfig;
    private final DaoConfig vodSubDaoConfig;

    private final VodKindDao vodKindDao;
    private final VodMovieDao vodMovieDao;
    private final VodSubDao vodSubDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first keeps the identity scope set up next inside this session's copy; without
        // it, every session built from the same map would share one cache of loaded entities.
        vodKindDaoConfig = daoConfigMap.get(VodKindDao.class).clone();
        vodKindDaoConfig.initIdentityScope(type);

        vodMovieDaoConfig = daoConfigMap.get(VodMovieDao.class).clone();
        vodMovieDaoConfig.initIdentityScope(type);

        vodSubDaoConfig = daoConfigMap.get(VodSubDao.class).clone();
        vodSubDaoConfig.initIdentityScope(type);

        vodKindDao = new VodKindDao(vodKindDaoConfig, this);
        vodMovieDao = new VodMovieDao(vodMovieDaoConfig, this);
        vodSubDao = new VodSubDao(vodSubDaoConfig, this);

        // Registering maps each entity class to its DAO, so session calls that take only an entity
        // find the right table.
        registerDao(VodKind.class, vodKindDao);
        registerDao(VodMovie.class, vodMovieDao);
        registerDao(VodSub.class, vodSubDao);
    }

    public VodKindDao getVodKindDao() {
        return vodKindDao;
    }

    public VodMovieDao getVodMovieDao() {
        return vodMovieDao;
    }

    public VodSubDao getVodSubDao() {
        return vodSubDao;
    }
}
