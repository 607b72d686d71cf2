package com.platform.usercenter.old.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.safeverify.SafeSelectVerificationTypeFragment;
import com.jalrovik.safeverify.ValidateSmsCodeFragment;
import com.platform.account.init.StartApp;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The old verification list: walks the server's auth list, one page per step, and answers the caller's Messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SafeVerificationMainActivity2Test {

    private final List<Message> replies = new ArrayList<>();
    private final Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(Message.obtain(msg))));

    private FragmentActivity open(boolean chooseOne, String processToken, String... operateTypes) {
        SafeGetVerificationStatusProtocol.Auth auth = new SafeGetVerificationStatusProtocol.Auth();
        auth.isChooseOne = chooseOne;
        auth.detailList = new ArrayList<>();
        for (String type : operateTypes) {
            SafeGetVerificationStatusProtocol.Detail detail = new SafeGetVerificationStatusProtocol.Detail();
            detail.operateType = type;
            detail.pageUrl = "https://example.com/verify/" + type;
            auth.detailList.add(detail);
        }
        auth.detailSize = operateTypes.length;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.authList = new ArrayList<>(Collections.singletonList(auth));
        status.processToken = processToken;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeVerificationMainActivity2.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(caller, "modifyPwd", "req-3", "app", false))
                .putExtra("intent_extra_safe_status_result", status);
        FragmentActivity activity = Robolectric.buildActivity(SafeVerificationMainActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Test
    public void aMobileStepOpensTheSmsCodePage() {
        FragmentActivity activity = open(false, "pt-1", "validateMobile");
        assertTrue(shown(activity) instanceof ValidateSmsCodeFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aChooseOneAuthOpensTheTypeChoice() {
        FragmentActivity activity = open(true, "pt-1", "validatePassword", "validateMobile");
        assertTrue(shown(activity) instanceof SafeSelectVerificationTypeFragment);
    }

    @Test
    public void withoutProcessTokenThePageEndsAtOnce() {
        FragmentActivity activity = open(false, "", "validateMobile");
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutProcessTokenTheCallerGetsTheFailure() {
        open(false, "", "validateMobile");
        assertEquals(1, replies.size());
    }

    @Test
    public void theFirstOfTwoStepsIsNotTheLast() {
        FragmentActivity activity = open(false, "pt-1", "validateMobile", "validateEmail");
        assertFalse(shown(activity).requireArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false));
    }
}
