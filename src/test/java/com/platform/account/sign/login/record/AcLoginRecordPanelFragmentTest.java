package com.platform.account.sign.login.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;
import com.jalrovik.loginhistory.SelectableLoginAdapter;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** The login-record panel: with no records it lists only "other account", and picking it asks for another login and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginRecordPanelFragmentTest {

    @Test
    public void otherAccountRowSelectsAnotherLoginAndCloses() throws InterruptedException {
        Intent open = new Intent().putExtras(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                new BizAppInfo("com.caller", "1.0", "", "", ""))).toExtras());
        AccountLoginMainActivity activity = Robolectric.buildActivity(AccountLoginMainActivity.class, open).setup().get();
        PwdLoginChildFragment host = new PwdLoginChildFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(activity.getContainerResId(), host).commitNow();
        LoginRecordViewModel records = ViewModelProviders.of(activity).get(LoginRecordViewModel.class);
        records.showHistoryPanel(host, host.getSourceInfo(), new AcMatchParameters("", "phone", false));
        DialogFragment sheet = null;
        for (int i = 0; i < 40 && (sheet == null || sheet.getChildFragmentManager().getFragments().isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AcHistoryPanelFragment");
        }
        assertNotNull(sheet);
        AcLoginRecordPanelFragment panel = null;
        for (androidx.fragment.app.Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof AcLoginRecordPanelFragment) {
                panel = (AcLoginRecordPanelFragment) f;
            }
        }
        assertNotNull(panel);
        RecyclerView list = panel.requireView().findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((SelectableLoginAdapter.SelectableViewHolder) list.findViewHolderForAdapterPosition(0)).listItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(records.selectOtherEvent.getValue().selectOtherLogin());
        assertEquals("phone", records.selectOtherEvent.getValue().getLoginType());
        assertNull("the panel closed", activity.getSupportFragmentManager().findFragmentByTag("AcHistoryPanelFragment"));
    }
}
