package com.platform.usercenter.vip.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.account.init.StartApp;
import com.platform.usercenter.support.location.LocationInfoEntity;
import com.platform.usercenter.vip.utils.VIPConstant;
import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.jalrovik.util.JsonUtils;
import com.torlevex.usercenter.api.provider.IVipJsProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The VIP JS bridge's city answer: the picked city when there is one, else a location lookup (failing without permission). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipJsProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BsSpHelper.setSpValue(app, VIPConstant.KEY_SELECT_CITY, "");
    }

    private JSONObject answer(WebView web) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // javascript:vip.callback(7, 0, {...});
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    @Test
    public void pageGetsThePickedCity() throws Exception {
        LocationInfoEntity city = new LocationInfoEntity();
        city.setCity("Shenzhen");
        city.setLatitude(22.5);
        BsSpHelper.setSpValue(app, VIPConstant.KEY_SELECT_CITY, JsonUtils.toJson(city));
        WebView web = new WebView(app);

        IVipJsProvider provider = (IVipJsProvider) ARouter.getInstance().build("/vip/jsProvider").navigation();
        provider.registerCallback(new JsCallback(web, "vip", 7));

        JSONObject result = answer(web);
        assertTrue(result.getBoolean("success"));
        assertEquals("Shenzhen", result.getJSONObject("data").getString("city"));
        assertEquals(22.5, result.getJSONObject("data").getDouble("latitude"), 0.0);
    }

    @Test
    public void withoutAPickedCityItLocatesAndFailsWithoutPermission() throws Exception {
        WebView web = new WebView(app);
        IVipJsProvider provider = (IVipJsProvider) ARouter.getInstance().build("/vip/jsProvider").navigation();
        provider.registerCallback(new JsCallback(web, "vip", 8));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject result = answer(web);
        assertFalse(result.getBoolean("success"));
        assertFalse(result.has("data"));
    }
}
