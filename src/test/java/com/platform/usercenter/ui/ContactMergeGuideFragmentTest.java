package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.data.request.CloudMergeContactBean;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** Contact merge guide (inside ContactMergeFragment): merge is preset with both counts; choosing "local" clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactMergeGuideFragmentTest {

    private AppCompatActivity activity;
    private ContactMergeGuideFragment guide;

    private CloudFindPhoneViewModel open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactMergeFragment host = new ContactMergeFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_RESULT_QUERY_CONTACT_DATA", new ContactQueryByCloud(true, 12, 30));
        host.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        ShadowLooper.idleMainLooper();
        guide = (ContactMergeGuideFragment) host.getChildFragmentManager().findFragmentById(R.id.container);
        return new ViewModelProvider(activity).get(CloudFindPhoneViewModel.class);
    }

    @Test
    public void mergeIsPresetWithBothCounts() {
        CloudMergeContactBean result = open().mergeContactResult.getValue();
        String summary = String.format(Locale.US,
                RuntimeEnvironment.getApplication().getString(R.string.contact_merge_guide_strategy_merge_summary), 12, 30);
        assertEquals(summary, result.getPrimarySummary());
        assertEquals(R.mipmap.contact_merge, result.getImgSrc());
    }

    @Test
    public void choosingLocalClearsMergeAndPublishesTheCover() {
        CloudFindPhoneViewModel model = open();
        Preference local = guide.findPreference(activity.getString(R.string.key_contact_merge_guide_strategy_local));
        local.performClick();
        assertFalse(((TwoStatePreference) guide.findPreference(activity.getString(R.string.key_contact_merge_guide_strategy_merge))).isChecked());
        assertEquals(R.mipmap.contact_local, model.mergeContactResult.getValue().getImgSrc());
    }
}
