package com.jalrovik.usercenter2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.usercenter.R;
import com.jalrovik.app.AppContext;
import com.jalrovik.usercenter.StringResourceHelper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * UserInfoEntranceFragment: when the avatar picker reports a new photo, the list says so and shows the newly stored
 * avatar. (Not laid out: the row layout is not yet the list-item view the adapter needs; resource request filed.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoEntranceFragmentTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    private static String avatarRow(UserInfoEntranceFragment page) {
        for (AcUserInfoServiceItemBean row : (List<AcUserInfoServiceItemBean>) page.adapter.differ.getCurrentList()) {
            if (row.itemId == -114) return row.imgUrl;
        }
        return null;
    }

    private static String nameRow(UserInfoEntranceFragment page) {
        for (AcUserInfoServiceItemBean row : (List<AcUserInfoServiceItemBean>) page.adapter.differ.getCurrentList()) {
            if (row.itemId == -110) return row.serviceDetail;
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newAvatarFromThePickerIsAnnouncedAndListed() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setUserName("Ann");
        info.setAvatarUrl("file:///old.png");
        AcUserInfoDbManager.insertOrUpdate(info);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        UserInfoEntranceFragment page = new UserInfoEntranceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> "file:///old.png".equals(avatarRow(page)));
        assertEquals("file:///old.png", avatarRow(page));

        info.setAvatarUrl("file:///new.png");
        AcUserInfoDbManager.insertOrUpdate(info);
        page.refreshListener.onResult(-327001);
        await(() -> "file:///new.png".equals(avatarRow(page)));

        assertEquals(activity.getString(R.string.ac_string_userinfo_add_photo_success), ShadowToast.getTextOfLatestToast());
        assertEquals("file:///new.png", avatarRow(page));
    }

    @Test
    public void aProfileWithoutANameListsTheNameAsNotSet() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setAvatarUrl("file:///old.png");   // no user name
        AcUserInfoDbManager.insertOrUpdate(info);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        UserInfoEntranceFragment page = new UserInfoEntranceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> nameRow(page) != null);

        assertEquals(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_tips_no_write), nameRow(page));
    }
}
