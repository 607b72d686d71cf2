package com.platform.account.avatar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.jalrovik.app.AppContext;
import com.jalrovik.avatar3.UserInfoAvatarFragment;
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
import java.io.FileOutputStream;

/** AcAvatarPreviewActivity: shows the signed-in user's stored original avatar, full size, once it has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcAvatarPreviewActivityTest {

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    @Test
    public void showsTheStoredAvatarOfTheSignedInUser() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        info.setUserName("ann_user");
        info.setOriginalAvatarUrl(Uri.fromFile(avatar).toString());
        AcUserInfoDbManager.insertOrUpdate(info);

        AcAvatarPreviewActivity page = Robolectric.buildActivity(AcAvatarPreviewActivity.class).setup().get();
        UserInfoAvatarFragment avatarPage = (UserInfoAvatarFragment) page.getSupportFragmentManager()
                .findFragmentByTag(UserInfoAvatarFragment.class.getSimpleName());
        for (int i = 0; i < 100 && avatarPage.avatarView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Uri.fromFile(avatar).toString(), avatarPage.userInfo.getOriginalAvatarUrl());
        assertNotNull(avatarPage.avatarView.getDrawable());
        assertEquals(View.VISIBLE, avatarPage.contentLayout.getVisibility());
        assertEquals(View.GONE, avatarPage.statusView.getVisibility());
    }
}
