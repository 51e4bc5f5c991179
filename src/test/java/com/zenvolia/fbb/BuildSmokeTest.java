package com.zenvolia.fbb;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void appResourcesLoad() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("FBB", c.getString(R.string.app_name));
    }
}
