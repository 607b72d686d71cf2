package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrovik.inject.ThirdInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The third-party login page opens the entrance its caller names, and closes on an unknown one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdActivityTest {

    /**
     * Old workaround (ThirdActivity is now registered in ThirdUiModule; this class and HalfThirdChangeBindFragmentTest
     * no longer use it): a no-op injector set through the holder's own setter. Still called by other Third*Tests.
     */
    static void bindThirdInjector() {
        ThirdInjector.getInstance().setInjector(target -> { });
    }

    static Intent intent(String entrance) {
        return new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class)
                .putExtra("FIRST_FRAGMENT", entrance).putExtra("process_token_key", "pt-1")
                .putExtra("processToken", "pt-1").putExtra("mobile", "13800000000").putExtra("phoneCountryCode", "+86");
    }

    static ThirdActivity open(String entrance) {
        return open(intent(entrance));
    }

    static ThirdActivity open(Intent intent) {
        ActivityController<ThirdActivity> controller = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The answer arrives from the network thread: runs the main looper until a toast shows (at most 10 s). */
    static String awaitToast() {
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void namedEntranceIsShownInTheContainer() {
        ThirdActivity activity = open("ThirdSetPassFragment");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ThirdSetPassFragment);
    }

    @Test
    public void unknownEntranceClosesThePage() {
        assertTrue(open("NoSuchFragment").isFinishing());
    }

    @Test
    public void backEndsWithResult10001() {
        ThirdActivity activity = open("ThirdSetPassFragment");
        activity.onBackPressed();
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
