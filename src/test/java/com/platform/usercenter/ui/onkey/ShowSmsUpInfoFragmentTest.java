package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.account.base.BizAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** SMS over today's limit: confirm hands the number back to the host, cancel tells it to stop. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowSmsUpInfoFragmentTest {

    private final Map<String, Bundle> results = new HashMap<>();
    private FragmentActivity activity;
    private AlertDialog dialog;

    @Before
    public void show() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        for (String key : new String[] {"VERIFY_CONFIRM_LISTENER_KEY", "CANCEL_LISTENER_KEY"}) {
            fm.setFragmentResultListener(key, activity, (k, b) -> results.put(k, b));
        }
        ShowSmsUpInfoFragment.showUpInfo(fm, "13800000000", "+86");
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(ShowSmsUpInfoFragment.TAG)).getDialog();
    }

    @Test
    public void confirmHandsBackTheNumber() {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.ac_ui_safe_sms_over_limit_today), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Bundle got = results.get("VERIFY_CONFIRM_LISTENER_KEY");
        assertEquals("13800000000", got.getString("URL_KEY"));
        assertEquals("+86", got.getString("TITLE_KEY"));
    }

    @Test
    public void cancelSendsTheCancelResult() {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertTrue(results.containsKey("CANCEL_LISTENER_KEY"));
    }
}
