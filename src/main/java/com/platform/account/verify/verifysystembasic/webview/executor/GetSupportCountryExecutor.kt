/*
 * Serves the getCountryCallingCode JS API by showing a SelectCountryFragment and returning the
 * chosen country to the page. handleJsApi copies four request options into the fragment's
 * arguments. In one transaction it replaces any earlier fragment found under the same tag, then
 * registers a fragment-result listener on "COUNTRY_CALLBACK_KEY". When the fragment posts that
 * result, onCountryResult reports success or failure and removes the fragment.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.jalrovik.jsonutil.JsApiFragment as IUwsFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.log.Logger2
import com.jalrovik.account.executor.AcSourceInfoHelper
import com.platform.account.country.bean.Country
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import org.json.JSONException
import org.json.JSONObject

@JsApi(method = "getCountryCallingCode", product = "verify_sys")
@Keep
class GetSupportCountryExecutor : BaseJsApiExecutor() {

    /**
     * On success sends name, language and mobilePrefix; a null country sends nothing at all, and a
     * JSONException becomes a plain failure.
     */
    private fun setCountryJSCallback(country: Country?, jsCallback: JsonCallback) {
        if (country != null) {
            val resultJs: JSONObject = JSONObject()
            try {
                resultJs.put("name", country.name)
                resultJs.put("language", country.language)
                resultJs.put("mobilePrefix", country.mobilePrefix)
                invokeSuccess(jsCallback, resultJs)

            } catch (e: JSONException) {
                invokeFailed(jsCallback)
            }
        }
    }

    override fun handleJsApi(
        iUwsFragmentInterface: IUwsFragmentInterface,
        apiArguments: JsonObjectWrapper,
        callback: JsonCallback,
    ) {
        Logger2.info(TAG, "GetSupportCountryExecutor done setResult ")
        val requestData = apiArguments.valueJson
        // optBoolean defaults to false and optString to an empty string, so absent options reach
        // the fragment as false and "".
        var openCountryListPage = false
        var getCountryByArea = false
        var isLauncherPageInModal = false
        var jsArea: String? = null
        requestData.let {
            openCountryListPage = it.optBoolean("openCountryListPage")
            getCountryByArea = it.optBoolean("getCountryByArea")
            isLauncherPageInModal = it.optBoolean("isLauncherPageInModal")
            jsArea = it.optString("jsArea")
        }
        val fragmentManager =
            iUwsFragmentInterface.activity.supportFragmentManager
        val selectCountryH5ContainerFragment =
            fragmentManager.findFragmentByTag(
                TAG
            )
        val fragmentTransaction: FragmentTransaction
        // An existing fragment under TAG is removed in the same transaction that adds the new one,
        // so the removal and the addition are applied together.
        if (selectCountryH5ContainerFragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(selectCountryH5ContainerFragment)
        } else {
            fragmentTransaction = fragmentManager.beginTransaction()
        }
        val bundle = Bundle()
        bundle.putBoolean("openCountryListPage", openCountryListPage)
        bundle.putBoolean("getCountryByArea", getCountryByArea)
        bundle.putBoolean("isLauncherPageInModal", isLauncherPageInModal)
        bundle.putString("jsArea", jsArea)
        val containerFragment =
            SelectCountryFragment(AcSourceInfoHelper.getSourceInfo(iUwsFragmentInterface))
        containerFragment.arguments = bundle
        // commitAllowingStateLoss lets the transaction run even after the activity state is saved,
        // though that change is lost if that saved state is later restored.
        fragmentTransaction.add(0, containerFragment, TAG)
        fragmentTransaction.commitAllowingStateLoss()
        // Registering again for the same key replaces the earlier listener, so only the latest
        // call's callback gets the result; with the activity as owner, results are delivered while
        // it is at least started.
        fragmentManager.setFragmentResultListener(
            "COUNTRY_CALLBACK_KEY",
            iUwsFragmentInterface.activity
        ) { key, result -> onCountryResult(this, callback, fragmentManager, key, result) }
    }

    companion object {
        /**
         * Tags the added fragment and is the same tag looked up when removing it, both here and
         * after the result.
         */
        const val TAG = "SelectCountryH5ContainerFragment"

        @JvmStatic
        fun onCountryResult(executor: GetSupportCountryExecutor, callback: JsonCallback, fragmentManager: FragmentManager, key: String, result: Bundle) {
            val country = result.getParcelable<Country>("COUNTRY_CALLBACK_KEY")
            val code = result.getInt("code")
            val message = result.getString("message")
            // getInt returns 0 for an absent code, so a result without one is treated as success.
            if (code != 0) {
                executor.invokeFailed(callback, code, message)
            } else {
                executor.setCountryJSCallback(country, callback)
            }
            // Looks the fragment up by tag again at result time; nothing is removed if it is
            // already gone.
            val resultFragment = fragmentManager.findFragmentByTag(TAG)
            if (resultFragment != null && resultFragment.isAdded) {
                val removeTransaction = fragmentManager.beginTransaction()
                removeTransaction.remove(resultFragment)
                removeTransaction.commitAllowingStateLoss()
            }
        }
    }
}
