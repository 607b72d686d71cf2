package com.jalrovik.signin.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Scan-login confirmation (older sign-in generation): opened for a scanned QR id it polls the QR status and shows the loading state until the
 * server reports one; with no answer (nothing serves the QR status here; the scanned/confirmed states need that answer)
 * it stays loading, with neither the success nor the error state shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScanConfirmFragmentTest {

    @Test
    public void scannedQrShowsLoadingUntilTheStatusArrives() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScanConfirmFragment page = new ScanConfirmFragment();
        Bundle args = new Bundle();
        args.putString("extra_qid", "qid-1");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = page.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_page_loading_state).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.group_page_success_state).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.group_page_error_state).getVisibility());
    }
}
