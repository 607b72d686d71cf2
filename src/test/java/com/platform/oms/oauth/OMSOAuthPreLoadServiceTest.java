package com.platform.oms.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.platform.account.init.StartApp;
import com.platform.oms.bean.OMSOAuthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * OMSOAuthPreLoadService: a start without a usable request answers the caller at once with the
 * "unavailable" error and stops, asking no server. (The server path needs the product's own
 * OAuth server, whose address is built in, so it is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OMSOAuthPreLoadServiceTest {

    @Test
    public void startWithoutRequestAnswersUnavailableAndStops() {
        List<OMSOAuthResponse> answers = new ArrayList<>();
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            answers.add(msg.getData().getParcelable(OMSOAuthResponse.KEY_OAUTH_RESULT_DATA));
            return true;
        }));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OMSOAuthPreLoadService.class)
                .putExtra("EXYRA_THIRDPART_HANDLER", caller);

        OMSOAuthPreLoadService service = Robolectric.buildService(OMSOAuthPreLoadService.class, start)
                .create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).success);
        assertEquals("1003", answers.get(0).errorCode);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
