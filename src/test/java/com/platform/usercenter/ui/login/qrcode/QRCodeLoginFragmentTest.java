package com.platform.usercenter.ui.login.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.ComponentConfigRepository;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** QR login page: a final login error from the container drops the code and offers a refresh; the container's switch starts or stops polling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QRCodeLoginFragmentTest {

    private AppCompatActivity activity;
    private QRCodeLoginFragment page;

    private QRCodeSessionViewModel open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The login screen hosting the page creates the activity-scoped config model first (login flow).
        new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> type) {
                return (T) new ComponentConfigViewModel(new ComponentConfigRepository(null), new RequestHelper(), false, false, false);
            }
        }).get(ComponentConfigViewModel.class);
        page = new QRCodeLoginFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        QRCodeSessionViewModel session = new ViewModelProvider(activity).get(QRCodeSessionViewModel.class);
        session.qrCodeUrl = "qid-1";
        session.sessionId = "qr-image";
        return session;
    }

    private void containerReports(int code) {
        Bundle result = new Bundle();
        result.putString("errorData", "{\"status\":\"ERROR\",\"code\":" + code + ",\"message\":\"expired\"}");
        activity.getSupportFragmentManager().setFragmentResult("errorData", result);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyAFinalLoginErrorDropsTheCode() {
        QRCodeSessionViewModel session = open();
        containerReports(2310502);
        assertEquals("qid-1", session.qrCodeUrl);

        containerReports(2310503);
        assertNull(session.qrCodeUrl);
        assertNull(session.sessionId);
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.rl_error_layout).getVisibility());
    }

    @Test
    public void theContainersSwitchStartsAndStopsPolling() {
        QRCodeSessionViewModel session = open();
        session.errorEvent.setValue(true);
        assertTrue(session.loginSuccessEvent.getValue());
        session.errorEvent.setValue(false);
        assertFalse(session.loginSuccessEvent.getValue());
    }
}
