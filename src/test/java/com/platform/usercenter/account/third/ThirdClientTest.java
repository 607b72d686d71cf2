package com.platform.usercenter.account.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.third.data.ThirdPartyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The third-party login client: init registers the login kinds built into the app; a kind without one fails with -3000. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdClientTest {

    @Test
    public void initOffersTheBuiltInLoginKinds() {
        ThirdClient client = new ThirdClient();
        client.init(RuntimeEnvironment.getApplication());

        // Facebook, Google and LINE are built in; WeChat and QQ are not (their app is not installed either)
        assertEquals(Arrays.asList(ThirdType.FB, ThirdType.GG, ThirdType.LN), client.supportType());
    }

    @Test
    public void loginWithAKindThatIsNotBuiltInFails() {
        ThirdClient client = new ThirdClient();
        client.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        LiveData<Resource<ThirdPartyBean>> result = client.login(activity, ThirdType.WEI_XIN);
        List<Resource<ThirdPartyBean>> seen = new ArrayList<>();
        result.observe(activity, seen::add);

        assertEquals(1, seen.size());
        assertTrue(Resource.isError(seen.get(0).status));
        assertEquals(-3000, seen.get(0).code);
    }
}
