package com.platform.usercenter.ui.freezetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.diff.DiffInjectManager;
import com.platform.account.init.StartApp;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Frozen-token dialog: shows the server's freeze title and cause; "cancel" hands over to the other-login path on the shared view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FrozenTokenFragmentTest {

    @Test
    public void showsTheCauseAndCancelStartsTheOtherLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrozenTokenFragment probe = new FrozenTokenFragment();
        DiffInjectManager.init();
        DiffInjectManager.getInstance().inject(probe);
        RefreshTokenViewModel model = new ViewModelProvider(activity, probe.mFactory).get(RefreshTokenViewModel.class);
        QueryUserinfoTokenBean.Response token = new QueryUserinfoTokenBean.Response();
        token.linkUrl = "https://example.invalid/unfreeze";
        token.expiredCauseTitle = "Account frozen";
        token.expiredCause = "Too many attempts";
        model.queryTokenLiveData.setValue(token);

        FrozenTokenFragment page = new FrozenTokenFragment();
        page.show(activity.getSupportFragmentManager(), "frozen");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) page.requireDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Too many attempts", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(model.refreshing);
        assertEquals(Boolean.TRUE, model.diffLoginLiveData.getValue());
    }

    @Test
    public void withoutACauseTheScreenCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrozenTokenFragment page = new FrozenTokenFragment();
        page.show(activity.getSupportFragmentManager(), "frozen");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
