package com.jalrovik.avatar3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

/** UserInfoAvatarFragment: when the stored avatar cannot be loaded, the page shows the no-connection error instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoAvatarFragmentTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Test
    public void avatarThatCannotLoadShowsTheError() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setOriginalAvatarUrl("file://" + new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        AcUserInfoDbManager.insertOrUpdate(info);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserInfoAvatarFragment page = new UserInfoAvatarFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView title = (TextView) ((ViewGroup) page.statusView.getChildAt(0)).getChildAt(1);
        String error = activity.getString(R.string.ac_string_network_status_tips_no_connect);
        for (int i = 0; i < 100 && !error.contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(error, title.getText().toString());
        assertEquals(View.VISIBLE, page.statusView.getVisibility());
        assertNull(page.avatarView.getDrawable());
    }
}
