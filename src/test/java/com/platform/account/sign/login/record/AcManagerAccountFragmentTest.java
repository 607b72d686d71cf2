package com.platform.account.sign.login.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import com.platform.account.db.record.AcLoginRecordDbManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The login-record management page: with no stored records its content is replaced by the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcManagerAccountFragmentTest {

    @Test
    public void withNoRecordsShowsOnlyTheEmptyState() throws InterruptedException {
        AcLoginRecordDbManager.deleteAll();   // the records store outlives earlier tests' sign-ins
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AcManagerAccountFragment page = new AcManagerAccountFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup content = page.requireView().findViewById(R.id.contentLayout);
        for (int i = 0; i < 100 && content.getChildCount() == 0; i++) {   // the records are read off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof COUIEmptyStateView);
    }
}
