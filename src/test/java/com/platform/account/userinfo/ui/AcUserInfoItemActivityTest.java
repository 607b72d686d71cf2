package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * AcUserInfoItemActivity: opens the edit dialog named by the intent's item tag; an unknown tag closes the page.
 * (The open-a-dialog path waits on the dialog layouts asked for in /tmp/x/s5/resource-requests.txt.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserInfoItemActivityTest {

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static AcUserInfoItemActivity open(String tag, String argument) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcUserInfoItemActivity.class)
                .putExtra("open_userinfo_item_tag", tag).putExtra("open_userinfo_item_argument", argument);
        AcUserInfoItemActivity activity = Robolectric.buildActivity(AcUserInfoItemActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void unknownTagClosesThePage() {
        assertTrue(open("SomethingElse", null).isFinishing());
    }
}
