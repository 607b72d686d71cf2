package com.platform.account.userinfo.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** AcModifySuccessActivity: the password-set page shows the summary only when asked; done closes it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcModifySuccessActivityTest {

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static AcModifySuccessActivity open(boolean showMessage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcModifySuccessActivity.class)
                .putExtra("KEY_SHOW_MESSAGE", showMessage);
        return Robolectric.buildActivity(AcModifySuccessActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSummaryWhenAskedAndDoneClosesThePage() {
        AcModifySuccessActivity activity = open(true);
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.summary).getVisibility());
        activity.findViewById(android.R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesTheSummaryOtherwise() {
        assertEquals(View.GONE, open(false).findViewById(android.R.id.summary).getVisibility());
    }
}
