package com.jalrovik.safeverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.R;
import com.jalrovik.selectcountry.TitleSubscriber;
import com.platform.account.init.StartApp;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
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

/**
 * The add-info guide step of the safe verification lists (SafeVerificationMainActivity2, SafeVerificationMainActivity):
 * its texts follow the detail's operateType, and "add" opens the detail's H5 page with the process token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SafeAddInfoGuideFragmentTest {

    private FragmentActivity open(String operateType, String optionType) {
        return open(SafeVerificationMainActivity2.class, operateType, optionType);
    }

    private FragmentActivity open(Class<? extends FragmentActivity> host, String operateType, String optionType) {
        SafeGetVerificationStatusProtocol.Detail detail = new SafeGetVerificationStatusProtocol.Detail();
        detail.operateType = operateType;
        detail.optionType = optionType;
        detail.contactId = "c7";
        detail.pageUrl = "https://example.com/add/" + operateType;
        SafeGetVerificationStatusProtocol.Auth auth = new SafeGetVerificationStatusProtocol.Auth();
        auth.detailList = new ArrayList<>(Collections.singletonList(detail));
        auth.detailSize = 1;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.authList = new ArrayList<>(Collections.singletonList(auth));
        status.processToken = "pt-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(
                        new Messenger(new Handler(Looper.getMainLooper())), "modifyPwd", "req-1", "app", false))
                .putExtra("intent_extra_safe_status_result", status);
        FragmentActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void optionalBindMobileOffersSkipAndAddOpensThePage() {
        FragmentActivity activity = open("bindMobile", "optional");
        Fragment guide = shown(activity);
        assertTrue(guide instanceof SafeAddInfoGuideFragment);
        View root = guide.requireView();
        assertEquals(activity.getString(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_tip),
                text(root, R.id.fragment_safe_add_info_guide_content_tips_1));
        assertEquals(activity.getString(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_skip),
                text(root, R.id.fragment_safe_add_info_guide_content_skip));
        assertEquals(activity.getString(R.string.ac_string_ui_activity_bind_mobile_title_bind), text(root, R.id.add_button));

        root.findViewById(R.id.add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = shown(activity);
        assertTrue(page instanceof TitleSubscriber);
        assertEquals("https://example.com/add/bindMobile?processToken=pt-1&contactId=c7&isVerify=true",
                page.requireArguments().getString("web_view_init_url"));
    }

    @Test
    public void setPasswordHasNoSkip() {
        View root = shown(open("setPassword", "optional")).requireView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ac_string_diff_safe_verification_add_info_guide_set_password_tip),
                text(root, R.id.fragment_safe_add_info_guide_content_tips_1));
        assertEquals("", text(root, R.id.fragment_safe_add_info_guide_content_skip));
        assertEquals(View.GONE, root.findViewById(R.id.fragment_safe_add_info_guide_content_tips_2).getVisibility());
    }

    @Test
    public void addOpensThePageInsideSafeVerificationMainActivityToo() {
        FragmentActivity activity = open(SafeVerificationMainActivity.class, "bindEmail", null);
        shown(activity).requireView().findViewById(R.id.add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof TitleSubscriber);
        assertFalse(activity.isFinishing());
    }
}
