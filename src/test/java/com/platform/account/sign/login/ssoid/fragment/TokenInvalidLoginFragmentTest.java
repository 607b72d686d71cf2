package com.platform.account.sign.login.ssoid.fragment;

import com.platform.account.token.manager.AcTokenManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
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

/** The token-invalid login page reads the signed-in account from the primary token and shows its name. */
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

    private TokenInvalidLoginFragment open() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        TokenInvalidLoginFragment page = new TokenInvalidLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), page).commitNow();
        // The primary token is read on a background thread and posted back to the main looper.
        for (int i = 0; i < 100 && nameOf(page).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        return page;
    }

    private static String nameOf(TokenInvalidLoginFragment page) {
        return ((TextView) page.requireView().findViewById(R.id.tv_user_name)).getText().toString();
    }

    @Test
    public void showsTheAccountNameOfThePrimaryToken() throws InterruptedException {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1234567", "token", "ticket", "alice",
                "CN", 0, 0, 0L, "", "device", "Alice", "1", "1", String.valueOf(System.currentTimeMillis()), "", ""));
        TokenInvalidLoginFragment page = open();
        assertEquals("Alice", nameOf(page));
        assertFalse(page.requireView().findViewById(R.id.btn_login).isEnabled());
        ((NoMarginCOUICardSingleInputView) page.requireView().findViewById(R.id.input_password)).getEditText().setText("secret-1");
        assertTrue(page.requireView().findViewById(R.id.btn_login).isEnabled());
    }
}
