/*
 * Per-session holder of the three DAOs. The constructor takes the config map built by DaoMaster
 * and copies each DAO's config. It gives each copy the requested identity scope, creates the DAO
 * on that copy and registers it against its entity class. clear empties the identity scopes of the
 * three copies, and the getters return the DAOs built once in the constructor.
 */
package com.zenvolia.fbb.entity.local;

import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.BuildingPicsDao;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.CustomerListBeanDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dataCacheDaoConfig;
    private final DaoConfig buildingPicsDaoConfig;
    private final DaoConfig customerListBeanDaoConfig;

    private final DataCacheDao dataCacheDao;
    private final BuildingPicsDao buildingPicsDao;
    private final CustomerListBeanDao customerListBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared master config and from
        // other sessions. A DAO class absent from the map makes get return null, and clone then
        // throws a NullPointerException.
        dataCacheDaoConfig = daoConfigMap.get(DataCacheDao.class).clone();
        dataCacheDaoConfig.initIdentityScope(type);

        buildingPicsDaoConfig = daoConfigMap.get(BuildingPicsDao.class).clone();
        buildingPicsDaoConfig.initIdentityScope(type);

        customerListBeanDaoConfig = daoConfigMap.get(CustomerListBeanDao.class).clone();
        customerListBeanDaoConfig.initIdentityScope(type);

        // Each DAO must be built after its config has its identity scope set, since it is
        // constructed on that config.
        dataCacheDao = new DataCacheDao(dataCacheDaoConfig, this);
        buildingPicsDao = new BuildingPicsDao(buildingPicsDaoConfig, this);
        customerListBeanDao = new CustomerListBeanDao(customerListBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the DAO for a
        // given entity type.
        registerDao(DataCache.class, dataCacheDao);
        registerDao(BuildingPics.class, buildingPicsDao);
        registerDao(CustomerListBean.class, customerListBeanDao);
    }
    
    /**
     * Drops the cached entity objects in each identity scope; rows stored in the database are not
     * touched.
     */
    public void clear() {
        dataCacheDaoConfig.clearIdentityScope();
        buildingPicsDaoConfig.clearIdentityScope();
        customerListBeanDaoConfig.clearIdentityScope();
    }

    public BuildingPicsDao getBuildingPicsDao() {
        return buildingPicsDao;
    }

    public CustomerListBeanDao getCustomerListBeanDao() {
        return customerListBeanDao;
    }

    public DataCacheDao getDataCacheDao() {
        return dataCacheDao;
    }

}
