package com.jalrovik.as;

import static org.junit.Assert.assertTrue;

import com.platform.account.init.StartApp;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The token-invalid page's answer to its token status query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ResultDispatcherTest {

    @Test
    public void aFirstQueryLostToTheNetworkShowsTheRetryDialog() {
        AcLoginTokenInvalidActivity page = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class).setup().get();
        page.extraDialog = null;   // the first answer: no retry dialog yet

        new ResultDispatcher(2, page).onChanged(AcNetResponse.createError(-317006, "no network", ""));
        assertTrue(page.extraDialog.isShowing());
    }
}
