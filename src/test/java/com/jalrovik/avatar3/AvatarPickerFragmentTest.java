package com.jalrovik.avatar3;

import androidx.core.content.FileProvider;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.R;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.app.AppContext;
import com.jalrovik.avatar2.AvatarManager;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.pn.AccountSwitcher;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.init.AccountCore;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.init.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Avatar picker: opened by the avatar manager, it offers photo / album / cancel; cancel removes the picker. A returned
 * background that cannot be copied is answered as an error; the album opens the system gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AvatarPickerFragmentTest {

    @Before
    public void forgetRootsOfEarlierTests() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache; earlier tests had other data folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AcTokenManager.getInstance().hasPrimaryToken();   // the login flag outlives the test app
        AccountCore.awaitSignedOut();
    }

    private static AvatarPickerFragment open(FragmentActivity activity, List<Integer> results) {
        AvatarManager.showSelectPicture(activity, results::add, "user_center", new AcUserInfo(), android.R.id.content);
        ShadowLooper.idleMainLooper();
        return (AvatarPickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
    }

    @Test
    public void aSignedInUsersBackgroundThatCannotBeCopiedIsAnsweredAsAnError() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-1", "ann@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
        AcUserInfo info = new AcUserInfo();
        info.setSsoid("1001");
        AcUserInfoDbManager.insertOrUpdate(info);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        AvatarUploadHandler omoji = open(activity, results).photoPicker;

        AvatarUploadHandler.handleResponse(omoji, AcApiResponse.createSucceed(
                new AcAvatarResponse(null, "file:///no-such-folder/bg.webp", "")), new AccountSwitcher(10, omoji));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(-327003), results);
    }

    @Test
    public void theAlbumOnANewerSystemOpensTheSystemGallery() throws ReflectiveOperationException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AvatarPickerFragment picker = open(activity, new ArrayList<>());
        Field osVersion = BuildInfo.class.getDeclaredField("sOsVersion");
        osVersion.setAccessible(true);
        osVersion.set(null, 12);
        try {
            Intent pick = picker.albumPicker.buildCropIntent(false);
            assertEquals("com.coloros.gallery3d", pick.getPackage());
        } finally {
            BuildInfo.refresh();
        }
    }

    @Test
    public void offersTakeOrChooseAndCancelRemovesThePicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AcUserInfo userInfo = new AcUserInfo();
        AvatarManager.showSelectPicture(activity, result -> { }, "user_center", userInfo, android.R.id.content);
        ShadowLooper.idleMainLooper();
        String tag = AvatarPickerFragment.class.getSimpleName();
        AvatarPickerFragment picker = (AvatarPickerFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(picker);
        assertEquals("0", picker.hasSetAvatar);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(picker.dialogShowing);
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        CharSequence[] choices = activity.getResources().getTextArray(R.array.ac_string_userinfo_choose_photake_dialog_list);
        assertEquals(choices.length + 1, items.getAdapter().getCount());
        assertEquals(choices[0].toString(), items.getAdapter().getItem(0).toString());
        assertEquals(activity.getString(R.string.ac_string_ui_cancel),
                items.getAdapter().getItem(choices.length).toString());

        items.performItemClick(null, choices.length, choices.length);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(picker.dialogShowing);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
