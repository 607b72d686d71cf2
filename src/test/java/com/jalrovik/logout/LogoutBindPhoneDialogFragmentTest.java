package com.jalrovik.logout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.family.CallbackDispatcher2;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The logout step's bind-phone dialog: "log out" lets the chain go on, cancel / back stop it, a second open is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutBindPhoneDialogFragmentTest {

    private final List<Integer> codes = new ArrayList<>();

    private void open(FragmentManager manager) {
        CallbackDispatcher2 listener = new CallbackDispatcher2(13,
                (com.jalrovik.callbacks.ResponseCallback<AcLogoutStepResult>) r -> codes.add(r.getCode()));
        new SwitchRunnable(13, manager, listener).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionsAnswerTheLogoutStep() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        open(manager);
        Dialog dialog = ((LogoutBindPhoneDialogFragment) manager.findFragmentByTag("AcLogoutBindPhoneDialogFragment")).getDialog();
        open(manager);
        assertEquals(List.of(-322080), codes); // already open

        ListView items = ((AlertDialog) dialog).getListView();
        items.performItemClick(null, 1, 1); // log out
        items.performItemClick(null, 2, 2); // cancel
        dialog.cancel();                     // back
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-322080, -322077, -322078, -322079), codes);
    }
}
