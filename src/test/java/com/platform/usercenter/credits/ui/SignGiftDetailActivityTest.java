package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertTrue;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Sign-in gift detail: opened without a gift id it closes. (With an id it asks the credits host, which this build
 * cannot reach: see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignGiftDetailActivityTest {

    @Test
    public void withoutGiftIdThePageCloses() {
        SignGiftDetailActivity activity = Robolectric.buildActivity(SignGiftDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
