package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.data.ServiceParseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.Map;

/**
 * AcUserInfoDetailFragment: lists the signed-in user's stored nickname and gender; the birthday row stays out until
 * the real-name status is known, and gender then closes its group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserInfoDetailFragmentTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Test
    public void listsTheStoredProfileWithoutBirthdayUntilRealNameIsKnown() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setUserName("Ann");
        info.setSex("1");
        info.setBirthday("1990-05-17");
        AcUserInfoDbManager.insertOrUpdate(info);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcUserInfoDetailFragment page = new AcUserInfoDetailFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 100 && page.mUserInfoAdapter.getDataList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<Integer, ServiceParseInfo.ServiceParseItem> rows = new HashMap<>();
        for (ServiceParseInfo.ServiceParseItem row : page.mUserInfoAdapter.getDataList()) {
            rows.put(row.serviceItem.serviceId, row);
        }
        assertEquals("Ann", rows.get(-110).serviceItem.serviceDetail);
        assertEquals(activity.getString(R.string.ac_string_userinfo_activity_user_profile_usertab_male),
                rows.get(-112).serviceItem.serviceDetail);
        assertFalse(rows.containsKey(-113));
        assertTrue(rows.get(-112).serviceItem.showLine);
    }

    @Test
    public void aProfileNoLongerAdultLosesTheChildAccountRowOnReturn() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setUserName("Ann");
        info.setSex("1");
        info.setBirthday("1990-05-17");
        info.setClassifyByAge("ADULT");
        info.setChildNum("2");
        AcUserInfoDbManager.insertOrUpdate(info);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AcUserInfoDetailFragment page = new AcUserInfoDetailFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 100 && page.mUserInfoAdapter.getDataList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasRow(page, -118));

        info.setClassifyByAge("CHILD");
        AcUserInfoDbManager.insertOrUpdate(info);
        controller.pause().resume();
        for (int i = 0; i < 40 && hasRow(page, -118); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(hasRow(page, -118));
    }

    private static boolean hasRow(AcUserInfoDetailFragment page, int serviceId) {
        for (ServiceParseInfo.ServiceParseItem row : page.mUserInfoAdapter.getDataList()) {
            if (row.serviceItem.serviceId == serviceId) {
                return true;
            }
        }
        return false;
    }
}
