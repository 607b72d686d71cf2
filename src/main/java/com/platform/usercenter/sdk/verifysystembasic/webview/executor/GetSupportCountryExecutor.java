/*
 * Opens a country-picker fragment for a web page and returns the chosen country. The page's flags
 * openCountryListPage, getCountryByArea and isLauncherPageInModal, and its jsArea string, are
 * passed to a new SelectCountryH5ContainerFragment that replaces any earlier one. A fragment
 * result under "COUNTRY_CALLBACK_KEY" either fails the call with its code and message or sends
 * back the country's name, language and mobilePrefix. The picker is then removed.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.sdk.verifysystembasic.data.Country;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 拉起国家码选择页
 */
@JsApi(method = "getCountryCallingCode", product = "verify_sys")
@SecurityExecutor(score = 60, permissionType = 3)
public final class GetSupportCountryExecutor extends BaseJsApiExecutor {
    /**
     * The same string as the picker fragment's tag used below.
     */
    public static final String TAG = "SelectCountryH5ContainerFragment";

    /**
     * Companion holds no state and has only constructors.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * A null country sends no reply; JSON errors are reported through invokeFailed.
     */
    private final void setCountryJSCallback(Country country, IJsApiCallback iJsApiCallback) {
        if (country != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("name", country.name);
                jSONObject.put("language", country.language);
                jSONObject.put("mobilePrefix", country.mobilePrefix);
                invokeSuccess(iJsApiCallback, jSONObject);
            } catch (JSONException unused) {
                invokeFailed(iJsApiCallback);
            }
        }
    }

    @Override // com.heytap.webpro.jsapi.BaseJsApiExecutor
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject,
        IJsApiCallback iJsApiCallback) {
        FragmentTransaction fragmentTransaction;
        Intrinsics.checkNotNullParameter(iJsApiFragment, "iUwsFragmentInterface");
        Intrinsics.checkNotNullParameter(jsApiObject, "apiArguments");
        Intrinsics.checkNotNullParameter(iJsApiCallback, "callback");
        JSONObject asObject = jsApiObject.asObject();
        Logger2.info(TAG, "GetSupportCountryExecutor done setResult ");
        // Absent keys read as false, and a missing jsArea reads as "".
        boolean optBoolean = asObject.optBoolean("openCountryListPage");
        boolean optBoolean2 = asObject.optBoolean("getCountryByArea");
        boolean optBoolean3 = asObject.optBoolean("isLauncherPageInModal");
        final String optString = asObject.optString("jsArea");
        final FragmentManager supportFragmentManager = iJsApiFragment.getActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "iUwsFragmentInterface.activity.supportFragmentManager");
        // Any old picker is removed in the same transaction that adds the new one, so only one
        // picker holds the tag.
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("SelectCountryH5ContainerFragment");
        if (findFragmentByTag != null) {
            FragmentTransaction remove = supportFragmentManager.beginTransaction().remove(findFragmentByTag);
            Intrinsics.checkNotNullExpressionValue(remove, "{\n            fmgr.beginTransaction().remove(oldFragment)\n        }");
            fragmentTransaction = remove;
        } else {
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "{\n            fmgr.beginTransaction()\n        }");
            fragmentTransaction = beginTransaction;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("openCountryListPage", optBoolean);
        bundle.putBoolean("getCountryByArea", optBoolean2);
        bundle.putBoolean("isLauncherPageInModal", optBoolean3);
        bundle.putString("jsArea", optString);
        SelectCountryH5ContainerFragment selectCountryH5ContainerFragment = new SelectCountryH5ContainerFragment();
        selectCountryH5ContainerFragment.setArguments(bundle);
        fragmentTransaction.add(selectCountryH5ContainerFragment, "SelectCountryH5ContainerFragment");
        fragmentTransaction.commitAllowingStateLoss();
        // The listener is tied to the activity's lifecycle. Registering again for the same key
        // replaces the previous listener, so only the latest call's callback gets the result.
        supportFragmentManager.setFragmentResultListener("COUNTRY_CALLBACK_KEY", iJsApiFragment.getActivity(), (str, bundle2) -> {
            Intrinsics.checkNotNullParameter(iJsApiCallback, "$callback");
            Intrinsics.checkNotNullParameter(bundle2, "result");
            Country country = (Country) bundle2.getParcelable("COUNTRY_CALLBACK_KEY");
            // getInt returns 0 when "code" is absent, so a result carrying only a country is
            // treated as success.
            int i = bundle2.getInt("code");
            String string = bundle2.getString("message");
            if (i != 0) {
                invokeFailed(iJsApiCallback, i, string);
            } else {
                setCountryJSCallback(country, iJsApiCallback);
            }
            // The picker is looked up again by tag, so whichever picker is current at that moment
            // is removed.
            Fragment findFragmentByTag2 = supportFragmentManager.findFragmentByTag("SelectCountryH5ContainerFragment");
            // Nothing is removed if the picker fragment is already gone when its result arrives.
            if (findFragmentByTag2 != null && findFragmentByTag2.isAdded()) {
                supportFragmentManager.beginTransaction().remove(findFragmentByTag2).commitAllowingStateLoss();
            }
        });
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Lets the static field above be built with a null marker; it only calls the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
