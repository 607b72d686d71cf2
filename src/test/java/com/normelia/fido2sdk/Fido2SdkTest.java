package com.normelia.fido2sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.auth.ResultCallback;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** FIDO2 client: Fido2Sdk.execute picks the task by the request's options and reports failures through the callback. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Fido2SdkTest {

    private final List<String> errors = new ArrayList<>();

    private void execute(RequestOptions options) throws InterruptedException {
        AuthRequestParser request = new AuthRequestParser();
        request.options = options;
        Fido2Sdk.getInstance().execute(RuntimeEnvironment.getApplication(), request, new ResultCallback<Fido2Response>() {
            @Override public void onError(int code, String message) { errors.add(code + " " + message); }
            @Override public void onResult(Fido2Response response) { errors.add("result"); }
        });
        // The tasks run on the SDK's pool and answer on the main thread.
        for (int i = 0; i < 250 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unknownOptionsAreAParameterError() throws Exception {
        execute(null);
        assertEquals("[506 request parameter error:Options Unknown]", errors.toString());
    }

    @Test
    public void registrationWithoutChallengeIsRefused() throws Exception {
        execute(new PublicKeyCredentialCreationOptions());
        assertEquals("[506 request parameter error:challenge cannot be empty]", errors.toString());
    }

    @Test
    public void registrationWithoutAnAuthenticatorOnTheDeviceIsNotSupported() throws Exception {
        PublicKeyCredentialCreationOptions options = new PublicKeyCredentialCreationOptions();
        options.setChallenge(new byte[] {1, 2, 3});
        execute(options);
        assertEquals("[501 not supported, because ApiClient]", errors.toString());
    }
}
