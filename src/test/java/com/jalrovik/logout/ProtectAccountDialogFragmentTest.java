package com.jalrovik.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.usercenter.R;
import com.jalrovik.logout2.ProtectAccountDialogTask;
import com.jalrovik.logout3.LogoutViewModel;
import com.platform.account.init.StartApp;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The protect-account dialog of logout: asks to apply, or to resend when already applied; cancel closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProtectAccountDialogFragmentTest {

    private AcLogoutMainActivity activity;

    private AlertDialog show(boolean alreadyApplied) {
        activity = Robolectric.buildActivity(AcLogoutMainActivity.class).setup().get();
        LogoutViewModel session = new ViewModelProvider(activity).get(LogoutViewModel.class);
        AcProtectStatusResponse status = new AcProtectStatusResponse();
        status.inApplyQuitGuardianProcess = alreadyApplied;
        new ProtectAccountDialogTask(session, AcNetResponse.createSuccess(status), 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((ProtectAccountDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AcLogoutProtectAccountDialogFragment")).getDialog();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstTimeAsksToApplyAndCancelCloses() {
        AlertDialog dialog = show(false);
        assertEquals(activity.getString(R.string.ac_string_protect_need_apply_message), message(dialog));
        assertEquals(activity.getString(R.string.ac_string_protect_apply_logout),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AcLogoutProtectAccountDialogFragment"));
    }

    @Test
    public void alreadyAppliedOffersResend() {
        AlertDialog dialog = show(true);
        assertEquals(activity.getString(R.string.ac_string_protect_sended_message), message(dialog));
        assertEquals(activity.getString(R.string.ac_string_protect_resend),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
