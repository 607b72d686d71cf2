package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.request.CloudMergeContactBean;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Contact-merge picture page: shows the two summary lines of the strategy the guide publishes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudMergeImgFragmentTest {

    @Test
    public void showsThePublishedStrategy() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CloudMergeImgFragment page = new CloudMergeImgFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        CloudMergeContactBean strategy = new CloudMergeContactBean();
        strategy.setImgSrc(R.mipmap.contact_local);
        strategy.setPrimarySummary("Keep the 12 contacts on this phone");
        strategy.setSecondarySummary("Cloud contacts are replaced");
        new ViewModelProvider(activity, page.viewModelFactory).get(CloudFindPhoneViewModel.class).mergeContactResult.setValue(strategy);
        ShadowLooper.idleMainLooper();
        assertEquals("Keep the 12 contacts on this phone", ((TextView) page.requireView().findViewById(R.id.tv_summary1)).getText().toString());
        assertEquals("Cloud contacts are replaced", ((TextView) page.requireView().findViewById(R.id.tv_summary2)).getText().toString());
    }
}
