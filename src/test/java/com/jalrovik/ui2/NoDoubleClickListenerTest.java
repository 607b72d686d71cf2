/*
 * Checks the debounce in NoDoubleClickListener against Robolectric's main-looper clock. A click
 * counts only when more than the interval has passed since the last click that counted, and
 * ignored clicks do not move that reference point. The first test takes MIN_CLICK_INTERVAL to be
 * 600 ms.
 */
package com.jalrovik.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NoDoubleClickListenerTest {

    /**
     * Counts each click that passes the debounce and reaches onDebouncedClick.
     */
    private static final class Counting extends NoDoubleClickListener {
        int clicks;

        Counting(int interval) {
            super(interval);
        }

        @Override
        public void onDebouncedClick() {
            clicks++;
        }
    }

    /**
     * idleFor moves Robolectric's system clock forward together with the main looper.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void clickExactlyOneIntervalLaterIsIgnoredAndOneMsMoreIsAccepted() {
        // Moves the clock to 1000 ms first, so even the first click is more than one interval past
        // time zero.
        advance(1000);
        Counting listener = new Counting(NoDoubleClickListener.MIN_CLICK_INTERVAL);
        listener.onClick(null);
        advance(600);
        // 600 ms after the accepted click, exactly one interval here, is still too soon; 601 ms is
        // accepted below.
        listener.onClick(null);
        assertEquals(1, listener.clicks);
        advance(1);
        listener.onClick(null);
        assertEquals(2, listener.clicks);
    }

    @Test
    public void ignoredClicksDoNotExtendTheWindow() {
        advance(1000);
        Counting listener = new Counting(100);
        listener.onClick(null);
        advance(60);
        listener.onClick(null);
        // This click is 120 ms after the accepted one but only 60 ms after the ignored one; it
        // counts, which shows that the ignored click did not restart the window.
        advance(60);
        listener.onClick(null);
        assertEquals(2, listener.clicks);
    }
}
