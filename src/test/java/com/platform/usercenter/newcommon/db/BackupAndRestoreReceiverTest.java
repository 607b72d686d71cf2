package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.sign.common.bean.SelectAcBean;
import com.platform.account.sign.login.repository.core.ILoginRecordRepository;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Restore-complete (OS 3.0): the accounts of the restored record become login records of this device, which the
 * login pages read (the full-screen login fills its account field with the first and lists both).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackupAndRestoreReceiverTest {
    private static final String RESTORED = "com.usercenter.action.receiver.action_restore_complete_OS3_0";

    /** The accounts of the login records, as the login pages read them. */
    private static List<String> accounts() {
        List<String> accounts = new ArrayList<>();
        for (SelectAcBean record : ILoginRecordRepository.Companion.create().queryLoginRecord()) {
            accounts.add(record.getAccount());
        }
        return accounts;
    }

    @Test
    public void anAccountRestoredTwiceIsOneLoginRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(RESTORED)
                    .putExtra("extra_key_account_record", "{\"mAccountList\":[\"13800000001\"]}"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        AccountAppExecutors.get().singleThread().submit(() -> { }).get(); // the records are stored

        assertEquals(Arrays.asList("13800000001"), accounts());
    }

    @Test
    public void restoredAccountsBecomeTheLoginRecordsThatTheLoginPageReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
        app.sendBroadcast(new Intent(RESTORED)
                .putExtra("extra_key_account_record", "{\"mAccountList\":[\"13800000001\",\"13800000002\"]}"));
        shadowOf(Looper.getMainLooper()).idle();
        AccountAppExecutors.get().singleThread().submit(() -> { }).get(); // the records are stored

        assertEquals("the login records hold both", Arrays.asList("13800000001", "13800000002"), accounts());

        // the full-screen login, as the half-screen login hands over to it: its code login page (the default config's
        // first) fills the account field with the first record and its record list holds both
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class,
                new Intent(app, AccountLoginActivity.class).putExtra("fromMulChooseType", "1")).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        AccountUserNameEditText account = null;
        for (int i = 0; i < 100 && (account == null || account.getUserName().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : host.getChildFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getFragments()) {
                if (page instanceof AccountLoginMainFragment) {
                    account = page.requireView().findViewById(R.id.account_login_username_edit);
                }
            }
        }
        assertEquals("13800000001", account.getUserName());
        account.findViewById(R.id.account_login_record_iv).performClick();
        ListAdapter shown = ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getAdapter();
        assertEquals(2, shown.getCount());
        assertEquals("13800000002", ((com.platform.usercenter.data.SelectAcBean) shown.getItem(1)).getAccount());
    }
}
