package com.platform.usercenter.credits.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.CreditRepositoryImpl;
import com.platform.account.init.StartApp;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CreditSignData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Sign-in success dialog: the sign data picks which popup is inflated (gift, banner, or the default one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignSuccesDialogTest {

    /** Shows the dialog for the data and tells whether each stub was inflated. */
    private static View show(CreditSignData data) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The host sign-in page holds the shared SignViewModel (made by its injected factory) before the dialog shows.
        new ViewModelProvider(host, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> c) {
                return (T) new SignViewModel(new CreditRepositoryImpl());
            }
        }).get(SignViewModel.class);
        SignSuccesDialog.showDialog(host, data);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof SignSuccesDialog);
        View root = ((DialogFragment) shown).getDialog().getWindow().getDecorView();
        assertNotNull(root);
        return root;
    }

    private static boolean inflated(View root, int stubId) {
        View v = root.findViewById(stubId);
        return !(v instanceof ViewStub);
    }

    @Test
    public void signGiftShowsTheGiftPopup() {
        CreditSignData data = new CreditSignData();
        data.signGiftStatus = "HAVE_SIGN_GIFT";
        View root = show(data);
        assertTrue(inflated(root, R.id.sign_gift));
        assertFalse(inflated(root, R.id.sign_default));
    }

    @Test
    public void noGiftWithBannerShowsTheBanner() {
        CreditSignData data = new CreditSignData();
        data.signGiftStatus = "NO_SIGN_GIFT";
        data.signPopupInfo = new CreditSignData.SignPopupInfo();
        data.signPopupInfo.popupInfo = new CreditSignData.PopupInfo();
        data.signPopupInfo.popupInfo.popupType = "BANNER";
        View root = show(data);
        assertTrue(inflated(root, R.id.sign_banner));
        assertFalse(inflated(root, R.id.sign_gift));
    }

    @Test
    public void noStatusShowsTheDefaultPopup() {
        View root = show(new CreditSignData());
        assertTrue(inflated(root, R.id.sign_default));
        assertFalse(inflated(root, R.id.sign_banner));
    }
}
