package com.models.live.datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channels and groups are the same by name, guide days by date: so they are in lists and hashed sets alike. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataEqualityTest {
    @Test
    public void equalByNameOrDayMeansOneEntryInAHashedSet() {
        Chal one = new Chal(), same = new Chal();
        one.setName("CCTV-1");
        same.setName("CCTV-1");
        // A set lookup finds an equal object only when hashCode agrees with equals, so this checks
        // both at once.
        assertTrue(new HashSet<>(Arrays.asList(one)).contains(same));
        // A channel is never equal to its bare name string.
        assertFalse(one.equals("CCTV-1"));

        Kind kind = new Kind(), sameKind = new Kind();
        kind.setName("央视");
        sameKind.setName("央视");
        // Two kinds with the same name collapse into one set entry.
        assertEquals(1, new HashSet<>(Arrays.asList(kind, sameKind)).size());

        // days not yet dated
        assertTrue(new HashSet<>(Arrays.asList(new SamedayEpgBean())).contains(new SamedayEpgBean()));
    }
}
