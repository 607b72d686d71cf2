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

import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.R;
import com.jalrovik.avatar2.AvatarManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Avatar picker: opened by the avatar manager, it offers photo / album / cancel; cancel removes the picker. */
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
