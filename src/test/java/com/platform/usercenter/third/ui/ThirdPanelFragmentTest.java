package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrovik.inject.ThirdInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The bind entrance runs in a bottom panel: the panel hosts the first page, and later pages replace it inside the panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdPanelFragmentTest {

    @After
    public void tearDown() {
        ThirdInjector.getInstance().setInjector(null);
    }

    @Test
    public void panelHostsTheBindPageAndTheNextPage() {
        ThirdActivityTest.bindThirdInjector();
        ThirdActivity activity = ThirdActivityTest.open("ThirdAccountBindFragment");
        assertTrue(activity.isPanelMode);
        assertTrue(ThirdAccountBindFragmentTest.panelPage(activity) instanceof ThirdAccountBindFragment);

        activity.switchFragment(0, new ThirdSetPassFragment(), true, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ThirdAccountBindFragmentTest.panelPage(activity) instanceof ThirdSetPassFragment);
        assertNull("nothing goes to the activity's own container", activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
