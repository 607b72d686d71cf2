package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** "Other ways" row of the full login: lists the remaining configs; tapping a phone/email way makes it current and clears the typed account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginOtherFragmentTest {

    @Test
    public void listsOtherWaysAndTappingOneSwitchesToIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountLoginOtherFragment row = new AccountLoginOtherFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, row).commitNow();
        ViewModelProvider models = new ViewModelProvider(activity, row.mFactory);
        ComponentConfigViewModel config = models.get(ComponentConfigViewModel.class);
        config.refreshConfig();
        ShadowLooper.idleMainLooper();
        SessionViewModel session = models.get(SessionViewModel.class);
        session.accountName = "13800000000";

        RecyclerView list = row.requireView().findViewById(R.id.rv_other);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 400);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder email = list.findViewHolderForAdapterPosition(0);
        TextView name = email.itemView.findViewById(R.id.tv_name);
        assertEquals(activity.getString(config.getComponentVos().get("EMAIL").getTitleResId()), name.getText().toString());

        email.itemView.findViewById(R.id.fl_third).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("EMAIL", config.getCurrentConfigMap().getName());
        assertNull(session.accountName);
    }
}
