package com.platform.account.sign.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.init.StartApp;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcRegisterGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The quick-register step of the guidance chain sends the new account to the caller and ends the step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcQuickRegisterGuidePresenterTest {

    @Test
    public void theResultIsSentAndTheStepFinishes() {
        List<Message> sent = new ArrayList<>();
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> sent.add(Message.obtain(msg))));
        LoginRegisterSourceInfo sourceInfo = new LoginRegisterSourceInfo();
        AcGuidanceViewModel viewModel = new AcGuidanceViewModel();
        viewModel.setParam(AcGuidanceParam.getRegisterParam("1001", "at", "st", "pt", "com.example.caller", "user",
                new AcRegisterGuidanceParam(caller), sourceInfo, "phone"));
        List<LoginRegisterChainError> finished = new ArrayList<>();

        new AcQuickRegisterGuidePresenter().doHandle(null, viewModel, finished::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(1, finished.size());
        assertTrue(finished.get(0).isSuccess());
    }
}
