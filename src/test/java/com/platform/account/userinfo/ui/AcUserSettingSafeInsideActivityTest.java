package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

/**
 * AcUserSettingSafeInsideActivity: the security-suggestions page asks the account server for open suggestions; with
 * no answer (no server runs here) it lists none and shows the all-done state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserSettingSafeInsideActivityTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Test
    public void noSuggestionsShowsTheAllDoneState() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        ActivityController<AcUserSettingSafeInsideActivity> controller = Robolectric.buildActivity(AcUserSettingSafeInsideActivity.class);
        // The page brings its own toolbar: the theme its manifest entry needs (requested) has no window action bar.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AcUserSettingSafeInsideActivity page = controller.setup().get();
        for (int i = 0; i < 200 && page.emptyView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(page.getString(R.string.ac_string_account_setting_complete_all_safe_suggestions),
                ((TextView) page.emptyView.getChildAt(1)).getText().toString());
        assertTrue(page.adapter.items.isEmpty());
    }
}
