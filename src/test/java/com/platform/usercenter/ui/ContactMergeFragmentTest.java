package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.ContactQueryByCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Contact merge page: hands the cloud's contact counts to the merge-strategy guide it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactMergeFragmentTest {

    @Test
    public void passesTheContactCountsToTheGuide() {
        Bundle args = new Bundle(); // as ContactMergeFragmentArgs carries them
        args.putParcelable("EXTRA_RESULT_QUERY_CONTACT_DATA", new ContactQueryByCloud(true, 12, 30));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactMergeFragment fragment = new ContactMergeFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment guide = fragment.getChildFragmentManager().findFragmentById(R.id.container);
        assertTrue(guide instanceof ContactMergeGuideFragment);
        ContactQueryByCloud given = guide.requireArguments().getParcelable("data");
        assertEquals(12, given.getLocalNum());
        assertEquals(30, given.getCloudNum());
    }
}
