package com.platform.usercenter.ui.refreshtoken;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.diff.DiffInjectManager;
import com.platform.account.init.StartApp;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Refresh-token password dialog: fills its title and "other way" from the queried token; close hands over to the other login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RefreshTokenPwdLoginFragmentTest {

    private RefreshTokenViewModel model;

    private Dialog open(QueryUserinfoTokenBean.Response token) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RefreshTokenPwdLoginFragment probe = new RefreshTokenPwdLoginFragment();
        DiffInjectManager.init();
        DiffInjectManager.getInstance().inject(probe);
        model = new ViewModelProvider(activity, probe.viewModelFactory).get(RefreshTokenViewModel.class);
        model.queryTokenLiveData.setValue(token);
        Fragment parent = new Fragment(android.R.layout.simple_list_item_1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        RefreshTokenPwdLoginFragment page = new RefreshTokenPwdLoginFragment();
        Bundle args = new Bundle();
        args.putString("from_log_tag", "test");
        page.setArguments(args);
        page.show(parent.getChildFragmentManager(), "pwd");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page.requireDialog();
    }

    @Test
    public void boundMobileOffersTheCodeLoginAndCloseHandsOver() {
        QueryUserinfoTokenBean.Response token = new QueryUserinfoTokenBean.Response();
        token.accountName = "Ann";
        token.boundMobile = "138****0000";
        Dialog dialog = open(token);
        String expected = dialog.getContext().getString(R.string.ac_com_refresh_token_title, "Ann");
        assertEquals(expected, ((TextView) dialog.findViewById(R.id.tvLoginTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvLoginWithVerifyCode).getVisibility());

        dialog.findViewById(R.id.iBtnClose).performClick();
        assertEquals(Boolean.TRUE, model.diffLoginLiveData.getValue());
    }

    @Test
    public void causeWithoutContactsShowsTheCauseAndNoOtherWay() {
        QueryUserinfoTokenBean.Response token = new QueryUserinfoTokenBean.Response();
        token.accountName = "Ann";
        token.expiredCause = "Password changed elsewhere";
        Dialog dialog = open(token);
        assertEquals("Password changed elsewhere", ((TextView) dialog.findViewById(R.id.tvLoginTitle)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvLoginWithVerifyCode).getVisibility());
    }
}
