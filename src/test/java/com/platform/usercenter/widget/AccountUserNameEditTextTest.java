package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SelectAcBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The login record popup: a row reused at another position takes that position's size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountUserNameEditTextTest {

    @Test
    public void aFirstRowReusedInTheMiddleIsAPlainRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountUserNameEditText edit = new AccountUserNameEditText(activity);
        activity.setContentView(edit);
        ShadowLooper.idleMainLooper();
        edit.setLoginUserRecord(new ArrayList<>(Arrays.asList(new SelectAcBean("1", "a@example.com", "", 0L),
                new SelectAcBean("2", "b@example.com", "", 0L), new SelectAcBean("3", "c@example.com", "", 0L))));
        edit.findViewById(R.id.account_login_record_iv).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        View middle = list.getAdapter().getView(1, null, list);
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);

        assertEquals(middle.getLayoutParams().height, reused.getLayoutParams().height);
        assertEquals(middle.getPaddingTop(), reused.getPaddingTop());
    }
}
