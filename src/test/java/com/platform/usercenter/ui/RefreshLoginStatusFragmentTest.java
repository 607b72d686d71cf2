package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Re-login dialog: names the account; sign-in is enabled once a password is typed and hands it to the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RefreshLoginStatusFragmentTest {

    private AlertDialog show(AppCompatActivity activity) {
        RefreshLoginStatusFragment.showLoginStatusDialog(activity.getSupportFragmentManager(), "ann@example.com", "42", false);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((RefreshLoginStatusFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RefreshLoginStatusFragment.TAG)).getDialog();
    }

    @Test
    public void typedPasswordGoesToTheSession() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConnectivityManager net = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        AlertDialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ac_ui_dialog_resignin_tips, "ann@example.com"),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Button signIn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(signIn.isEnabled());

        RefreshLoginStatusFragment page = (RefreshLoginStatusFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RefreshLoginStatusFragment.TAG);
        SessionViewModel session = new ViewModelProvider(activity, page.viewModelFactory).get(SessionViewModel.class);
        ((PasswordInputViewV3) dialog.findViewById(R.id.dialog_resignin_et_pwd)).setInputText("secret1");
        assertTrue(signIn.isEnabled());
        signIn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("secret1", session.errorLiveData.getValue());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelLeavesTheLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        show(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
