/*
 * A headless fragment that does one country step on its first resume and returns the resulting
 * Country to the parent FragmentManager under the "COUNTRY_CALLBACK_KEY" result key, together with
 * a code and a message. onCreate reads the arguments and registers the result launcher before the
 * fragment starts. onResume then takes one of two paths. The area lookup runs when
 * getCountryByArea is set, even if openCountryListPage is also set; otherwise, if
 * openCountryListPage is set, it opens CountryActivity. The isLaunched flag is saved with the
 * instance state, so a recreated fragment does not repeat the step.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.acutil.AppInfoUtil2
import com.jalrovik.account.id.AgeUtils
import androidx.lifecycle.MutableLiveData
import com.jalrovik.log.Logger2
import com.heytap.usercenter.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.country.AcGetCountryCallingCodeDelegate
import com.platform.account.country.bean.Country
import com.platform.account.country.ui.CountryActivity
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

class SelectCountryFragment(val sourceInfo: AcSourceInfo = AppInfoUtil2.getSourceInfo()) : Fragment() {
    /**
     * 用来区分国家选择列表是否要在modal模式下打开
     */
    private var isLauncherPageInModal = false

    /**
     * 国家选择页面的启动器
     */
    private var countryLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 是否需要跳转到国家选择列表页面，默认展示不跳转
     */
    private var openCountryListPage = false

    /**
     * 是根据js给的地区代码，获取国家码,还是根据地域获取国家区号
     */
    private var getCountryByArea = false

    /**
     *  Js侧的国家码，用来根据国家码，获取国家区号
     */
    private var jsArea: String? = null


    /**
     * Set on the first onResume and restored from saved state; it makes sure the lookup or launch
     * happens once per fragment, not on every resume.
     */
    private var isLaunched: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val viewModel = ViewModelProviders.of(requireActivity(), null).get(VerifySysBasicViewModel::class.java)
        super.onCreate(savedInstanceState)

        // Restoring the flag means a fragment recreated after a configuration change does not open
        // the country list a second time.
        savedInstanceState?.let { bundle ->
            isLaunched = bundle.getBoolean("IS_LAUNCH_KEY", false)
        }

        // With no arguments, both flags stay false and jsArea stays null, so onResume only marks
        // the fragment as launched.
        if (arguments != null) {
            openCountryListPage = requireArguments().getBoolean("openCountryListPage")
            getCountryByArea = requireArguments().getBoolean("getCountryByArea")
            isLauncherPageInModal = requireArguments().getBoolean("isLauncherPageInModal")
            jsArea = requireArguments().getString("jsArea")
        }

        // 国家选择Activity的result 处理
        countryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val code = result.resultCode
            val data = result.data
            // An OK result that carries no Country extra sends nothing to the parent.
            if (code == Activity.RESULT_OK && data != null) {
                val country = data.getParcelableExtra<Country>("COUNTRY_CALLBACK_KEY")
                if (country != null) {
                    sendCountryResult(this, country)
                }
            } else {
                // Any other result, such as a cancel or an OK result with no data intent, sends
                // the raw result code with an empty Country; an OK result without data sends code
                // -1.
                val bundle = Bundle()
                bundle.putInt("code", result.resultCode)
                bundle.putString("message", "")
                bundle.putParcelable("COUNTRY_CALLBACK_KEY", Country(null, null, null))
                parentFragmentManager.setFragmentResult("COUNTRY_CALLBACK_KEY", bundle)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        Logger2.info(
            "SelectCountryH5ContainerFragment",
            "$getCountryByArea,$openCountryListPage,$isLaunched"
        )
        // onResume also runs when CountryActivity returns, so this guard stops the list from
        // opening again in a loop.
        if (isLaunched.not()) {
            isLaunched = true
            if (getCountryByArea) {
                // Outside the home region, the device region is used and the area given by JS is
                // ignored.
                val area = if (AgeUtils.isOversea()) {
                    AgeUtils.getRegion()
                } else {
                    jsArea
                }

                // The delegate callback goes through postValue so it can come from any thread.
                // Observing with this fragment's lifecycle delivers the value only while the
                // fragment is started.
                val liveData = MutableLiveData<Country>()
                AcGetCountryCallingCodeDelegate.getCountryByArea(
                    area,
                    { country -> liveData.postValue(country) },
                    sourceInfo
                )
                liveData.observe(this) { country ->
                    sendCountryResult(this, country)
                }
            } else if (openCountryListPage) {
                // The launcher is only null before onCreate has run, so after that this always
                // launches.
                countryLauncher?.let { launcher ->
                    val intent = Intent(requireContext(), CountryActivity::class.java)
                    intent.putExtra("EXTRA_OPEN_IN_MODAL", isLauncherPageInModal)
                    launcher.launch(intent)
                }
                // Calling this right after launching replaces the default open animation when the
                // list is shown as a modal.
                if (isLauncherPageInModal) {
                    requireActivity().overridePendingTransition(
                        R.anim.coui_push_up_enter_activitydialog, R.anim.ac_anim_res_heytap_zoom_fade_exit
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved after super, so the next instance's onCreate can read it back under
        // "IS_LAUNCH_KEY".
        outState.putBoolean("IS_LAUNCH_KEY", isLaunched)
    }

    companion object {

        /**
         * 通过父FragmentManager回传选中的国家数据
         */
        @JvmStatic fun sendCountryResult(fm: SelectCountryFragment, country: Country) {
            val result = Bundle()
            result.putParcelable("COUNTRY_CALLBACK_KEY", country)
            // Code 0 marks success here; the failure path in onCreate instead passes on the
            // activity result code.
            result.putInt("code", 0)
            result.putString("message", "")
            // The parent FragmentManager keeps the latest bundle for this key until a listener for
            // it is registered.
            fm.parentFragmentManager.setFragmentResult("COUNTRY_CALLBACK_KEY", result)
        }
    }
}
