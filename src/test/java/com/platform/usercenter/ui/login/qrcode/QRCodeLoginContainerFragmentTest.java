package com.platform.usercenter.ui.login.qrcode;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** QR login container: opens on the QR page; when the authorize tab was current, it reopens the authorize page instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QRCodeLoginContainerFragmentTest {

    private Fragment shownPage(String tab) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QRCodeLoginContainerFragment probe = new QRCodeLoginContainerFragment();
        EventRegistry.getInstance().register(probe);
        ViewModelProvider models = new ViewModelProvider(activity, probe.viewModelFactory);
        models.get(ComponentConfigViewModel.class); // created first by the login screen around the container
        models.get(QRCodeSessionViewModel.class).sessionToken = tab;
        QRCodeLoginContainerFragment container = new QRCodeLoginContainerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
        ShadowLooper.idleMainLooper();
        return container.getChildFragmentManager().findFragmentById(R.id.account_qrcode_container);
    }

    @Test
    public void opensOnTheQrPage() {
        assertTrue(shownPage(null) instanceof QRCodeLoginFragment);
    }

    @Test
    public void authorizeTabReopensTheAuthorizePage() {
        assertTrue(shownPage(AccountContainerFragment.LoginTabType.INSTANCE.getAuthorizeType()) instanceof AuthorizeUserinfoFragment);
    }
}
