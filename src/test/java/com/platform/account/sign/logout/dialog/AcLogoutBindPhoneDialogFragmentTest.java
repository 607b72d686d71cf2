package com.platform.account.sign.logout.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The bind-phone options at logout: log out / cancel / back each report their code; a second open is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLogoutBindPhoneDialogFragmentTest {

    private final List<Integer> codes = new ArrayList<>();

    private AlertDialog open(FragmentManager manager) {
        AcLogoutBindPhoneDialogFragment.show(manager, codes::add);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((AcLogoutBindPhoneDialogFragment) manager
                .findFragmentByTag("AcLogoutBindPhoneDialogFragment")).getDialog();
    }

    @Test
    public void optionsReportTheirCodes() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        AlertDialog dialog = open(manager);
        ListView items = dialog.getListView();
        assertEquals(activity.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable),
                String.valueOf(items.getAdapter().getItem(1)));

        open(manager);
        assertEquals(List.of(AcLogoutBindPhoneDialogFragment.FRAGMENT_ALREADY_OPEN), codes);

        items.performItemClick(null, 1, 1);
        items.performItemClick(null, 2, 2);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AcLogoutBindPhoneDialogFragment.FRAGMENT_ALREADY_OPEN, AcLogoutBindPhoneDialogFragment.LOGOUT,
                AcLogoutBindPhoneDialogFragment.BTN_CANCEL, AcLogoutBindPhoneDialogFragment.BACK_CANCEL), codes);
        assertTrue(!dialog.isShowing());
    }
}
