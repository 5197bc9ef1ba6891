/*
 * Checks that VersionUtil.checkHasUpdate(current, latest) compares dotted versions numerically
 * part by part. So 1.9.3 is older than 1.10.0, 1.0 versus 1.0.0 is no update, equal versions and a
 * null latest give false.
 */
package com.galmetra.android.harvest.me.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilTest {

    @Test
    public void comparesDottedVersionsPartByPartAsNumbers() {
        assertTrue(VersionUtil.checkHasUpdate("1.9.3", "1.10.0"));
        assertFalse(VersionUtil.checkHasUpdate("1.10.0", "1.9.3"));
        assertFalse(VersionUtil.checkHasUpdate("1.0.0", "1.0"));
        assertTrue(VersionUtil.checkHasUpdate("1.0", "1.0.1"));
        assertFalse(VersionUtil.checkHasUpdate("2.0.0", "2.0.0"));
        assertFalse(VersionUtil.checkHasUpdate("1.0.0", null));
    }
}
