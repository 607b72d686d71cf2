package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.config.BuildFlags
import com.jalrovik.resource.Resource
import com.platform.account.country.AcGetCountryCallingCodeDelegate
import javax.inject.Provider
import com.jalrovik.io.FoldUtils
import com.jalrovik.log.Logger2
import com.platform.account.base.basic.Status
import com.platform.account.country.ui.CountryActivity
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.Country
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import org.json.JSONObject

/**
 * Headless fragment that reports a Country to its parent fragment manager under
 * "COUNTRY_CALLBACK_KEY". On its first resume it either resolves a country from an area code or
 * opens CountryActivity and forwards the user's pick.
 */
class SelectCountryH5ContainerFragment : Fragment() {

    /**
     * Registered only in onCreate after injection succeeds, so it stays null when
     * VerifySystemAppInject is not initialised.
     */
    private var mActivityLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so the lookup or page launch happens
     * once even if the fragment is recreated.
     */
    private var isLaunch = false
    private var isGetCountryByArea = false
    private var isOpenListPage = false
    private var isOpenPageInModal = false
    private var jsArea: String? = null

    private lateinit var mViewModel: VerifySysBasicViewModel

    /**
     * The "CN" default applies only when the argument is omitted. onResume passes jsArea, which
     * may be null. Debug builds ignore areaCode and use FoldUtils.defaultArea(). If the delegate
     * returns no country, its DEFAULT_COUNTRY is used, and the callback always produces a result.
     */
    private fun getCountry(areaCode: String? = "CN") {
        val area: String? = if (BuildFlags.isDebug) {
            FoldUtils.defaultArea()
        } else {
            areaCode
        }
        AcGetCountryCallingCodeDelegate.getCountryByArea(
            area, { country ->
            val localCountry = country ?: AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY
            setFragmentResult(Country(localCountry!!.name, localCountry.language, localCountry.mobilePrefix))
        }, null)
    }

    /**
     * Fallback order: with no info, the companion default is returned. With an empty areaType, the
     * default is returned after it may have been refreshed from the server. Otherwise every list
     * in countryList is scanned and the first case-insensitive countryCode match wins. For
     * example, areaType "cn" matches an entry with countryCode "CN". If nothing matches or parsing
     * throws, the default is returned.
     */
    private fun getCountryByArea(
        areaType: String?,
        countryInfo: CountriesInfoResult?
    ): Country {
        if (countryInfo == null) {
            return DEFAULT_COUNTRY
        }
        if (!TextUtils.isEmpty(countryInfo.defaultCountryCallingCode) && !TextUtils.isEmpty(
                countryInfo.defaultCountryCode
            ) && !TextUtils.isEmpty(countryInfo.defaultCountryName)
        ) {
            // The default is replaced only when all three server fields are non-empty. It lives in
            // the companion object, so later instances in the same process see it too.
            DEFAULT_COUNTRY = Country(
                countryInfo.defaultCountryName,
                countryInfo.defaultCountryCode,
                countryInfo.defaultCountryCallingCode
            )
        }
        if (TextUtils.isEmpty(areaType)) {
            return DEFAULT_COUNTRY
        }
        try {
            // Each map value must be a JSON array of objects with countryCode, countryName and
            // countryCallingCode. A missing key throws, and the exception is caught below.
            val country = JSONObject(countryInfo.countryList as Map<*, *>)
            val it = country.keys()
            while (it.hasNext()) {
                val jsonArray = country.getJSONArray(it.next())
                var i = 0
                val len = jsonArray.length()
                while (i < len) {
                    val obj = jsonArray.getJSONObject(i)
                    val countryCode = obj.getString("countryCode")
                    if (areaType.equals(countryCode, ignoreCase = true)) {
                        return Country(
                            obj.getString("countryName"),
                            countryCode,
                            obj.getString("countryCallingCode")
                        )
                    }
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e(e)
        }
        return DEFAULT_COUNTRY
    }

    /**
     * Observes with the activity as lifecycle owner. SUCCESS and ERROR both send a result; ERROR
     * also forwards the resource's code and message. Any other status sends nothing.
     */
    private fun getCountryCodeByArea(areaType: String?) {
        mViewModel.queryCountryInfo().observe(
            requireActivity()
        ) { resultData: Resource<CountriesInfoResult?> ->
            when (resultData.status) {
                Status.SUCCESS -> {
                    Logger2.d(TAG, "invokeSuccess")
                    setFragmentResult(getCountryByArea(areaType, resultData.data))
                }

                Status.ERROR -> {
                    Logger2.d(TAG, "invokeFail")
                    setFragmentResult(
                        getCountryByArea(areaType, resultData.data),
                        resultData.code,
                        resultData.message
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * The defaults, code 0 and message "", are what the success paths send. Reading
     * parentFragmentManager throws when the fragment is not attached to a manager, so that case is
     * logged instead of crashing.
     */
    private fun setFragmentResult(country: Country, code: Int = 0, msg: String? = "") {
        val result = Bundle()
        result.putParcelable("COUNTRY_CALLBACK_KEY", country)
        result.putInt("code", code)
        result.putString("message", msg)
        try {
            parentFragmentManager.setFragmentResult(
                "COUNTRY_CALLBACK_KEY",
                result
            )
        } catch (e: Exception) {
            Logger2.e(TAG, "getParentFragmentManager() is null")
        }
    }

    /**
     * The modal transition is applied whenever isOpenPageInModal is set, independent of whether
     * the launcher existed to start the activity.
     */
    private fun startSelectCountryCodePage() {
        mActivityLauncher?.let {
            val intent = Intent(requireContext(), CountryActivity::class.java)
            intent.putExtra("EXTRA_OPEN_IN_MODAL", isOpenPageInModal)
            it.launch(intent)
        }
        if (isOpenPageInModal) {
            requireActivity().overridePendingTransition(
                R.anim.nx_push_up_enter_activitydialog,
                R.anim.nx_zoom_fade_exit
            )
        }
    }

    /**
     * Without initialisation, only super.onCreate runs. No view model, arguments or launcher are
     * set up, so onResume can only act on default flag values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!VerifySystemAppInject.mHasInit) {
            Logger2.d(TAG, "mHastInit = false")
            super.onCreate(savedInstanceState)
            return
        }
        VerifySystemAppInject.getInstance().provideVerifySystemBasicComponentFactory()
            .create()
            .inject(this)
        // Scoped to the activity, so this view model instance is shared with other fragments of
        // the same activity.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactoryProvider?.get())
            .get(VerifySysBasicViewModel::class.java)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isLaunch = savedInstanceState.getBoolean("IS_LAUNCH_KEY", false)
        }
        // Every flag defaults to false and jsArea to null when the key is absent.
        if (arguments != null) {
            isOpenListPage = requireArguments().getBoolean("openCountryListPage")
            isGetCountryByArea = requireArguments().getBoolean("getCountryByArea")
            isOpenPageInModal = requireArguments().getBoolean("isLauncherPageInModal")
            jsArea = requireArguments().getString("jsArea")
        }
        // Registration must happen before the fragment is started, which is why it sits in
        // onCreate. A result is sent only when COUNTRY_NAME is present, so a cancelled pick
        // reports nothing. The extras fill Country in the order name, COUNTRY_LANGUAGE,
        // COUNTRY_CODE.
        mActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            if (activityResult.data?.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                val countryName = activityResult.data!!.getStringExtra(CountryActivity.COUNTRY_NAME)
                val countryCode = activityResult.data!!.getStringExtra(CountryActivity.COUNTRY_LANGUAGE)
                val noAreaCode = activityResult.data!!.getStringExtra(CountryActivity.COUNTRY_CODE)
                setFragmentResult(Country(countryName, countryCode, noAreaCode))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger2.d(TAG, "$isGetCountryByArea,$isOpenListPage,$isLaunch")
        // When both flags are set, the area lookup takes precedence and the list page is not
        // opened.
        if (!isLaunch) {
            isLaunch = true
            if (isGetCountryByArea) {
                getCountry(jsArea)
            } else if (isOpenListPage) {
                startSelectCountryCodePage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IS_LAUNCH_KEY", isLaunch)
    }

    companion object {
        const val TAG = "SelectCountryH5ContainerFragment"

        /** Replaced by the server's default once a response carries one. */
        private var DEFAULT_COUNTRY = Country("China", "CN", "+86")
    }
}
