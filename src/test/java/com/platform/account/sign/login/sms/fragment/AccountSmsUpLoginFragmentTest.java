package com.platform.account.sign.login.sms.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.sign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The SMS-up login page: its login button opens a sheet offering SIM card 1 and SIM card 2. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSmsUpLoginFragmentTest {

    @Test
    public void loginButtonOffersBothSimCards() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountSmsUpLoginFragment page = new AccountSmsUpLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.requireView().findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListAdapter items = sheet.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals(activity.getString(R.string.ac_string_half_login_sims_use_card_1), items.getItem(0).toString());
        assertEquals(activity.getString(R.string.ac_string_half_login_sims_use_card_2), items.getItem(1).toString());
    }
}
