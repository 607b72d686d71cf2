package com.jalrovik.oauth;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.platform.account.base.data.DefaultResultData;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The OAuth page's finish result: a result that asks for an answer but carries no operate ends the session with a data error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class H5ResultObserverTest {

    @Test
    public void resultWithoutOperateAnswersDataError() {
        List<Integer> codes = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        };
        AcOAuthProcess process = new AcOAuthProcess("https://example.com/oauth",
                new AcAuthRequestBean("app1", "key1", true, true),
                new AcBasicInfoBean("com.example.caller", "1.0", "1"), "caller", receiver);

        new H5ResultObserver(process).onChanged(DefaultResultData.create(0, "ok", "{\"data\":{\"needResult\":true}}"));

        assertEquals(Collections.singletonList(ResponseEnum.OAUTH_H5_DATA_ERROR.getCode()), codes);
    }
}
