package com.platform.usercenter.ui.refreshtoken;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

/** Refresh-token code dialog (SMS): names the account and the masked phone the code goes to; close hands over to the other login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RefreshTokenVerifyLoginFragmentTest {

    @Test
    public void smsDialogNamesTheMaskedPhoneAndCloseHandsOver() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RefreshTokenVerifyLoginFragment probe = new RefreshTokenVerifyLoginFragment();
        DiffInjectManager.init();
        DiffInjectManager.getInstance().inject(probe);
        RefreshTokenViewModel model = new ViewModelProvider(activity, probe.viewModelFactory).get(RefreshTokenViewModel.class);
        QueryUserinfoTokenBean.Response token = new QueryUserinfoTokenBean.Response();
        token.accountName = "Ann";
        token.boundMobile = "13812345678";
        model.queryTokenLiveData.setValue(token);

        RefreshTokenVerifyLoginFragment page = new RefreshTokenVerifyLoginFragment();
        Bundle args = new Bundle();
        args.putString("account_type", "MOBILE");
        args.putBoolean("from_one_key", false);
        page.setArguments(args);
        page.show(activity.getSupportFragmentManager(), "code");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = page.requireDialog();

        assertEquals(activity.getString(R.string.ac_com_refresh_token_title, "Ann"),
                ((TextView) dialog.findViewById(R.id.tvLoginTitle)).getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.tvLoginMessage)).getText().toString();
        assertEquals(activity.getString(R.string.ac_com_refresh_send_to_tel, "138****5678"), message);

        dialog.findViewById(R.id.iBtnClose).performClick();
        assertEquals(Boolean.TRUE, model.diffLoginLiveData.getValue());
    }
}
