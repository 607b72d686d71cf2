package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;


/** Cloud Guide Half Screen (开启云服务流程): guide type 6 opens it as a sheet over CloudActivity; skip or close ends the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudGuideFragmentHalfScreenTest {

    private CloudActivity activity;

    @Before
    public void freshRouter() {
        AccountCore.restartRouter();
    }

    @After
    public void tearDown() throws InterruptedException {
        CloudProvider.guideType = -1;
        AcTokenDbManager.deletePrimaryToken("30001001");
        AccountCore.awaitSignedOut();
    }

    private CloudGuideFragmentHalfScreen open() throws InterruptedException {
        CloudActivityTest.signIn();
        CloudProvider.guideType = 6;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudActivity.class)
                .putExtra("user_data", new UserEntity(30001001, "ok", "user", "token"));
        CloudActivityTest.installCloudApp();
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent);
        activity = controller.get();
        controller.setup();
        ShadowLooper.idleMainLooper();
        MyNearBottomSheetDialogFragment sheet = (MyNearBottomSheetDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("HalfScreenFragment");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof CloudGuideFragmentHalfScreen) {
                return (CloudGuideFragmentHalfScreen) f;
            }
        }
        throw new AssertionError("no half-screen guide in the sheet");
    }

    @Test
    public void sheetOffersCloudServiceAndHidesFindPhoneWithoutTheApp() throws InterruptedException {
        View view = open().requireView();
        assertTrue(((android.widget.CompoundButton) view.findViewById(R.id.sw_cloud_service)).isChecked());
        assertEquals(View.GONE, view.findViewById(R.id.ll_find_phone).getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void skipEndsTheFlow() throws InterruptedException {
        open().requireView().findViewById(R.id.bt_skip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeIconEndsTheFlow() throws InterruptedException {
        open().requireView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
