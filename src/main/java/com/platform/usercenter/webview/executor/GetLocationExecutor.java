/*
 * Answers the page's location request only as far as its permission score allows. handleJsApi
 * checks the location permission, looks up the score for the WebView's URL and starts the location
 * manager with a listener holding that score. When a fix arrives the listener fills scoreMap with
 * tiers of fields and sends the page the map ScoreMap selects for that score, or an error if the
 * fix is unavailable.
 */
package com.platform.usercenter.webview.executor;

import android.util.ArrayMap;
import android.webkit.WebView;

import com.jalrovik.app.AppContext;
import com.jalrovik.location.LocationCompleteListener;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.util.CheckPermissionUtils;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.heytap.webpro.score.WebProScoreManager;
import com.heytap.webpro.utils.ScoreMap;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.location.LocationInfoEntity;
import com.platform.usercenter.support.location.UcLocationManager;
import com.platform.usercenter.webview.data.WebViewConstant;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = WebViewConstant.GET_LOCATION, product = WebViewConstant.PRODUCT)
@SecurityExecutor(permissionType = 2, score = 1)
public class GetLocationExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetLocationExecutor";

    /**
     * Lives on the executor instance, so each successful fix overwrites the tiers filled by the
     * previous one.
     */
    private ScoreMap<Object> scoreMap = new ScoreMap<>();
    //定位失败
    private static final int FAIL_CODE = 4040;

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // Without permission the page gets FAIL_CODE at once and no location request is started.
        boolean hasPermission = CheckPermissionUtils.checkLocationPermission(fragment.getActivity());
        if (hasPermission) {
            // The score uses permission type 2, the same permissionType as the class annotation;
            // with no WebView the URL passed is null.
            int urlLocScore = WebProScoreManager.getInstance().getPermissionScore(fragment.getWebView(WebView.class) == null ? null : fragment.getWebView(WebView.class).getUrl(), 2);
            Logger2.info(TAG, "GetLocationExecutor start " + "urlLocScore = " + urlLocScore);
            // The listener is in place before the location manager starts and carries the score
            // for filtering the reply.
            UcLocationManager.getInstance().setLocationCompleteListener(new LocationCallback(this, callback, urlLocScore));
            UcLocationManager.getInstance().init(AppContext.context);
            UcLocationManager.getInstance().startLocationIfNeed(AppContext.context);
        } else {
            invokeFailed(callback, FAIL_CODE, "location permission not granted");
        }
    }

    /**
     * Fills three tiers: coordinates, address, accuracy and area code under 90, city-level fields
     * under 70, and province and country fields under 50. Keys, including "provice", reach the
     * page exactly as written here.
     */
    private void handleLocScoreMap(LocationInfoEntity model) {
        // Clearing first keeps fields from an earlier fix out of this reply.
        scoreMap.clear();
        Map<String, Object> scoreZeroMap = new ArrayMap<>();
        scoreZeroMap.put("latitude", model.getLatitude());
        scoreZeroMap.put("longitude", model.getLongitude());
        scoreZeroMap.put("direction", model.getDirection());
        scoreZeroMap.put("address", model.getAddress());
        scoreZeroMap.put("radius", model.getRadius());
        scoreZeroMap.put("coorType", model.getCoorType());
        scoreZeroMap.put("adCode", model.getAdCode());
        Map<String, Object> scoreTenMap = new ArrayMap<>();
        scoreTenMap.put("city", model.getCity());
        scoreTenMap.put("cityCode", model.getCityCode());
        scoreTenMap.put("district", model.getDistrict());
        Map<String, Object> twentyMap = new ArrayMap<>();
        twentyMap.put("provice", model.getProvice());
        twentyMap.put("country", model.getCountry());
        twentyMap.put("countryCode", model.getCountryCode());
        scoreMap.put(90, scoreZeroMap);
        scoreMap.put(70, scoreTenMap);
        scoreMap.put(50, twentyMap);
    }

    private static class LocationCallback implements LocationCompleteListener {

        /**
         * Soft references let the executor and callback be reclaimed while the request is pending;
         * if either is cleared the result is dropped without a reply.
         */
        SoftReference<GetLocationExecutor> executorRef;
        SoftReference<IJsApiCallback> callbackRef;
        int permissionScore;

        public LocationCallback(GetLocationExecutor executor, IJsApiCallback callback, int permissionScore) {
            this.executorRef = new SoftReference(executor);
            this.callbackRef = new SoftReference(callback);
            this.permissionScore = permissionScore;
        }

        @Override
        public void onLocationComplete(LocationInfoEntity infoEntity) {
            if (executorRef == null || executorRef.get() == null || callbackRef == null || callbackRef.get() == null) {
                return;
            }

            // A null or unavailable fix replies with code 5000; FAIL_CODE is used only for missing
            // permission.
            if (infoEntity != null && infoEntity.isAvailable()) {
                Logger2.debug(TAG + " success");
                executorRef.get().handleLocScoreMap(infoEntity);
                // The map returned for the page's score becomes the JSON reply.
                Map map = executorRef.get().scoreMap.getMapByScore(permissionScore);
                executorRef.get().invokeSuccess(callbackRef.get(), new JSONObject(map));
            } else {
                executorRef.get().invokeFailed(callbackRef.get(), 5000, "get location fail, location is unavailable");
            }
        }
    }
}
