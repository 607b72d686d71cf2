package com.platform.account.omoji.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** OmojiContainerActivity: launches Omoji creation with the caller's action type and closes when it returns. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OmojiContainerActivityTest {

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launchesOmojiAndClosesOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OmojiContainerActivity.class)
                .putExtra("actionType", 2);
        OmojiContainerActivity activity = Robolectric.buildActivity(OmojiContainerActivity.class, intent).setup().get();

        Intent omoji = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.oplus.omoji.main", omoji.getAction());
        assertEquals(2, omoji.getIntExtra("actionType", -1));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(omoji, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
