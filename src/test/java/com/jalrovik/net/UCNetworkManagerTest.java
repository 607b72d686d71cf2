package com.jalrovik.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.support.net.bean.AcApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/** UCNetworkManager: a failed request gets a localized message, not "unKnown". */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UCNetworkManagerTest {

    @Test
    public void timeoutAndRefusedConnectionReadAsAConnectError() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = context;
        AcApiResponse timeout = UCNetworkManager.toErrorResponse(new SocketTimeoutException("timeout"));
        AcApiResponse refused = UCNetworkManager.toErrorResponse(new ConnectException("refused"));

        assertEquals(-3170103, timeout.code);
        assertEquals(context.getString(R.string.ac_string_ui_error_connect), timeout.message);
        assertEquals(-3170104, refused.code);
        assertEquals(context.getString(R.string.ac_string_ui_error_connect), refused.message);
    }
}
