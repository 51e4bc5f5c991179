package com.zenvolia.fbb.entity.local;

import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.BuildingPicsDao;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.CustomerListBeanDao;

import j.a.a.c_2;
import j.a.a.j.d_2;
import j.a.a.k.a;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a dataCacheDaoConfig;
    private final a buildingPicsDaoConfig;
    private final a customerListBeanDaoConfig;

    private final DataCacheDao dataCacheDao;
    private final BuildingPicsDao buildingPicsDao;
    private final CustomerListBeanDao customerListBeanDao;

    public DaoSession(j.a.a.i.a db, d_2 type, Map<Class<? extends j.a.a.a<?, ?>>, a> daoConfigMap) {
        super(db);

        // Each config is cloned before its type is set, so the shared map from DaoMaster is left
        // unchanged. An unregistered DAO class makes get return null and this line throw.
        dataCacheDaoConfig = daoConfigMap.get(DataCacheDao.class).clone();
        dataCacheDaoConfig.a(type);

        buildingPicsDaoConfig = daoConfigMap.get(BuildingPicsDao.class).clone();
        buildingPicsDaoConfig.a(type);

        customerListBeanDaoConfig = daoConfigMap.get(CustomerListBeanDao.class).clone();
        customerListBeanDaoConfig.a(type);

        // Each DAO receives this session's own configured copy, not the shared config.
        dataCacheDao = new DataCacheDao(dataCacheDaoConfig, this);
        buildingPicsDao = new BuildingPicsDao(buildingPicsDaoConfig, this);
        customerListBeanDao = new CustomerListBeanDao(customerListBeanDaoConfig, this);

        registerDao(DataCache.class, dataCacheDao);
        registerDao(BuildingPics.class, buildingPicsDao);
        registerDao(CustomerListBean.class, customerListBeanDao);
    }
    
    /**
     * Acts only on this session's cloned configs; other sessions keep theirs.
     */
    public void clear() {
        dataCacheDaoConfig.a();
        buildingPicsDaoConfig.a();
        customerListBeanDaoConfig.a();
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
