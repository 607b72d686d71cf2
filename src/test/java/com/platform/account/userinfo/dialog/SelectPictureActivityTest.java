package com.platform.account.userinfo.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** SelectPictureActivity: hosts the avatar chooser, handing it the caller's origin and whether an avatar is set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectPictureActivityTest {

    @Test
    public void opensTheChooserWithTheCallersOriginAndAvatarState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class)
                .putExtra("origin", "user_info_detail").putExtra("hasSetAvatar", "true");
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        SelectPictureFragment chooser = (SelectPictureFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectPictureFragment.TAG);
        assertEquals("user_info_detail", chooser.requireArguments().getString("origin"));
        assertEquals("true", chooser.requireArguments().getString("hasSetAvatar"));
    }
}
