package com.platform.account.credentialmanager;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import com.platform.account.api.ICredentialProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The passkey provider (route /credential/passkey) refuses to register a passkey below Android 14 with code -318079. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ICredentialProviderImplTest {

    @Test
    public void registerPasskeyIsRefusedBeforeAndroid14() {
        ICredentialProvider provider = new ICredentialProviderImpl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> failures = new ArrayList<>();
        provider.registerPasskey(null, activity, "login", "ssoid-1", "token-1", new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                failures.add(0);
            }

            @Override
            public void onFailure(int code, String message) {
                failures.add(code);
            }
        });
        assertEquals(List.of(-318079), failures);
    }
}
