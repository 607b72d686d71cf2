package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.platform.account.base.data.AccountList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

/** Restore-complete (OS 3.0): the restored account record goes in front of the one kept on the device. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackupAndRestoreReceiverTest {
    private static final String RESTORED = "com.usercenter.action.receiver.action_restore_complete_OS3_0";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("account_record", Context.MODE_PRIVATE);

    private void receive(String action) {
        prefs.edit().putString("extra_key_account_record", "{\"mAccountList\":[\"old\",\"b\"]}").commit();
        Intent intent = new Intent(action).putExtra("extra_key_account_record", "{\"mAccountList\":[\"b\",\"new\"]}");
        new BackupAndRestoreReceiver().onReceive(app, intent);
    }

    private Object saved() {
        return AccountList.fromJson(prefs.getString("extra_key_account_record", null)).getAccountList();
    }

    @Test
    public void restoreCompletePutsRestoredAccountsFirst() {
        receive(RESTORED);
        assertEquals(Arrays.asList("b", "new", "old"), saved());
    }

    @Test
    public void otherActionLeavesTheRecordAlone() {
        receive("com.usercenter.action.other");
        assertEquals(Arrays.asList("old", "b"), saved());
    }
}
