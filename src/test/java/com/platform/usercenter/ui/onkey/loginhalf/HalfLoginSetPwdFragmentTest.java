package com.platform.usercenter.ui.onkey.loginhalf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.robolectric.Shadows.shadowOf;

/** Half-screen "set a password" after sign-up: names the new account, enables next once typed; skip (when offered) ends the step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HalfLoginSetPwdFragmentTest {

    private AppCompatActivity activity;
    private SessionViewModel session;

    private HalfLoginSetPwdFragment show(boolean showSkip) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HalfLoginSetPwdFragment page = new HalfLoginSetPwdFragment();
        EventRegistry.getInstance().register(page);
        session = new ViewModelProvider(activity, page.viewModelFactory).get(SessionViewModel.class);
        UserInfo user = new UserInfo();
        user.userName = "bob@example.com";
        session.loginRegisterInfo = new LoginRegisterBean("register", user);
        Bundle args = new Bundle();
        args.putBoolean("show_skip", showSkip);
        args.putString("from", "half_login_register");
        page.setArguments(args);
        page.show(activity.getSupportFragmentManager(), "set_pwd");
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void namesTheAccountAndEnablesNextOnceTyped() {
        View root = show(false).requireDialog().findViewById(R.id.fu_btn_bind).getRootView();
        assertEquals("bob@example.com", ((TextView) root.findViewById(R.id.tv_email)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iBtnClose).getVisibility());
        ((AccountPassWordEditText) root.findViewById(R.id.input_password_layout_1)).getPasswordEdit().setText("Secret123");
        assertTrue(root.findViewById(R.id.fu_btn_bind).isEnabled());
    }

    @Test
    public void skipEndsTheStep() {
        View root = show(true).requireDialog().findViewById(R.id.fu_btn_bind).getRootView();
        root.findViewById(R.id.iBtnClose).performClick();
        for (int i = 0; i < 100 && session.verifyStateLiveData.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(session.verifyStateLiveData.getValue());
    }
}
