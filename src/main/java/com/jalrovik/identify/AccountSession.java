/*
 * Builds verification page URLs and maps scene keys to scene ids. The URL comes from the URL cache
 * for the given source info. When the cache has none, a fixed fallback URL is used instead. The
 * scene id and the region for the context are then formatted into it.
 */
package com.jalrovik.identify;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.region.RegionHelper;
import com.jalrovik.url.UrlCache;
import com.google.gson.Gson;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AccountSession {
    public final UrlCache urlCache = new UrlCache();
    public final AccountStore accountStore = new AccountStore();

    /**
     * Parses the fixed JSON object on every call and returns the value stored under key, or null
     * when the key is absent.
     */
    public static String getSceneId(String key) {
        return (String) ((Map) new Gson()
                .fromJson("{\"LogoutCloseFindPhone\":\"J2A1XmPX5tapvxXCUi4y\",\"LogoutDeleteUserData\":\"54hrM2y3DFwFWf4uLNLX\",\"LogoutDefault\":\"6mHe2k1CqhMXxLjXWsYw\",\"LogoutWithExpiredToken\":\"HDzLNuBqpBa8zn9zv2R7\",\"bindKouKou\":\"CGLnSfegPACWVTvcBrhU\",\"bindWechat\":\"YH4FAgk6N4154du8ia1s\",\"bindGoogle\":\"S5uQ8HWGNsC9dvJBw6fq\",\"bindLine\":\"LLCYS69CGKEGAvZ1JBQC\",\"unbindKouKou\":\"X1pqjwm6V6YgMwz9Zsdb\",\"unbindWechat\":\"FkwC5HXooUQSXcRH6S1s\",\"unbindGoogle\":\"Y8o9kRHVpicMjrW9zNCP\",\"unbindLine\":\"Wd9rqF236ezE4sh8aLaD\",\"bindWAuth\":\"RYyej4mvSv9bNCmA6vhw\",\"unbindWAuth\":\"LThiEB9FFCqT1ygUB1U7\"}",
                        new TypeToken<HashMap<String, String>>() {
                        }.getType())).get(key);
    }

    public final String getVerUrlBySceneIdSyc(Context context, AcSourceInfo acSourceInfo, String sceneId) {
        String url = urlCache.getValue(acSourceInfo, "verificationUrl");
        if (TextUtils.isEmpty(url)) {
            Logger2.logWarning("com.jalrovik.wq.a", "getVerUrlBySceneIdSyc: url is null,use fallback url!");
            url = AccountUrlManager.getH5StaticUrl() + "identify-engine-hybrid?sceneId=%s&region=%s";
        }
        // The first %s receives sceneId and the second the region; a cached URL with fewer
        // specifiers leaves the extra arguments unused.
        return String.format(Locale.US, url, sceneId, RegionHelper.getRegion(context));
    }
}
