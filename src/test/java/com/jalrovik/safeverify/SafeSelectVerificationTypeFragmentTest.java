package com.jalrovik.safeverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;

/** The "choose one" step of safe verification lists every option as a row; tapping a row opens that option's step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SafeSelectVerificationTypeFragmentTest {

    private static SafeGetVerificationStatusProtocol.Detail detail(String operateType, String showInfo) {
        SafeGetVerificationStatusProtocol.Detail d = new SafeGetVerificationStatusProtocol.Detail();
        d.operateType = operateType;
        d.showInfo = showInfo;
        d.pageUrl = "https://example.invalid/" + operateType;
        return d;
    }

    @Test
    public void listsTheOptionsAndOpensThePickedStep() {
        SafeGetVerificationStatusProtocol.Auth auth = new SafeGetVerificationStatusProtocol.Auth();
        auth.isChooseOne = true;
        auth.detailList = new ArrayList<>(Arrays.asList(detail("validatePassword", "Account password"), detail("bindMobile", "Bind a phone")));
        auth.detailSize = 2;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.authList = new ArrayList<>(Arrays.asList(auth));
        status.processToken = "pt-1";
        Intent intent = new Intent().putExtra("intent_extra_safe_status_result", status)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(null, "key", "req", "app", false));

        SafeVerificationMainActivity activity = Robolectric.buildActivity(SafeVerificationMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof SafeSelectVerificationTypeFragment);
        ViewGroup rows = shown.requireView().findViewById(R.id.fragment_safe_select_verification_content_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals(auth.detailList.get(1), rows.getChildAt(1).getTag());

        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SafeAddInfoGuideFragment);
    }
}
