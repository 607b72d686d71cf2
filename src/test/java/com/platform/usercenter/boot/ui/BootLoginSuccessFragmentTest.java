package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.SessionEvent;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Boot login success page: "continue" and "skip" tell the boot session how the flow goes on; back leaves the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootLoginSuccessFragmentTest {

    @Before
    public void initLegacyClient() {
        // The legacy start (AccountInit, not in the build) initialises HtClient, whose component service the page reads.
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
    }

    @After
    public void dropLegacyClient() {
        HtClient.tearDown();
    }

    private AppCompatActivity activity;

    private BootLoginSuccessFragment open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BootLoginSuccessFragment page = new BootLoginSuccessFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void continueAndSkipArePostedToTheBootSession() {
        BootLoginSuccessFragment page = open();
        BootAccountSessionViewModel session =
                new ViewModelProvider(activity, page.viewModelFactory).get(BootAccountSessionViewModel.class);

        page.requireView().findViewById(R.id.login_btn).performClick();
        assertTrue(session.resultLiveData.getValue().isLogged());

        BootAccountLoginHeadView head = page.requireView().findViewById(R.id.account_login_head_view);
        head.getRightTextView().performClick();
        assertTrue(session.resultLiveData.getValue().isSkipped());
    }

    @Test
    public void backLeavesTheScreen() {
        BootLoginSuccessFragment page = open();
        page.requireView().findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
