package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.WalletCardInfo;
import com.jalrovik.logout3.LogoutViewModel;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The logout page's wallet pre-query (DelayedTaskRunner + QueryCardsCallback + WltRemoveNfcHelper): with no wallet app installed it records "unsupported". */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLogoutMainActivityWalletTest {

    @Test
    public void withoutWalletAppTheCardQueryEndsUnsupported() throws Exception {
        AcLogoutMainActivity activity = Robolectric.buildActivity(AcLogoutMainActivity.class).setup().get();
        AcWalletCardHelper helper = (AcWalletCardHelper) new ViewModelProvider(activity).get(LogoutViewModel.class).dialog;
        assertNotNull(helper);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {   // let the page's own chain settle first
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        new DispatchTask(6, helper, activity).run();   // the wallet step's card query
        for (int i = 0; i < 100 && (helper.cardInfo == null || helper.taskRunner.supportState.get() == -1); i++) {   // support check runs on the io executor
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, helper.taskRunner.supportState.get());   // no wallet package found
        WalletCardInfo info = helper.cardInfo;
        assertNotNull(info);
        assertFalse(info.isQuerySuccess());
        assertEquals(-322029, info.getCode());
    }
}
