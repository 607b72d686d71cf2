package com.platform.usercenter.credits.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.platform.account.base.BizAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.BaseTimeLine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Pre-sign gift dialog: shown only for a receivable gift in its window, with the text of that window. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PreSignGiftDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private BaseTimeLine gift(boolean inActivity, boolean inPreheat) {
        BaseTimeLine line = new BaseTimeLine();
        line.signGiftId = "g1";
        line.needShowGift = true;
        line.receiveGift = true;
        line.inActivityTime = inActivity;
        line.inPreheatTime = inPreheat;
        line.giftTips = "Gift now";
        line.preheatDesc = "Gift soon";
        return line;
    }

    private String shownText() {
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        return ((TextView) dialog.getDialog().findViewById(R.id.gift_desc)).getText().toString();
    }

    @Test
    public void inActivityTimeShowsTheGiftTips() {
        assertTrue(PreSignGiftDialog.showIfEligible(activity, gift(true, false)));
        assertEquals("Gift now", shownText());
    }

    @Test
    public void inPreheatTimeShowsThePreheatText() {
        assertTrue(PreSignGiftDialog.showIfEligible(activity, gift(false, true)));
        assertEquals("Gift soon", shownText());
    }

    @Test
    public void outsideBothWindowsShowsNothing() {
        assertFalse(PreSignGiftDialog.showIfEligible(activity, gift(false, false)));
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
