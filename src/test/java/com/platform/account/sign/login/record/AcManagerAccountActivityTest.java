package com.platform.account.sign.login.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.R;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The login-records page shows its title and hosts the account-choice list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcManagerAccountActivityTest {

    @Test
    public void showsTitleAndTheAccountChoiceList() {
        AcManagerAccountActivity activity = Robolectric.buildActivity(AcManagerAccountActivity.class).setup().get();
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(activity.getString(R.string.ac_string_userinfo_history_manager_login_records), activity.getTitle().toString());
        BiometricSelectAccountFragment list = (BiometricSelectAccountFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BiometricSelectAccountFragment.class.getName());
        assertNotNull(list);
        assertNotNull(list.recyclerView.getAdapter());
        System.out.println("records: " + list.recyclerView.getAdapter().getItemCount() + " finishing=" + activity.isFinishing());
    }

    private static AcLoginRecord record(String ssoid, String bindType, String accountId) {
        AcLoginRecord record = new AcLoginRecord(ssoid, bindType);
        record.setAccountId(accountId);
        record.setBindTime(System.currentTimeMillis());
        return record;
    }

    @Test
    public void listsTheStoredRecordsOfTheLoginConfigs() throws InterruptedException {
        AcLoginRecordDbManager.deleteAll();
        AcLoginRecordDbManager.insert(record("300000111", "phone", "13800000001"));
        AcLoginRecordDbManager.insert(record("300000222", "email", "a@example.com"));
        try {
            Intent open = new Intent().putExtra("key_login_config", new String[] {"phone", "email"});
            AcManagerAccountActivity activity = Robolectric.buildActivity(AcManagerAccountActivity.class, open).setup().get();
            BiometricSelectAccountFragment list = (BiometricSelectAccountFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(BiometricSelectAccountFragment.class.getName());
            // The records are read on a background executor and handed to the list.
            for (int i = 0; i < 100 && list.recyclerView.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2 + 1, list.recyclerView.getAdapter().getItemCount());   // two accounts and the footer
        } finally {
            AcLoginRecordDbManager.deleteAll();
        }
    }

    @Test
    public void deleteIconOfARecordAsksToRemoveIt() throws InterruptedException {
        AcLoginRecordDbManager.deleteAll();
        AcLoginRecordDbManager.insert(record("300000111", "phone", "13800000001"));
        try {
            Intent open = new Intent().putExtra("key_login_config", new String[] {"phone"});
            AcManagerAccountActivity activity = Robolectric.buildActivity(AcManagerAccountActivity.class, open).setup().get();
            BiometricSelectAccountFragment list = (BiometricSelectAccountFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(BiometricSelectAccountFragment.class.getName());
            for (int i = 0; i < 100 && list.recyclerView.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.recyclerView.layout(0, 0, 1080, 2000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // past the double-tap guard
            list.recyclerView.getChildAt(0).findViewById(R.id.iv_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm != null && confirm.isShowing());
            assertEquals(activity.getString(R.string.ac_string_remove),
                    confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            AcLoginRecordDbManager.deleteAll();
        }
    }

    @Test
    public void deleteIconTappedBeforeTheRefreshedListIsLaidOutIsIgnored() throws InterruptedException {
        AcLoginRecordDbManager.deleteAll();
        AcLoginRecordDbManager.insert(record("300000111", "phone", "13800000001"));
        try {
            Intent open = new Intent().putExtra("key_login_config", new String[] {"phone"});
            AcManagerAccountActivity activity = Robolectric.buildActivity(AcManagerAccountActivity.class, open).setup().get();
            BiometricSelectAccountFragment list = (BiometricSelectAccountFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(BiometricSelectAccountFragment.class.getName());
            for (int i = 0; i < 100 && list.recyclerView.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.recyclerView.layout(0, 0, 1080, 2000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // past the double-tap guard
            View delete = list.recyclerView.getChildAt(0).findViewById(R.id.iv_delete);
            android.app.Dialog before = ShadowDialog.getLatestDialog();

            // The records are handed to the list again (as after a removal) and the tap lands
            // before the next layout, while the row has no adapter position.
            list.accountAdapter.notifyDataSetChanged();
            delete.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertSame(before, ShadowDialog.getLatestDialog());   // no removal is asked for
        } finally {
            AcLoginRecordDbManager.deleteAll();
        }
    }
}
