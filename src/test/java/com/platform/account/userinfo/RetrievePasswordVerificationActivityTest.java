package com.platform.account.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** RetrievePasswordVerificationActivity: signed in, the page names the account to verify; signed out, it cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RetrievePasswordVerificationActivityTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.deletePrimaryToken("1001");
    }

    @Test
    public void signedInPageNamesTheAccount() {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();

        RetrievePasswordVerificationActivity page =
                Robolectric.buildActivity(RetrievePasswordVerificationActivity.class).setup().get();

        assertFalse(page.isFinishing());
        assertEquals("ann_user", page.userName);
        assertEquals(page.getString(R.string.ac_string_diff_persional_detail_et_user_prefix, "ann@example.com"),
                page.accountView.getText().toString());
    }

    @Test
    public void signedOutPageCancels() {
        AcTokenManager.getInstance().hasPrimaryToken();

        RetrievePasswordVerificationActivity page =
                Robolectric.buildActivity(RetrievePasswordVerificationActivity.class).setup().get();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void serverMessageOfARefusedCheckIsShownAsIs() {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        RetrievePasswordVerificationActivity page =
                Robolectric.buildActivity(RetrievePasswordVerificationActivity.class).setup().get();
        RetrievePasswordVerificationProtocol.VerifyPswResult result = new RetrievePasswordVerificationProtocol.VerifyPswResult();
        result.setResult(3009);
        result.setResultMsg("Too many attempts, try later");

        new RetrievePasswordCallback(page).onSuccess(result);

        assertEquals("Too many attempts, try later", ShadowToast.getTextOfLatestToast());
    }
}
