package com.platform.usercenter.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The user-agreement entry opens the mode-menu page as a full page whose toolbar names the agreement, holding the terms web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModeMenuContainerActivityTest {

    @Test
    public void userAgreementOpensTheTermsPage() {
        Application app = RuntimeEnvironment.getApplication();
        ModeMenuContainerActivity.startUserAgreement(app, false);
        Intent open = shadowOf(app).getNextStartedActivity();
        ModeMenuContainerActivity page = Robolectric.buildActivity(ModeMenuContainerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collect(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.ac_activity_registration_title)));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RegitserTermWebFragment);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
