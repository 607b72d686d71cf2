package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AcUserInfoDetailActivity: the personal-info route lists the signed-in user's stored profile (nickname, gender).
 * The page is not laid out: the row layout ac_layout_item_userinfo is not yet the list-item view the adapter casts
 * it to (resource request filed), so the rows the page computes are checked rather than drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserInfoDetailActivityTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Test
    public void routeListsTheStoredProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setUserName("Ann");
        info.setSex("0");
        info.setCountry("CN");
        AcUserInfoDbManager.insertOrUpdate(info);

        ARouter.getInstance().build("/user_info/detail").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUserInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        AcUserInfoDetailActivity page = Robolectric.buildActivity(AcUserInfoDetailActivity.class, opened)
                .create().start().resume().get();
        UserInfoEntranceFragment list = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoEntranceFragment) list = (UserInfoEntranceFragment) f;
        }
        for (int i = 0; i < 100 && list.adapter.differ.getCurrentList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<Integer, String> rows = new HashMap<>();
        for (AcUserInfoServiceItemBean row : (List<AcUserInfoServiceItemBean>) list.adapter.differ.getCurrentList()) {
            rows.put(row.itemId, row.serviceDetail);
        }
        assertEquals("Ann", rows.get(-110));
        assertEquals(page.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female), rows.get(-112));
    }

    /** Laid out, the page draws its rows (row and footer layouts as UserInfoServiceAdapter builds them). */
    @Test
    public void laidOutPageShowsTheNicknameRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setUserName("Ann");
        info.setCountry("CN");
        AcUserInfoDbManager.insertOrUpdate(info);

        AcUserInfoDetailActivity page = Robolectric.buildActivity(AcUserInfoDetailActivity.class).setup().get();
        View decor = page.getWindow().getDecorView();
        for (int i = 0; i < 100 && !showsText(decor, "Ann"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(showsText(decor, "Ann"));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
