package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.repository.ComponentConfigRepository;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** "More ways to log in": lists the current login's other options; a tap makes it the current option and closes; nothing to list closes at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginMoreDialogFragmentTest {

    private AppCompatActivity activity;

    /** The login screen that opens the dialog creates the activity-scoped config model first (login flow, built-in config). */
    private ComponentConfigViewModel hostModel() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        return new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> type) {
                return (T) new ComponentConfigViewModel(new ComponentConfigRepository(null), new RequestHelper(), false, false, false);
            }
        }).get(ComponentConfigViewModel.class);
    }

    private AccountLoginMoreDialogFragment show() {
        AccountLoginMoreDialogFragment more = new AccountLoginMoreDialogFragment();
        more.showNow(activity.getSupportFragmentManager(), "more");
        ShadowLooper.idleMainLooper();
        return more;
    }

    @Test
    public void listsTheOtherOptionAndATapSwitchesToIt() {
        ComponentConfigViewModel model = hostModel();
        model.refreshConfig();
        assertEquals(Arrays.asList("VERIFY_CODE", "PD"), model.getCurrentConfigMap().getConfig());

        AccountLoginMoreDialogFragment more = show();
        Dialog dialog = more.requireDialog();
        RecyclerView list = dialog.findViewById(R.id.more_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(activity.getString(R.string.ac_account_boot_pwd_login),
                ((TextView) row.itemView.findViewById(R.id.name_tv)).getText().toString());

        row.itemView.findViewById(R.id.loginMore_ll).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("PD", "VERIFY_CODE"), model.getCurrentConfigMap().getConfig());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nothingToListClosesAtOnce() {
        hostModel();
        show();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("more"));
    }
}
