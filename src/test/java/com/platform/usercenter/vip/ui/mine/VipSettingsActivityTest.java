package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Member app settings (route /vip/setting): the page opens with its settings list, filled from the server's settings
 * answer; with no answer (nothing serves the VIP settings here) only the page's own rows show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipSettingsActivityTest {

    @Test
    public void routeOpensTheSettingsPageWithItsOwnRows() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/vip/provider").navigation(); // the VIP network module, as the member app's start sets it up
        ARouter.getInstance().build("/vip/setting").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts the settings page", intent);
        assertEquals(VipSettingsActivity.class.getName(), intent.getComponent().getClassName());

        VipSettingsActivity activity = Robolectric.buildActivity(VipSettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ucvip_portal_vip_activity_settings_rv);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The page's own rows show, the server adds none, and signed out there is no sign-out row.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.ucvip_portal_user_settings_user_check_upgrade_lable)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.ucvip_portal_uc_guide_privacy_policy_title)));
        assertFalse(texts.contains(activity.getString(R.string.ucvip_portal_user_settings_user_logout_lable)));
    }

    private static VipSettingsActivity tapRevoke() {
        ARouter.getInstance().build("/vip/provider").navigation();
        VipSettingsActivity activity = Robolectric.buildActivity(VipSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ucvip_portal_vip_activity_settings_rv);
        View revoke = null;
        for (int i = 0; i < list.getChildCount() && revoke == null; i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(activity.getString(R.string.ucvip_portal_cta_revoke_label))) revoke = list.getChildAt(i);
        }
        assertNotNull("the revoke row", revoke);
        revoke.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void revokeRowShowsTheRevokeConfirmView() {
        VipSettingsActivity activity = tapRevoke();
        // the confirm view shows first; nothing is revoked before the user confirms
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UcCtaDialogFragment"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmedRevokeThatTheServerDoesNotRecordSaysItFailed() throws InterruptedException {
        VipSettingsActivity activity = tapRevoke();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UcCtaDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the revoke is logged to the account server first; nothing answers here, so consent stays
        String failed = activity.getString(R.string.ucvip_portal_cta_revoke_failed);
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
