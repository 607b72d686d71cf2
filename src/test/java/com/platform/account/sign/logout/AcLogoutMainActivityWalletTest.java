package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.WalletCardInfo;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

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

    @Test
    public void queryWithoutMinimumDealSecondsEndsWithInnerFieldNull() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WltDealConfig config = new WltDealConfig();
        config.setMaxDealSeconds(120);
        WltCardBean card = new WltCardBean();
        card.setCardId("card-1");
        WltQueryResult result = new WltQueryResult();
        result.setCode(0);
        result.setStatus("success");
        result.setConfig(config);
        result.setList(Collections.singletonList(card));
        int[] code = {0};

        new AcWalletCardHelper(null).showWalletCard(activity, new WalletCardInfo(true, result, -322070, "query card success"),
                (c, isContinue, msg) -> code[0] = c);

        assertEquals(-322052, code[0]);   // the wallet gave no minimum: the inner-field error, not a crash
    }
}
