package com.velroZa.lGame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LayerTest {
	/** Triggers and touches rest on it: rectangles that only touch meet on no side. */
	@Test
	public void touchingRectanglesDoNotOverlapEitherWay() {
		assertFalse(lLayer.overlaps(0, 0, 10, 10, 0, -10, 10, 10));
		assertFalse(lLayer.overlaps(0, 0, 10, 10, 0, 10, 10, 10));
		assertFalse(lLayer.overlaps(0, 0, 10, 10, -10, 0, 10, 10));
		assertTrue(lLayer.overlaps(0, 0, 10, 10, 0, 9, 10, 10));
	}
}
