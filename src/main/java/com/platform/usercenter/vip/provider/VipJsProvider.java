/*
 * Serves calls from VIP web pages through the JS bridge. It registers under a route path and
 * answers the page's callbacks with the selected city or device location, opens account links,
 * starts payment and returns version strings. For location, registerCallback first tries the
 * cached selected city. If that cache is empty or cannot be serialised, it calls
 * unregisterCallback, which starts a device location request. The result then goes through
 * handleClientLocation and putLocationInfo back to the same callback. The only instance state is
 * oapsCallback, which handleResult replaces each time it posts startOaps to the main thread.
 */
package com.platform.usercenter.vip.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenrenia.oaps.api.GCOaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.CitySelectCache;
import com.jalrovik.config.WhiteListManager;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.location.LocationUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.reddot.RedDotManager;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.thread.MainThreadHandler;
import com.google.gson.Gson;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.vip.pay.PayTaskHelper;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.support.location.LocationInfoEntity;
import com.platform.usercenter.support.location.UcLocationManager;
import com.platform.usercenter.vip.utils.InstantUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/vip/jsProvider", name = "js方法，我的Nimbus/会员 相关业务")
public class VipJsProvider implements IVipJsProvider {

    private Callback oapsCallback;

    /**
     * Copies thirteen entity fields into the JSON object under fixed keys, including the key spelt
     * "provice". Both the cached-city path and the live-location path use it, so the page gets the
     * same shape either way. A JSONException from any put propagates to the caller.
     */
    private static void putLocationInfo(LocationInfoEntity locationInfoEntity,JSONObject object) throws JSONException {
        object.put("address", locationInfoEntity.getAddress());
        object.put("provice", locationInfoEntity.getProvice());
        object.put("city", locationInfoEntity.getCity());
        object.put("latitude", locationInfoEntity.getLatitude());
        object.put("longitude", locationInfoEntity.getLongitude());
        object.put("coorType", locationInfoEntity.getCoorType());
        object.put("radius", locationInfoEntity.getRadius());
        object.put("direction", locationInfoEntity.getDirection());
        object.put("adCode", locationInfoEntity.getAdCode());
        object.put("cityCode", locationInfoEntity.getCityCode());
        object.put("country", locationInfoEntity.getCountry());
        object.put("countryCode", locationInfoEntity.getCountryCode());
        object.put("district", locationInfoEntity.getDistrict());
    }

    private static void handleClientLocation(JsCallback callback, LocationInfoEntity locationInfoEntity) {
        // Only a non-null entity that reports itself available is sent back; any other result gets
        // one failure callback with no data.
        if(locationInfoEntity != null && locationInfoEntity.isAvailable()){
            JSONObject object = new JSONObject();
            try{
                putLocationInfo(locationInfoEntity,object);
                Logger2.info("object = " + object.toString());
                // The report key is built from the city and district joined with no separator,
                // e.g. city "A" and district "B" give buildLocationKey("AB").
                CtaReporter.report(LocationUtils.buildLocationKey(locationInfoEntity.getCity() + locationInfoEntity.getDistrict()));
                invokeCallback(callback, true, object, null);
                Logger2.debug("========getClientLocation success======");
            }catch (JSONException e) {
                Logger2.error("VipJsProvider",e);
                // Each branch of this method invokes the callback exactly once, so a JSON error
                // still answers the page with a failure.
                invokeCallback(callback, false, null, null);
                Logger2.debug("========getClientLocation Exception:" + e.getMessage());
            }
        }else {
            // The failure path reports the default location key instead of one derived from the
            // entity.
            CtaReporter.report(LocationUtils.defaultLocationKey());
            invokeCallback(callback, false, null, null);
            Logger2.debug("========getClientLocation fail:");
        }
    }

    /**
     * Forwards to the static JsCallback helper; every location path passes a null error string.
     */
    private static void invokeCallback(JsCallback callback, boolean success, JSONObject json, String error) {
        JsCallback.invokeCallback(callback, success, json, error);
    }

    /**
     * Each call replaces the field with a new callback, so the instance holds only the latest one;
     * its response handler ignores the result.
     */
    private void startOaps(String packageName) {
        oapsCallback = new Callback() {
            @Override
            public void onResponse(Response response) {

            }
        };
        // Launches with the application context and passes null as the third argument.
        GCOaps.startOaps(AppContext.context, packageName, null, oapsCallback);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void logout() {
        RedDotManager.getInstance().clear();
    }

    @Override
    public void registerCallback(final JsCallback mCallback) {
        // Reads the city the user last selected. An empty cache, or a JSON error below, hands the
        // same callback to unregisterCallback, which despite its name starts a device location
        // request.
        String cityJson = CitySelectCache.getCache();
        if(!StringUtils2.isEmpty(cityJson)){
            LocationInfoEntity selectedInfoEntity = LocationInfoEntity.parseFromJson(cityJson);
            JSONObject object = new JSONObject();
            try{
                putLocationInfo(selectedInfoEntity,object);
                invokeCallback(mCallback, true, object, null);
            }catch (JSONException e) {
                Logger2.error("VipJsProvider",e);
                unregisterCallback(mCallback);
                Logger2.debug("========getClientSelectCity Exception:" + e.getMessage());
            }
        }else {
            unregisterCallback(mCallback);
            Logger2.debug("========getClientSelectCity fail:");
        }
    }

    @Override
    public void unregisterCallback(final JsCallback mCallback) {
        Logger2.debug("========getClientLocation start======");
        // The listener is installed before the manager is initialised and asked to locate, so the
        // location result reaches handleClientLocation with this callback.
        UcLocationManager.getInstance().setLocationCompleteListener((locationInfoEntity -> handleClientLocation(mCallback, locationInfoEntity)));
        UcLocationManager.getInstance().init(AppContext.context);
        UcLocationManager.getInstance().startLocationIfNeed(AppContext.context);
    }

    @Override
    public String getVersion() {
        // Returns the request app info as a JSON string.
        return JsonUtils.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo());
    }

    @Override
    public void openPage(Context context, JSONObject object) {
        // A null context or null object throws IllegalArgumentException instead of returning
        // quietly.
        if (context == null || object == null || TextUtils.isEmpty(object.toString())) {
            throw new IllegalArgumentException();
        }
        // The JSON is parsed into LinkDataAccount by Gson through its string form and then
        // resolved to a LinkInfo. If the result is null, nothing opens and no error is reported.
        LinkDataAccount linkDataAccount = new Gson().fromJson(object.toString(), LinkDataAccount.class);
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkDataAccount);
        if (linkInfo != null) {
            linkInfo.open(context);
        }
    }

    @Override
    public void callJs(Context context, JSONObject object, JsCallback mCallback) {
        // Payment uses the account token fetched with an empty-string argument. The pay result's
        // flag, JSON and error message reach the page callback unchanged.
        PayTaskHelper.pay(context, AccountAgent.getToken(context, ""), object, (isSuccess, jsonObject, errorMsg) -> {
            invokeCallback(mCallback, isSuccess, jsonObject, errorMsg);
        });
    }

    @Override
    public String instantVerson() {
        return InstantUtils.getVersion();
    }

    @Override
    public void refreshWhiteList() {
        WhiteListManager.refresh(null);
    }

    @Override
    public void handleResult(String packageName) {
        // startOaps runs later on the main thread, so this method returns before the launch
        // begins.
        MainThreadHandler.post(() -> startOaps(packageName));
    }

    @Override
    public int getLoginState(Context context) {
        // The value returned is the pay app's version code from PayTaskHelper, not an account
        // login flag.
        return PayTaskHelper.getPayApkVersionCode(context);
    }
}
