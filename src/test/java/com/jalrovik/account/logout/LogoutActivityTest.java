package com.jalrovik.account.logout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The helper package's logout screen: it has no page of its own (no caller and no manifest entry in this tree), so
 * its job is the account screen frame it inherits: it opens, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutActivityTest {

    @Test
    public void opensAndBackClosesIt() {
        ActivityController<LogoutActivity> c = Robolectric.buildActivity(LogoutActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LogoutActivity screen = c.setup().get();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
