/*
 * Checks DataCacheStore, which keeps string data and an update time under a key, on a fresh
 * in-memory database that StoreTestApp installs for each test. Entries are read back by their
 * exact key string. Saving under a key that already exists leaves one entry holding the newest
 * data, and a key that was never saved finds an empty list.
 */
package com.zenvolia.fbb.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.entity.local.DataCache;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCacheStoreTest {

    @Before
    public void setUp() {
        StoreTestApp.install();
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    @Test
    public void savedEntryIsReadBackByItsKey() {
        // The data is stored as a raw string, here a small JSON object, and it comes back
        // unchanged together with the update time 1000.
        assertTrue(DataCacheStore.insert(new DataCache("cache_key_GetHomePage", "{\"a\":1}", 1000L)));
        List<DataCache> found = DataCacheStore.queryByKey("cache_key_GetHomePage");
        assertEquals(1, found.size());
        assertEquals("{\"a\":1}", found.get(0).getData());
        assertEquals(1000L, found.get(0).getUpdateTime());
    }

    @Test
    public void savingTheSameKeyAgainKeepsOnlyTheNewestEntry() {
        // The same key is saved twice, with update times 1 and 2, and the second save replaces the
        // first, so a single row holding "new" remains.
        DataCacheStore.insert(new DataCache("cache_key_HomePageFunction", "old", 1L));
        DataCacheStore.insert(new DataCache("cache_key_HomePageFunction", "new", 2L));
        List<DataCache> found = DataCacheStore.queryByKey("cache_key_HomePageFunction");
        assertEquals(1, found.size());
        assertEquals("new", found.get(0).getData());
    }

    @Test
    public void unknownKeyFindsNothing() {
        // One entry is stored first, so the empty result can only come from the key filter and not
        // from an empty table.
        DataCacheStore.insert(new DataCache("cache_key_GetHomePage", "x", 1L));
        assertTrue(DataCacheStore.queryByKey("cache_key_Other").isEmpty());
    }
}
