/*
 * Checks that RandomUtil.randomInt never returns its upper bound and, across 300 draws, returns
 * every value below it.
 */
package com.game.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RandomUtilTest {
    @Test
    public void randomIntStaysBelowItsUpperBound() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 300; i++) {
            seen[RandomUtil.randomInt(0, 3)] = true; // an index into three elements
        }
        assertEquals("[true, true, true]", java.util.Arrays.toString(seen));
        // With bounds 5 and 6 the only possible result is 5.
        assertEquals(5, RandomUtil.randomInt(5, 6));
    }
}
