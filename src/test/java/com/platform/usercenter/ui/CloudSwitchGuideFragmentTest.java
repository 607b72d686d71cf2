package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.ui.web.CloudWebActivity;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Cloud Switch Guide (开启云服务), inside CloudedFragment: agreement links open the cloud web page; back ends the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudSwitchGuideFragmentTest {

    private AppCompatActivity activity;
    private CloudSwitchGuideFragment guide;

    @Before
    public void freshRouter() throws InterruptedException {
        AccountCore.restartRouter();
    }

    @After
    public void tearDown() throws InterruptedException {
        CloudProvider.guideType = -1;
        AcTokenDbManager.deletePrimaryToken("30001001");
        AccountCore.awaitSignedOut();
    }

    private CloudFindPhoneViewModel open() throws InterruptedException {
        CloudedFragment host = CloudedFragmentTest.open(0);
        activity = (AppCompatActivity) host.requireActivity();
        guide = (CloudSwitchGuideFragment) host.getChildFragmentManager().findFragmentById(R.id.container);
        return new ViewModelProvider(activity).get(CloudFindPhoneViewModel.class);
    }

    @Test
    public void agreementLinkOpensTheCloudAgreementPage() throws InterruptedException {
        open();
        TextView statement = guide.requireView().findViewById(R.id.tv_private_statement);
        String agreement = activity.getString(R.string.cloud_user_agreement);
        assertEquals(activity.getString(R.string.cloud_boot_guide_license_format, agreement,
                activity.getString(R.string.cloud_boot_guide_privacy)), statement.getText().toString());
        Spanned text = (Spanned) statement.getText();
        int at = text.toString().indexOf(agreement);
        ClickableSpan[] links = text.getSpans(at, at + 1, ClickableSpan.class);
        links[0].onClick(statement);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("url_operation", 0));
    }

    @Test
    public void findPhoneRowIsHiddenWithoutTheFindPhoneApp() throws InterruptedException {
        open();
        assertEquals(View.GONE, guide.requireView().findViewById(R.id.rl_function3).getVisibility());
    }

    @Test
    public void backEndsTheFlow() throws InterruptedException {
        CloudFindPhoneViewModel model = open();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(model.showError.getValue());
    }
}
