package com.platform.usercenter.credits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.jalrovik.calendar.SignCalendarAdapter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.credits.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Calendar;

/** Sign calendar panel, shown as the sign head shows it: the month grid and the streak hint (or the advice to sign when there is none). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignCalendarFragmentTest {

    private SignCalendarFragment show(int continuousTimes) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignCalendarAdapter adapter = new SignCalendarAdapter(System.currentTimeMillis());
        adapter.mode = SignCalendarAdapter.MODE_SIGN;
        adapter.setContinuousTimes(continuousTimes);
        SignCalendarFragment calendar = new SignCalendarFragment();
        calendar.setCalendarAdapter(adapter);
        NearBottomSheetDialogFragment sheet = new NearBottomSheetDialogFragment();
        sheet.setMainPanelFragment(calendar);
        sheet.show(host.getSupportFragmentManager(), "bottom sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return calendar;
    }

    @Test
    public void showsTheMonthAndTheStreak() {
        SignCalendarFragment calendar = show(3);
        TextView days = calendar.getView().findViewById(R.id.tv_calendar_sign_days);
        assertTrue(days.getText().toString(), days.getText().toString().contains("3"));
        GridView grid = calendar.getView().findViewById(R.id.gv_sign_calendar);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int expected = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(expected, grid.getAdapter().getCount());
    }

    @Test
    public void theGiftListOpensBeforeAnyCalendarIsSet() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignCalendarFragment calendar = new SignCalendarFragment();
        NearBottomSheetDialogFragment sheet = new NearBottomSheetDialogFragment();
        sheet.setMainPanelFragment(calendar);
        sheet.show(host.getSupportFragmentManager(), "bottom sheet");
        shadowOf(Looper.getMainLooper()).idle();
        calendar.getView().findViewById(R.id.tv_my_sign_gift).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SignGiftListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAStreakItAdvisesSigning() {
        SignCalendarFragment calendar = show(0);
        TextView days = calendar.getView().findViewById(R.id.tv_calendar_sign_days);
        assertEquals(calendar.getString(R.string.recommand_to_sign_tips), days.getText().toString());
    }
}
