/*
 * Checks FilterTask's index table: slot 0 builds no filter, every later slot up to
 * FILTER_NAMES.length builds one, and slot 8 is named Sepia.
 */
package com.drabevik.photoframe.model;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTaskTest {
    @Test
    public void everyFilterSlotBuildsARealFilter() {
        assertNull(FilterTask.getFilter(0));
        for (int type = 1; type < FilterTask.FILTER_NAMES.length; type++) {
            assertNotNull(FilterTask.getFilter(type));
        }
        assertEquals("Sepia", FilterTask.getFilterName(8));
    }
}
