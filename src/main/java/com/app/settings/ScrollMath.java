package com.app.settings;

/**
 * Scroll offsets kept within [0, contentH - viewH]. The flag callers pass does not change the
 * result.
 */
final class ScrollMath {

    private ScrollMath() {
    }

    /** The offset a drag of delta pixels gives, starting from savedOffset. */
    static int computeOffset(boolean flag, int savedOffset, int delta, int viewH, int contentH) {
        return scroll(flag, savedOffset, delta, viewH, contentH);
    }

    /** The offset after moving by step. */
    static int scroll(boolean flag, int offset, int step, int viewH, int contentH) {
        return Math.max(0, Math.min(offset + step, contentH - viewH));
    }
}
