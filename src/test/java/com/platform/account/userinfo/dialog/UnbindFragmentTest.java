package com.platform.account.userinfo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.account.userinfo.data.UnBindBean;
import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The unbind warning: "to bind" hands the account type and its page to the host's view model; cancel hands nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnbindFragmentTest {

    private static AcUserCenterViewModel showAndClick(String type, int button) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UnbindFragment fragment = new UnbindFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "unbind");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) fragment.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
        return new ViewModelProvider(activity).get(AcUserCenterViewModel.class);
    }

    @Test
    public void toBindForEmailPostsTheEmailUnbindPage() {
        UnBindBean bean = showAndClick("EMAIL", DialogInterface.BUTTON_POSITIVE).mUnBind.getValue();
        assertEquals("EMAIL", bean.getType());
        assertEquals("emailPassiveUnbind", bean.getUrl());
    }

    @Test
    public void toBindForMobilePostsTheMobileUnbindPage() {
        UnBindBean bean = showAndClick("MOBILE", DialogInterface.BUTTON_POSITIVE).mUnBind.getValue();
        assertEquals("mobilePassiveUnbind", bean.getUrl());
    }

    @Test
    public void cancelPostsNothing() {
        assertNull(showAndClick("MOBILE", DialogInterface.BUTTON_NEGATIVE).mUnBind.getValue());
    }
}
