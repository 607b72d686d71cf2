package com.jalrovik.login3;

import com.platform.account.token.manager.AcTokenManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The token-invalid relogin page shows the account name of the stored primary token; login waits for a password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TokenInvalidLoginFragmentTest {

    /** The token database outlives a test in this JVM: leave no one signed in for the next tests. */
    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1234567");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Test
    public void showsThePrimaryTokenAccountAndEnablesLoginWithAPassword() throws InterruptedException {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1234567", "token", "ticket", "alice",
                "CN", 0, 0, 0L, "", "device", "Alice", "1", "1", String.valueOf(System.currentTimeMillis()), "", ""));
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        TokenInvalidLoginFragment page = new TokenInvalidLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        // The token is read on a background executor and posted back to the main looper.
        for (int i = 0; i < 100 && page.tvUserName.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertEquals("Alice", page.tvUserName.getText().toString());
        assertFalse(page.loginButton.isEnabled());
        page.passwordInput.getEditText().setText("secret-1");
        assertTrue(page.loginButton.isEnabled());
    }
}
