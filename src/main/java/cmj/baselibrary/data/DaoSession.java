/*
 * Builds a greenDAO session that holds one DAO for NewsReadPosition rows. The DAO is configured
 * from the map the master registered and scoped by the requested identity scope type.
 */
package cmj.baselibrary.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsReadPositionDaoConfig;

    private final NewsReadPositionDao newsReadPositionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope stays out of the master's
        // shared config and other sessions.
        newsReadPositionDaoConfig = daoConfigMap.get(NewsReadPositionDao.class).clone();
        // The identity scope decides whether entities loaded in this session are cached and reused
        // by key.
        newsReadPositionDaoConfig.initIdentityScope(type);

        newsReadPositionDao = new NewsReadPositionDao(newsReadPositionDaoConfig, this);

        // Registering lets the base session's generic insert, load and delete calls route
        // NewsReadPosition entities to this DAO.
        registerDao(NewsReadPosition.class, newsReadPositionDao);
    }

    public NewsReadPositionDao getNewsReadPositionDao() {
        return newsReadPositionDao;
    }
}
