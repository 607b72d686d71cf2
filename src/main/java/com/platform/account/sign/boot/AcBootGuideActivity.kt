/*
 * Welcome screen for the account sign-in flow. onCreate styles the window, sets the title and the
 * clickable agreement text, fills a short feature list that differs between overseas and domestic
 * devices, then registers a login launcher. The login buttons start loading the cloud guide config
 * in the background when the view model reports it is not ready, then launch login through a
 * routed sign-in provider; a successful login is passed to the view model. The skip link and the
 * region check report back through notifyResult, which either returns a result to the caller or
 * sends an intent to the caller's package. Layout helpers created in onCreate receive
 * configuration changes and are released in onDestroy.
 */
package com.platform.account.sign.boot

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bootguide.BootGuideLayoutManager
import bootguide.PrivacyPolicyClickListener
import bootguide.RegistrationClickListener
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout
import com.garberex.appcompat.scrollview.COUINestedScrollView
import com.heytap.cloudkit.libsync.io.scheduler.DividerScrollListener
import com.heytap.usercenter.R
import com.platform.account.api.IAcSignInProvider
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.BizAppInfo
import com.platform.account.base.widget.SuitableFontTextView
import com.platform.account.sign.boot.bean.AcBootGuideListBean
import com.platform.account.sign.boot.bean.BootNotifyResult
import com.platform.account.signin.entity.AcLoginExtra
import com.platform.account.support.ui.AcBaseBizActivity
import config.ConfigUtil
import device.DeviceInfo
import com.jalrovik.os.OsVersionUtil
import display.WindowStyleCallbacks
import display.WindowStyleUtil
import executor.ThreadPools
import guidelist.BootGuideListAdapter
import java.util.ArrayList
import java.util.concurrent.FutureTask
import kotlin.jvm.internal.t_2
import layout.ExpButtonHelper
import layout.LayoutChangeHelper
import com.jalrovik.log.Logger2 as Logger
import metrics.ScreenSizeUtil
import observer.ActivityObserver
import packageinfo.PackageUtils
import provider.BootGuideConfigCallable
import provider.CloudBootGuideProvider
import recycler.RecyclerViewUtil
import router.ServiceRouter
import screen.ScreenUtil
import sdk.SdkVersionUtil
import textlink.LinkMovementMethodCompatProxy
import theme.AttrUtil
import tracker.ActivityTracker
import ui.AgreementClickableSpan
import ui.LayoutUtil
import viewmodel.BootGuideViewModel
import viewstyle.ViewStyleUtil

/**
 * 欢迎页面
 */
class AcBootGuideActivity : AcBaseBizActivity(), View.OnClickListener {
    /**
     * Registered in onCreate; it stays null when onCreate returns early, but no login button has
     * been inflated then to launch it.
     */
    private var resultLauncher: ActivityResultLauncher<String?>? = null

    /**
     * Collects the back and login buttons so configuration changes reach each of them and
     * onDestroy can release them.
     */
    private var layoutChangeHelper: LayoutChangeHelper? = null
    private var expButtonHelper: ExpButtonHelper? = null

    /**
     * Caller package read from the launch intent; it addresses the reply intent in notifyResult
     * and identifies the source app for login.
     */
    private var packageName: String? = null
    /**
     * Reply action from the launch intent; when empty, notifyResult answers through setResult
     * instead of an intent.
     */
    private var extraAction: String? = null

    private var bootGuideViewModel: BootGuideViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Versions below 30 from OsVersionUtil get the older base theme; it is set before
        // setContentView so the inflated views pick it up.
        if (OsVersionUtil.getOsVersion() < 30) {
            setTheme(R.style.AcAppBaseTheme_os13)
        }
        // On large screens the window style is applied and also registered as lifecycle callbacks
        // on the application; smaller screens get only the style, and only when it is supported.
        if (ScreenUtil.isLargeScreen(this)) {
            WindowStyleUtil.apply(window)
            if (window != null && application != null) {
                val application = application
                application.registerActivityLifecycleCallbacks(WindowStyleCallbacks(this, application))
            }
        } else if (WindowStyleUtil.isSupported(this)) {
            WindowStyleUtil.apply(window)
        }

        val region = DeviceInfo.getRegionMark()
        Logger.info("AcBootGuideActivity", "current region mark = $region")
        // When the region mark passes this check the guide ends with a failure before any layout
        // is inflated; extraAction is still null here, so notifyResult replies through setResult
        // and finishes.
        if ("".equals(region, ignoreCase = true)) {
            notifyResult(BootNotifyResult.fail("JP not support"))
            return
        }

        setContentView(R.layout.ac_layout_activity_boot_guide)

        val scrollView = findViewById<COUINestedScrollView>(R.id.scrollView)
        val dividerLine = findViewById<View>(R.id.divider_line)
        val bodyLayout: COUIPercentWidthLinearLayout = findViewById(R.id.body_layout)
        bodyLayout.setIsParentChildHierarchy(LayoutUtil.isParentChildHierarchy(this))

        layoutChangeHelper = LayoutChangeHelper()
        val bottomControl = findViewById<View>(R.id.rl_bottom_control)
        val button: COUIButton = findViewById(R.id.btn_back)
        button.setOnClickListener(this)
        layoutChangeHelper?.add(button)
        val gotoLogin: COUIButton = findViewById(R.id.btn_login)
        gotoLogin.setOnClickListener(this)
        layoutChangeHelper?.add(gotoLogin)

        val gotoLoginExp: COUIButton = findViewById(R.id.btn_login_exp)
        gotoLoginExp.setOnClickListener(this)
        expButtonHelper = ExpButtonHelper(gotoLoginExp, 0)

        val skip = findViewById<SuitableFontTextView>(R.id.tv_right)
        // The skip link's parent must be a FrameLayout, or this cast throws ClassCastException.
        val params = skip.layoutParams as FrameLayout.LayoutParams
        val size = ScreenSizeUtil.getRealSize(this)
        // densityDpi / 160 is the pixels-per-dp factor, so the width below is in dp; for example
        // 1080 px at 480 dpi gives 1080 / 3 + 0.5 = 360.5, rounded to 361 dp, which takes the 4 dp
        // margin.
        val density: Float = resources.displayMetrics.densityDpi / 160f
        val screenRealWidth = Math.round(size.x / density + 0.5f)
        Logger.info("AcBootGuideActivity", "screenRealWidth = $screenRealWidth")
        // Breakpoints: 840 dp and wider get 28 dp, 600 to 839 dp get 12 dp, anything narrower gets
        // 4 dp.
        params.rightMargin = if (screenRealWidth >= 840){
            resources.getDimensionPixelOffset(R.dimen.ac_dimen_common_28_dp)
        }else if (screenRealWidth >= 600) {
            resources.getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp)
        } else {
            resources.getDimensionPixelOffset(R.dimen.ac_dimen_common_4_dp)
        }
        skip.setOnClickListener(this)

        val title = findViewById<TextView>(R.id.tv_large_title)
        title.text = String.format(getString(R.string.ac_string_boot_title_desc), DeviceInfo.getAppName(this))
        // In the exp layout the bottom button bar is hidden and the separate login button shown
        // instead; both buttons share the same click branch.
        if (WindowStyleUtil.useExpLayout(this)) {
            bottomControl.visibility = View.GONE
            gotoLoginExp.visibility = View.VISIBLE
        }

        ViewStyleUtil.apply(skip)
        window.navigationBarColor = resources.getColor(R.color.ac_color_panel_global_bg)
        val window = window
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg)
        )

        // 同意协议
        val agreementContent = this.findViewById<TextView>(R.id.agreement_content)
        val appName = DeviceInfo.getAppName(this)
        val line1 = this.getString(R.string.ac_string_boot_title_desc, appName)

        val ucGuidePrivacyPolicyTitle = getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title)
        val activityRegistrationTitle = getString(R.string.ac_diff_cta_activity_registration_title)


        // Overseas and domestic devices use different message templates, each filled with the
        // title line and the two agreement titles.
        val resText = if (DeviceInfo.isOverseas()) {
            this.getString(
                R.string.ac_diff_cta_privacy_agreement_message_os_v12,
                line1,
                ucGuidePrivacyPolicyTitle,
                activityRegistrationTitle
            )
        } else {
            this.getString(
                R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                line1,
                ucGuidePrivacyPolicyTitle,
                activityRegistrationTitle
            )
        }

        val agreementList = ArrayList<String>()
        agreementList.add(ucGuidePrivacyPolicyTitle)
        agreementList.add(activityRegistrationTitle)
        val l1 = PrivacyPolicyClickListener(this@AcBootGuideActivity)
        val l2 = RegistrationClickListener(this@AcBootGuideActivity)
        val agreementListener = ArrayList<Any>()
        agreementListener.add(l1)
        agreementListener.add(l2)
        val color = AttrUtil.getAttrColor(this, R.attr.couiColorLabelTheme)
        val span = SpannableStringBuilder(resText)
        // Each agreement title gets a color span and a clickable span over its first occurrence;
        // index i picks its listener from agreementListener, so both lists must stay in the same
        // order.
        for (i in agreementList.indices) {
            val title = agreementList[i]
            // indexOf returns -1 when the title is absent from the message, which is clamped to 0,
            // so the spans then cover the first title.length characters.
            val start = Math.max(resText.indexOf(title), 0)
            val end = start + title.length
            val strColor = ForegroundColorSpan(color)
            span.setSpan(strColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val listener = AgreementClickableSpan(this, agreementListener, i)
            span.setSpan(listener, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        agreementContent.text = span
        // A link movement method is needed for the clickable spans to receive taps.
        agreementContent.movementMethod = LinkMovementMethodCompatProxy.getInstance()


        val listRecyclerView = findViewById<RecyclerView>(R.id.rv_app_icons)
        listRecyclerView.layoutManager = BootGuideLayoutManager(LinearLayoutManager.VERTICAL)
        RecyclerViewUtil.setOverScroll(listRecyclerView, false)
        listRecyclerView.addItemDecoration(COUIRecyclerView.COUIDividerItemDecoration(this))
        listRecyclerView.layoutManager = COUILinearLayoutManager(
            COUILinearLayoutManager.VERTICAL
        )
        val mAppList = ArrayList<AcBootGuideListBean>()
        // Overseas devices show the single membership entry only when the region check matches,
        // the member package is installed, the config value equals the app name and the SDK
        // version is at least 34; otherwise the list is hidden. Domestic devices always show two
        // entries.
        if (DeviceInfo.isOverseas()) {
            if ("".equals(region, ignoreCase = true)
                && PackageUtils.isInstalled(this, "com.oplus.member")
                && ConfigUtil.getValue("").equals(DeviceInfo.getAppName(this), ignoreCase = true)
                && SdkVersionUtil.getSdkVersion() >= 34
            ) {
                mAppList.add(
                    AcBootGuideListBean(
                        R.string.ac_string_boot_membership_service,
                        R.string.ac_string_boot_membership_service_desc,
                        R.drawable.ac_boot_guide_oppo_icon
                    )
                )
                listRecyclerView.adapter = BootGuideListAdapter(this, mAppList)
            } else {
                listRecyclerView.visibility = View.GONE
            }
            val imageView = findViewById<ImageView>(R.id.boot_big_icon)
            imageView.setImageResource(R.drawable.ac_boot_big_icon_foreign)
        } else {
            mAppList.add(
                AcBootGuideListBean(
                    R.string.ac_string_boot_digital_assets_title,
                    R.string.ac_string_boot_digital_assets_content,
                    R.drawable.ac_boot_digital_assets
                )
            )
            mAppList.add(
                AcBootGuideListBean(
                    R.string.ac_string_boot_smart_services_title,
                    R.string.ac_string_boot_smart_services_content,
                    R.drawable.ac_boot_smart_services
                )
            )
            listRecyclerView.adapter = BootGuideListAdapter(this, mAppList)
        }

        scrollView.setOnScrollChangeListener(
            DividerScrollListener(this, dividerLine)
        )

        // The view model is created before the launcher so parseResult can dereference it; guide
        // data is observed with this activity as lifecycle owner.
        bootGuideViewModel = ViewModelProviders.of(this, null).get(BootGuideViewModel::class.java)
        bootGuideViewModel?.bootGuideData?.observe(this, ActivityObserver(3, this))

        packageName = intent.getStringExtra("extra_package_name")
        extraAction = intent.getStringExtra("extra_action")

        // Registration happens in onCreate because result launchers must be registered before the
        // activity is started. The input string is ignored; the login intent is built from
        // packageName and its version code, with 0 as fallback.
        resultLauncher = registerForActivityResult(object : ActivityResultContract<String?, Any?>() {
            override fun createIntent(context: Context, input: String?): Intent {
                return (ServiceRouter.getService("/sign_in/provider") as IAcSignInProvider).buildLoginIntent(
                    AcLoginExtra.SourceExtra(
                        packageName,
                        PackageUtils.getVersionCode(this@AcBootGuideActivity, packageName, "0"),
                        "",
                        "",
                        "",
                    )
                )
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Any? {
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK reaches the view model; a cancel or failure is dropped, and
                    // the contract always yields null.
                    bootGuideViewModel!!.onLoginSuccess(packageName)
                }
                return null
            }
        }, android.support.v4.media.d())
        // Records the calling app, with the same version-code fallback of 0, as the source for
        // this screen.
        setSourceInfo(
            AcSourceInfo(
                BizAppInfo(
                    packageName,
                    PackageUtils.getVersionCode(this, packageName, "0"),
                    "",
                    "",
                    "",
                )
            )
        )
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }


    /**
     * Reports the guide outcome to whoever opened it. Without an extra action, the result's text
     * goes back as the notifyResult extra with RESULT_OK and the activity finishes. With one, an
     * intent carrying that action is started in packageName with extraFrom set to account.
     */
    fun notifyResult(result: BootNotifyResult) {
        if (TextUtils.isEmpty(extraAction)) {
            Logger.info("AcBootGuideActivity", "notifyResult-----" + "TextUtils.isEmpty(extraAction)")
            val data = Intent()
            data.putExtra("notifyResult", result.toString())
            setResult(RESULT_OK, data)
            finish()
        } else {
            val intent = Intent()
            intent.setPackage(packageName)
            intent.action = extraAction
            intent.putExtra("extraFrom", "account")
            // Only a result code of 50001001 is passed on as RESULT_OK and closes the guide; any
            // other result sends 10001 and leaves the guide open.
            if (result.result == 50001001) {
                Logger.info("AcBootGuideActivity", "notifyResult-------" + "RESULT_OK")
                intent.putExtra("resultCode", RESULT_OK)
                startActivity(intent)
                finish()
            } else {
                Logger.info("AcBootGuideActivity", "notifyResult-----" + "RESULT_CODE_FAILURE")
                intent.putExtra(
                    "resultCode", 10001
                )
                startActivity(intent)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each collected button helper is told about the new configuration, then the exp button
        // helper.
        val hs = layoutChangeHelper?.helpers
        if (hs != null) {
            for (h in hs) {
                h.onConfigurationChanged(newConfig)
            }
        }
        expButtonHelper?.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        val helper = layoutChangeHelper
        // Each helper's view stops sending layout changes to the shared helper before it is
        // released; the list is then cleared and the target dropped so the destroyed views are no
        // longer referenced.
        helper?.helpers?.let {
            for (h in it) {
                h.view.removeOnLayoutChangeListener(helper)
                h.release()
            }
            it.clear()
            helper.target = null
        }

        expButtonHelper?.release()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> onBackPressed()

            R.id.btn_login,
            R.id.btn_login_exp -> {
                ActivityTracker.getInstance().record(this)
                // When the view model reports the config not ready, a FutureTask that loads it is
                // stored on the provider singleton and submitted to the shared thread pool; login
                // launches right away without waiting for it.
                if (!bootGuideViewModel!!.isConfigReady()){
                    t_2.s("CloudBootGuideProvider", "queryBootGuideConfig call")
                    val task = FutureTask(BootGuideConfigCallable())
                    CloudBootGuideProvider.Holder.INSTANCE.configTask = task
                    ThreadPools.Holder.INSTANCE.executor.submit(task)
                }
                resultLauncher!!.launch("")
            }

            R.id.tv_right -> {
                Logger.info("AcBootGuideActivity", "skip boot guide login.")
                // Skipping goes through notifyResult with a skip result instead of starting login.
                notifyResult(BootNotifyResult.skip())
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
