package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.al.NetworkConfig;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean;
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The verify SDK's entry page, once the host has initialised the SDK: it shows the environment-check progress and gathers the environment. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifySysMainFragmentTest {

    @Test
    public void startsTheEnvironmentCheckAndStoresTheGatheredEnvironment() throws Exception {
        String server = "http://127.0.0.1:9/"; // local closed port: no real address is called
        VerifySystemAppInject.Companion.init(RuntimeEnvironment.getApplication(), new VerifySysNetworkModule(
                new NetworkConfig.Builder(server),
                new VerifyClientConfig.Builder(RuntimeEnvironment.getApplication()).serverUrl(server).staticUrl(server).create()));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerifySysMainFragment fragment = new VerifySysMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SessionViewModel session = ViewModelProviders.of(activity, fragment.mFactory).get(SessionViewModel.class);
        VerifySysProgressBean progress = session.getMProgressLiveData().getValue();
        assertNotNull(progress);
        assertEquals(R.string.verify_sys_check_env_str, progress.getTip());
        assertTrue(progress.isShow());
        for (int i = 0; i < 100 && session.getMEnvStr() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the gathered environment is stored on the session", session.getMEnvStr());
    }
}
