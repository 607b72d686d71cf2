package com.platform.oms.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.platform.account.init.StartApp;
import com.platform.oms.bean.OMSOAuthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** AuthBottomWebDialogActivity: the confirm page in the bottom sheet answers the caller with the code and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthBottomWebDialogActivityTest {

    @Test
    public void confirmedInTheSheetAnswersWithTheCodeAndCloses() throws Exception {
        List<OMSOAuthResponse> answers = new ArrayList<>();
        Activity page = Robolectric.buildActivity(AuthBottomWebDialogActivity.class,
                OAuthPageActivityTest.authIntent(AuthBottomWebDialogActivity.class, answers)).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        OAuthPageActivityTest.pageCalls(sheet, OAuthPageActivityTest.FINISH_WITH_CODE);

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).success);
        assertEquals("c-123", ((OMSOAuthResponse.OMSAuthCodeResult) answers.get(0).authResult).code);
        assertTrue(page.isFinishing());
    }
}
