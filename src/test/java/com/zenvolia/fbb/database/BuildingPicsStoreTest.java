/*
 * Checks BuildingPicsStore's static insert, queryByUrl, update and deleteAll against an in-memory
 * database. Before each test, StoreTestApp installs itself as MyApplication.instance with a new
 * session, so no rows carry over from one test to the next. tearDown clears that instance again.
 * The tests establish three rules: lookups filter by url, a row inserted under an id already
 * stored replaces the old row instead of adding one, and update writes back a change made to the
 * object after it was inserted.
 */
package com.zenvolia.fbb.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.entity.remote.BuildingPics;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildingPicsStoreTest {

    private static final String URL = "http://img.example/a.jpg";

    @Before
    public void setUp() {
        // install builds a new StoreTestApp, whose DevOpenHelper is given a null database name, so
        // each test starts on an empty in-memory database.
        StoreTestApp.install();
    }

    @After
    public void tearDown() {
        // Clears the static instance so a later test class does not keep running against this
        // test's database.
        MyApplication.instance = null;
    }

    @Test
    public void insertedPictureIsFoundByItsUrl() {
        // A null id lets the store assign one, and insert reports success as true.
        assertTrue(BuildingPicsStore.insert(new BuildingPics(null, URL, 800, 600, "120K", false)));
        List<BuildingPics> found = BuildingPicsStore.queryByUrl(URL);
        assertEquals(1, found.size());
        // Width comes back as an Integer, hence the boxed 800 in the comparison.
        assertEquals(Integer.valueOf(800), found.get(0).getWidth());
        assertEquals("120K", found.get(0).getSize());
    }

    @Test
    public void queryByUrlSkipsOtherUrls() {
        BuildingPicsStore.insert(new BuildingPics(null, URL, 800, 600, "120K", false));
        // A second row under a different url must not appear in the lookup for URL.
        BuildingPicsStore.insert(new BuildingPics(null, "http://img.example/b.jpg", 10, 10, "1K", false));
        assertEquals(1, BuildingPicsStore.queryByUrl(URL).size());
    }

    @Test
    public void insertingTheSameIdReplacesTheRow() {
        // Both rows carry id 5, so the second insert overwrites the first and the lookup finds one
        // row holding "2.4M" instead of two rows.
        BuildingPicsStore.insert(new BuildingPics(5L, URL, 800, 600, "120K", false));
        BuildingPicsStore.insert(new BuildingPics(5L, URL, 800, 600, "2.4M", true));
        List<BuildingPics> found = BuildingPicsStore.queryByUrl(URL);
        assertEquals(1, found.size());
        assertEquals("2.4M", found.get(0).getSize());
    }

    @Test
    public void updateRewritesTheStoredRow() {
        BuildingPics pic = new BuildingPics(null, URL, 800, 600, "120K", false);
        BuildingPicsStore.insert(pic);
        // The flag is changed on the very object that was inserted, and update is then called on
        // that object without re-reading the row.
        pic.setHasOriginal(true);
        assertTrue(BuildingPicsStore.update(pic));
        assertTrue(BuildingPicsStore.queryByUrl(URL).get(0).getHasOriginal());
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        BuildingPicsStore.insert(new BuildingPics(null, URL, 800, 600, "120K", false));
        // deleteAll reports success, and the lookup that follows confirms that no row remains.
        assertTrue(BuildingPicsStore.deleteAll());
        assertTrue(BuildingPicsStore.queryByUrl(URL).isEmpty());
    }
}
