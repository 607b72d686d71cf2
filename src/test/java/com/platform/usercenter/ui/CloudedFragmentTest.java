package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProvider;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;


/** Clouded (云存储): the page of the full-screen guide; type 5 closes with an icon, other types skip from the menu, both turn the switch off and end the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudedFragmentTest {

    private CloudedFragment fragment;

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

    /** The full-screen guide as CloudActivity shows it (nav_cloud's start page), signed in, with its injected view model. */
    static CloudedFragment open(int guideType) throws InterruptedException {
        CloudProvider.guideType = guideType;
        CloudActivityTest.signIn();
        CloudActivityTest.installCloudApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudActivity.class)
                .putExtra("user_data", new UserEntity(30001001, "ok", "user", "token"));
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (CloudedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_cloud)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private CloudFindPhoneViewModel model() {
        return new ViewModelProvider(fragment.requireActivity()).get(CloudFindPhoneViewModel.class);
    }

    private NearToolbar toolbar() {
        return fragment.requireView().findViewById(R.id.toolbar);
    }

    @Test
    public void fullScreenGuideSkipsFromTheMenu() throws InterruptedException {
        fragment = open(0);
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.container) instanceof CloudSwitchGuideFragment);
        assertNull(toolbar().getNavigationIcon());
        toolbar().getMenu().performIdentifierAction(toolbar().getMenu().getItem(0).getItemId(), 0);
        assertEquals(Boolean.FALSE, model().switchEnabled.getValue());
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void typeFiveClosesWithTheNavigationIcon() throws InterruptedException {
        fragment = open(5);
        assertEquals(0, toolbar().getMenu().size());
        navigationButton(toolbar()).performClick();
        assertEquals(Boolean.FALSE, model().switchEnabled.getValue());
        assertTrue(fragment.requireActivity().isFinishing());
    }

    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
