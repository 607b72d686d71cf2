/*
 * Shows a first-run cloud guide screen where the user turns sync, backup and find-phone switches
 * on or off, then agrees or cancels, and returns the choice to the caller through setResult.
 * onCreate styles the system bars and binds the views. It then picks pad or phone texts and
 * margins, builds tappable license links, and restores the switches from saved state or from the
 * CloudBootGuideManager switch config. It hides the find card when its package is missing and
 * starts a background request for backup data. finishWithResult combines the switch states with
 * the backup JSON held by the same manager singleton into a CloudBootGuideResult and records a
 * tracking event. openLicense builds a web page address from the server config and opens it.
 * startTime links onCreate and onDestroy for page-duration tracking.
 */
package com.heytap.cloudsdk.bootguide

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.heytap.nearx.uikit.utils.NearThemeUtil

import com.garberex.appcompat.button.COUIButton
import com.heytap.cloudsdk.bean.CloudBootGuideResult
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig
import com.heytap.cloudsdk.widget.CloudBootGuideSwitchCardView
import com.heytap.usercenter.R
import com.platform.account.acwebview.api.AccountWebViewManager

import com.heytap.cloudsdk.config.ServerConfigManager

import com.heytap.nearx.uikit.utils.NearDarkModeUtil

import com.heytap.cloudsdk.CloudSdkClient
import com.heytap.cloudsdk.track.CloudBootGuideTracker
import com.jalrovik.cloudlog.CloudKitLogUtil
import com.jalrovik.device.DeviceChecks
import com.jalrovik.movement.ClickableMovementMethod
import com.jalrovik.theme.RomUtil
import com.platform.account.base.constant.PackageConstant
import com.platform.account.base.thread.AccountAppExecutors
import com.platform.account.base.utils.os.DeviceUtil
import com.platform.account.base.utils.os.NetworkUtil

import com.heytap.cloudsdk.guide.CloudBootGuideManager

import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

import com.heytap.cloudsdk.util.LicenseSpanUtil

import com.heytap.cloudsdk.web.CloudWebUrlProvider

/**
 * Hosts the guide screen; the same manager singleton is read at creation for initial switch states
 * and again at finish for backup JSON.
 */
class CloudBootGuideActivity : AppCompatActivity() {

    /**
     * Set at the end of onCreate; onDestroy subtracts it from the current time, so a screen
     * created at 10000 ms and destroyed at 25000 ms reports a duration of 15000.
     */
    var startTime = 0L


    /**
     * Each view below is bound by findViewById right after setContentView in onCreate, and any use
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var subtitle: TextView
    lateinit var syncCard: CloudBootGuideSwitchCardView
    lateinit var backupCard: CloudBootGuideSwitchCardView
    lateinit var findCard: CloudBootGuideSwitchCardView
    lateinit var cloudLicenseView: TextView
    lateinit var findLicenseView: TextView
    lateinit var backButton: COUIButton
    lateinit var openButton: COUIButton
    lateinit var bottomLineView: View

    companion object {
        /**
         * Passed for both the back button and system back, while the open button passes the
         * literal 1; finishWithResult treats every value other than 1 as ignored.
         */
        const val CLICK_TYPE_CANCEL = 0
    }

    /**
     * Shows the open label only when all three switches are off and the agree label otherwise. It
     * runs after each card tap and once at the end of onCreate, and a hidden find card is forced
     * unchecked, so it never counts.
     */
    fun updateOpenButtonText() {
        val isSyncChecked = syncCard.switchView.isChecked
        val isBackupChecked = backupCard.switchView.isChecked
        val isFindChecked = findCard.switchView.isChecked

        if (!isSyncChecked && !isBackupChecked && !isFindChecked) {
            openButton.text = getString(R.string.cloud_switch_guide_open)
        } else {
            openButton.text = getString(R.string.cloud_boot_guide_agree)
        }
    }

    /**
     * System back goes through finishWithResult, so the caller still gets RESULT_OK with clickType
     * 0 rather than a default cancelled result.
     */
    override fun onBackPressed() {
        CloudKitLogUtil.i("CloudBootGuideActivity", "onBackPressed")
        finishWithResult(CLICK_TYPE_CANCEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays false if reading the secure setting throws; the setting defaults to 0, and a read
        // of 0 makes this true.
        var isHideNavBar = false
        try {
            isHideNavBar = Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0) == 0
        } catch (_: Exception) {
        }
        // When the flag is true the bar colour comes from the theme attribute; otherwise it is 0,
        // which is fully transparent.
        var navigationBackgroundColor = if (isHideNavBar) {
            NearThemeUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard)
        } else {
            0
        }

        val sdk = Build.VERSION.SDK_INT
        // Assignment replaces all earlier visibility flags with just LAYOUT_FULLSCREEN; the block
        // below reads this value back and adds to it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        if (navigationBackgroundColor != -1) {
            window.navigationBarColor = navigationBackgroundColor
        } else {
            window.navigationBarColor = Color.WHITE
        }

        window.decorView.let { v ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            var flags = v.systemUiVisibility
            // When the flag is false, the layout also extends under the navigation bar, and on Q
            // and later the contrast scrim is disabled so the bar keeps the chosen colour.
            if (!isHideNavBar) {
                if (sdk >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
                flags = v.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
            // In night mode on Q and later, both light-bar flags are cleared so bar icons turn
            // light; in every other case, the light status bar flag is set so status icons are
            // dark.
            flags = if (sdk >= Build.VERSION_CODES.Q && NearDarkModeUtil.isNightMode(this)) {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            v.systemUiVisibility = flags
        }

        setContentView(R.layout.activity_cloud_boot_guide)

        subtitle = findViewById(R.id.tv_subtitle)!!
        syncCard = findViewById(R.id.sync_card)!!
        backupCard = findViewById(R.id.backup_card)!!
        findCard = findViewById(R.id.find_card)!!
        cloudLicenseView = findViewById(R.id.tv_cloud_license)!!
        findLicenseView = findViewById(R.id.tv_find_license)!!
        backButton = findViewById(R.id.btn_back)!!
        openButton = findViewById(R.id.btn_open)!!
        bottomLineView = findViewById(R.id.bottom_line_view)!!

        // Keeps the content clear of the system bars
        val contentView = findViewById<View>(android.R.id.content)!!
        // Because the fullscreen layout flags let content draw behind the bars, the content root
        // is padded by the system-bar insets. The insets are returned unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The params are changed in place and then reassigned to the views, so each view requests
        // a new layout with the new bottom margins.
        var bottomLineViewParams = bottomLineView.layoutParams as ViewGroup.MarginLayoutParams
        var confirmButtonParams = backButton.layoutParams as ViewGroup.MarginLayoutParams

        // Pad texts and dimensions are used only when a client config exists and the device is a
        // pad; every other case uses the phone values. The license format below follows the same
        // rule.
        val clientConfig = CloudSdkClient.getInstance().clientConfig
        if (clientConfig != null) {
            if (DeviceUtil.isPad()) {
                subtitle.setText(R.string.cloud_boot_guide_description_pad)

                bottomLineViewParams.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top_pad)
                confirmButtonParams.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom_pad)
            } else {
                subtitle.setText(R.string.cloud_boot_guide_description)

                bottomLineViewParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top)
                confirmButtonParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom)
            }
        } else {
            subtitle.setText(R.string.cloud_boot_guide_description)

            bottomLineViewParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top)
            confirmButtonParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom)
        }

        bottomLineView.layoutParams = bottomLineViewParams
        backButton.layoutParams = confirmButtonParams

        // 云服务协议及用户隐私
        val splitUserAgreement = getString(R.string.cloud_user_agreement)
        val splitPrivacy = getString(R.string.cloud_boot_guide_privacy)
        val format = if (CloudSdkClient.getInstance().clientConfig != null) {
            if (DeviceUtil.isPad()) {
                R.string.cloud_boot_guide_license_format_pad
            } else {
                R.string.cloud_boot_guide_license_format
            }
        } else {
            R.string.cloud_boot_guide_license_format
        }
        // The two link texts are format arguments. LicenseSpanUtil then finds each text inside the
        // formatted string and makes it tappable, opening license type 1 for the user agreement
        // and type 2 for privacy.
        val licenseFormat = getString(format, splitUserAgreement, splitPrivacy)
        val spannableLicense = SpannableString(licenseFormat)
        LicenseSpanUtil.setClickSpan(this, spannableLicense, splitUserAgreement) { openLicense(1) }
        LicenseSpanUtil.setClickSpan(this, spannableLicense, splitPrivacy) { openLicense(2) }

        // The movement method is what lets the click spans receive taps, and the transparent
        // highlight stops the tapped span from being tinted.
        cloudLicenseView.setHighlightColor(Color.TRANSPARENT)
        cloudLicenseView.movementMethod = ClickableMovementMethod.INSTANCE
        cloudLicenseView.text = spannableLicense

        // 查找协议及隐私
        val splitPrivacy2 = getString(R.string.cloud_boot_guide_find_privacy)
        val licenseFormat2 = getString(R.string.cloud_boot_guide_find_license_format, splitPrivacy2)
        val spannableLicense2 = SpannableString(licenseFormat2)
        LicenseSpanUtil.setClickSpan(this, spannableLicense2, splitPrivacy2) { openLicense(3) }

        findLicenseView.setHighlightColor(Color.TRANSPARENT)
        findLicenseView.movementMethod = ClickableMovementMethod.INSTANCE
        findLicenseView.text = spannableLicense2

        // Tapping anywhere on a card forwards the click to its switch, so the whole card toggles,
        // and then the button label is recomputed.
        syncCard.setOnClickListener {
            syncCard.switchView.performClick()
            updateOpenButtonText()
        }
        backupCard.setOnClickListener {
            backupCard.switchView.performClick()
            updateOpenButtonText()
        }
        findCard.setOnClickListener {
            findCard.switchView.performClick()
            updateOpenButtonText()
        }

        backButton.setOnClickListener {
            finishWithResult(CLICK_TYPE_CANCEL)
        }
        openButton.setOnClickListener {
            finishWithResult(1)
        }

        // 更新界面状态
        val guideData = CloudBootGuideManager.Holder.INSTANCE
        var openSync: Boolean
        var openBackup: Boolean
        var openFind: Boolean
        // Saved state wins over the manager config, so recreation keeps the user's choices; the
        // keys match those written in onSaveInstanceState, and a missing key reads as false. With
        // no saved state and a null switch config, all three start off.
        if (savedInstanceState != null) {
            openSync = savedInstanceState.getBoolean("switch_sync")
            openBackup = savedInstanceState.getBoolean("switch_backup")
            openFind = savedInstanceState.getBoolean("switch_find")
        } else {
            openSync = guideData.getSwitchConfig() != null && guideData.getSwitchConfig().openSync
            openBackup = guideData.getSwitchConfig() != null && guideData.getSwitchConfig().openFullBackup
            openFind = guideData.getSwitchConfig() != null && guideData.getSwitchConfig().openFind
        }
        syncCard.setChecked(openSync)
        backupCard.setChecked(openBackup)

        val findPackageName = PackageConstant.HT_FINDPHONE_PKGNAME
        try {
            // getPackageInfo throws when the package is not installed. Any exception hides the
            // find card and its license and unchecks the card, so finishWithResult reports it as
            // off; the backup card is then given group position 3 instead of 2.
            packageManager.getPackageInfo(findPackageName, PackageManager.GET_ACTIVITIES)
            findCard.visibility = View.VISIBLE
            findLicenseView.visibility = View.VISIBLE
            findCard.setChecked(openFind)
            backupCard.setPositionInGroup(2)
        } catch (e: Exception) {
            findCard.visibility = View.GONE
            findLicenseView.visibility = View.GONE
            findCard.setChecked(false)
            backupCard.setPositionInGroup(3)
        }
        updateOpenButtonText()

        // Backup data is requested off the main thread. finishWithResult later reads
        // backupCardJson and backupListJson from this same singleton and counts the data as loaded
        // only if both are non-empty at that moment.
        val bootGuideDataModel = CloudBootGuideManager.Holder.INSTANCE
        AccountAppExecutors.get().backgroundThread().execute(Runnable {
            bootGuideDataModel.requestBackupData()
        })

        startTime = System.currentTimeMillis()
        // Sends 0 with true when the page starts; onDestroy later sends the elapsed time with
        // false.
        CloudBootGuideTracker.onPageDuration(0L, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        CloudBootGuideTracker.onPageDuration(System.currentTimeMillis() - startTime, false)
    }


    /**
     * Writes the three switch states under the keys onCreate reads back when the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("switch_sync", syncCard.switchView.isChecked)
        outState.putBoolean("switch_backup", backupCard.switchView.isChecked)
        outState.putBoolean("switch_find", findCard.switchView.isChecked)
    }

    /**
     * Only type 1 counts as accepting, and every type ends with RESULT_OK and finish. For example,
     * type 1 with sync on, backup off and find on gives empty backup JSON strings and
     * switchStatusJson
     * {"cloud_switch_key_sync":true,"cloud_switch_key_backup":false,"cloud_switch_key_phone":true}.
     * Type 0 sets only clickType.
     */
    fun finishWithResult(type: Int) {
        CloudKitLogUtil.i("CloudBootGuideActivity", "onResult: $type")
        val bootGuideDataModel = CloudBootGuideManager.Holder.INSTANCE

        //获取数据状态
        var getDataSuccess = false
        // Both strings must be non-empty; if either is still missing, get_data is reported as "0"
        // even when the user accepts.
        if (!TextUtils.isEmpty(bootGuideDataModel.backupCardJson) &&
            !TextUtils.isEmpty(bootGuideDataModel.backupListJson)
        ) {
            getDataSuccess = true
        }
        // 埋点
        val map = HashMap<String, String>()
        map["type"] = "click"
        map["status"] = type.toString()
        // get_data can be "1" only for an accept click, and a cancel always reports "0".
        if (type == 1) {
            map["get_data"] = if (getDataSuccess) "1" else "0"
        } else {
            map["get_data"] = "0"
        }
        CloudBootGuideTracker.onEvent("ocloud_newguide_open_click", map)

        var openSyncChecked = syncCard.switchView.isChecked
        var openBackupChecked = backupCard.switchView.isChecked
        var openFindChecked = findCard.switchView.isChecked
        // For any non-accept type, all three states are cleared, so nothing after a cancel can
        // report a switch as on.
        if (type != 1) {
            openSyncChecked = false
            openBackupChecked = false
            openFindChecked = false
        }

        val intent = Intent()
        val result = CloudBootGuideResult()
        result.clickType = type
        val ignore = type != 1
        CloudKitLogUtil.i("CloudBootGuideManager", "getResult clickType: $type ignore: $ignore")
        if (!ignore) {
            // Backup JSON is passed on only when the backup switch is on and is otherwise replaced
            // with an empty string.
            result.backupCardJson = if (openBackupChecked) bootGuideDataModel.backupCardJson else ""
            result.backupListJson = if (openBackupChecked) bootGuideDataModel.backupListJson else ""
            val switchStatus = JSONObject()
            try {
                switchStatus.put("cloud_switch_key_sync", openSyncChecked)
                switchStatus.put("cloud_switch_key_backup", openBackupChecked)
                switchStatus.put("cloud_switch_key_phone", openFindChecked)
                result.switchStatusJson = switchStatus.toString()
            } catch (e: Exception) {
                CloudKitLogUtil.e("CloudBootGuideManager", "getResult e = " + e.message)
            }
        }
        intent.putExtra("extra_result_data", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Type 1 is the user agreement, 2 privacy and 3 find-phone privacy. Without a network
     * connection it shows a toast and returns. Otherwise the page address is webH5Url plus a path
     * chosen by type, SDK level and region; an empty base or an unknown type yields an empty
     * address and the error toast.
     */
    fun openLicense(type: Int) {
        val isNetworkAvailable = NetworkUtil.isConnectNet(this)
        if (!isNetworkAvailable) {
            Toast.makeText(this, R.string.cloud_network_status_tips_no_connect, Toast.LENGTH_SHORT).show()
            return
        }

        var webUrl = ""
        val serverConfig: CloudAppServerConfig? = ServerConfigManager.Holder.INSTANCE.serverConfig
        if (serverConfig != null) {
            val cloudHttpDns: CloudAppServerConfig.CloudHttpDns? = serverConfig.cloudHttpDns
            if (cloudHttpDns != null) {
                val webH5Url = cloudHttpDns.webH5Url
                val pageUrl = if (TextUtils.isEmpty(webH5Url)) {
                    CloudKitLogUtil.w("CloudWebUrlProvider", "ocloudWebDNS is null")
                    ""
                } else if (type == 1) {
                    // The user agreement uses the export or the domestic path on Q and later,
                    // chosen by DeviceUtil.isExp(), and a single older path before Q.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (DeviceUtil.isExp()) {
                            StringBuilder(webH5Url).append(CloudWebUrlProvider.userAgreementExportPath).toString()
                        } else {
                            StringBuilder(webH5Url).append(CloudWebUrlProvider.userAgreementQPath).toString()
                        }
                    } else {
                        StringBuilder(webH5Url).append(CloudWebUrlProvider.userAgreementPath).toString()
                    }
                } else if (type == 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        StringBuilder(webH5Url).append(CloudWebUrlProvider.privacyQPath).toString()
                    } else {
                        // Only the pre-Q privacy path gets an isCloud=false query, so it is the
                        // only path that already contains a query string.
                        StringBuilder(webH5Url).append(CloudWebUrlProvider.privacyPath).append("?isCloud=false").toString()
                    }
                } else if (type == 3) {
                    StringBuilder(webH5Url).append(CloudWebUrlProvider.findPrivacyPath).toString()
                } else {
                    ""
                }
                if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(pageUrl)) {
                    // Picks the separator for the appended parameters: a page ending in
                    // ?isCloud=false gets "&", and a page with no query gets "?".
                    val baseUrl = if (pageUrl.contains("?")) pageUrl + "&" else pageUrl + "?"
                    val builder = StringBuilder("OCLOUD-LANG=")
                    // Joins the default locale's language and country, so English in the United
                    // States gives "en-US", and a locale with no country gives "en-". The full BCP
                    // 47 tag is sent separately as OCLOUD-LANGTAG.
                    val language = Locale.getDefault().language + "-" + Locale.getDefault().country
                    builder.append(if ("".equals(language, ignoreCase = true)) "" else language)
                    builder.append("&OCLOUD-LANGTAG=")
                    builder.append(Locale.getDefault().toLanguageTag())
                    builder.append("&OCLOUD-EXP=")
                    builder.append(DeviceUtil.isExp())
                    builder.append("&OCLOUD-BRAND=")
                    builder.append(Build.BRAND)
                    builder.append("&OCLOUD-THEME-STYLE=")
                    // The theme style is "2" in night mode and "1" otherwise.
                    builder.append(if (NearDarkModeUtil.isNightMode(applicationContext)) "2" else "1")
                    builder.append("&enter_id=1")
                    // BRAND-SHOW-TYPE is added only on Q and later. It is "1" when a client config
                    // exists, the brand check passes, and the ROM is ColorOS or the device is an
                    // export build; otherwise it is "2".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        builder.append("&BRAND-SHOW-TYPE=")
                        builder.append(
                            if (CloudSdkClient.getInstance().clientConfig != null && DeviceChecks.isBrandMatched() &&
                                (RomUtil.isColorOs() || DeviceUtil.isExp())
                            ) "1" else "2"
                        )
                    }
                    // The address ends with OCLOUD-SYSTEM-OS, which is "1" on ColorOS and "2"
                    // elsewhere, followed by statics=true.
                    webUrl = baseUrl + builder.append("&OCLOUD-SYSTEM-OS=")
                        .append(if (!RomUtil.isColorOs()) "2" else "1")
                        .append("&statics=true")
                        .toString()
                }
            } else {
                CloudKitLogUtil.w("CloudWebUrlProvider", "getCloudWebUrl fail: serverConfig is null")
            }
        } else {
            CloudKitLogUtil.w("CloudWebUrlProvider", "getCloudWebUrl fail: serverConfig is null")
        }
        // An empty address covers every failure path above: no server config, no HTTP DNS config,
        // an empty base, or an unknown type.
        if (TextUtils.isEmpty(webUrl)) {
            Toast.makeText(this, R.string.cloud_switch_guide_web_url_error, Toast.LENGTH_SHORT).show()
            return
        }

        CloudKitLogUtil.i("CloudBootGuideActivity", "openLicense:$webUrl")

        // Opens the finished address in the account web view with no extra options.
        AccountWebViewManager.openWebView(this, webUrl, null)
    }
}
