/*
 * Decides which sign-in and registration entry points a screen shows, and in what order.
 * ComponentConfigViewModel gets a list of config maps from the repository, or parses a built-in
 * JSON default. It drops the priority entries and any third-party entries this flow or device
 * can't show, and keeps the rest in configMaps. The select, switch and remove methods then choose
 * a current map and a secondary map, rebuild orderedConfigMaps and publish the choice through
 * LiveData, which the derived name properties read. A config must be applied through
 * applyResponse, loadLocalConfig or refreshConfig before any select or switch call, because those
 * calls use first() on configMaps.
 */
package com.platform.usercenter.viewmodel

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalrovik.app.AppContext
import com.jalrovik.component.ComponentVo
import com.jalrovik.io.FoldUtils
import com.jalrovik.log.Logger2
import com.jalrovik.repository.ComponentConfigRepository
import com.jalrovik.resource.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.storage.SpHelper
import com.jalrovik.co.ThirdPartyConfig
import com.jalrovik.appinfo.AppInfoUtil2
import com.google.gson.Gson
import com.platform.usercenter.account.configcenter.UcConfigManager
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.api.IOpenOverseaOpProvider
import com.platform.usercenter.basic.core.mvvm.RequestHelper
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.utils.EUConfigurations
import com.platform.usercenter.utils.ThirdPartyUtils

/**
 * The three flags are fixed per instance. isRegisterFlow splits register from login rules,
 * skipEuCheck forces the non-EU path and picks the EU register default, and isOpen gates the OP
 * entry and remote fetching in login.
 */
class ComponentConfigViewModel(
    private val repository: ComponentConfigRepository,
    private val helper: RequestHelper,
    private val isRegisterFlow: Boolean,
    private val skipEuCheck: Boolean,
    private val isOpen: Boolean,
) : ViewModel() {

    /**
     * Set only from the HALF_SCREEN priority entry in applyConfigMaps, and stays false when no
     * such entry arrives.
     */
    private var halfScreenEnabled = false
    /**
     * Stays empty when the provider lookup fails, and then every third-party check except OP
     * returns false.
     */
    private var supportedThirdTypes: List<ThirdType> = emptyList()
    private var hasOverseaOpProvider = false

    init {
        try {
            // The supported types come from the provider looked up through ARouter, and the same
            // list is also handed to the tracker injector before being stored.
            val list = ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java).supportType()
            ARouterProviderInjector.injectApiInvoke(
                list, "Account", "Login", "ComponentConfigViewModel", "IThirdPartyLoginProvider",
                "supportType", false
            )
            supportedThirdTypes = list
        } catch (e: Exception) {
            // keep the empty list when the provider is unavailable
        }
        try {
            // The flag only records that the provider resolves to non-null. It later selects the
            // oversea register default and allows the OP entry.
            if (ARouter.getInstance().navigation(IOpenOverseaOpProvider::class.java) != null) {
                hasOverseaOpProvider = true
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "get openOverseaOpProvider error")
        }
    }

    var configMaps: List<ComponentConfigData.ConfigMap> = emptyList()

    /**
     * Holds the configs that are not current after the last switch or reorder, and selectOption
     * appends them after the rebuilt current map.
     */
    var extraConfigMaps: List<ComponentConfigData.ConfigMap>? = null
        private set

    val configMapsLiveData = MutableLiveData<List<ComponentConfigData.ConfigMap>>()

    var currentConfigMap: ComponentConfigData.ConfigMap? = null
        private set

    private val currentConfigLiveData = MutableLiveData<ComponentConfigData.ConfigMap>()

    var secondaryConfigMap: ComponentConfigData.ConfigMap? = null
        private set

    private val secondaryLiveData = MutableLiveData<ComponentConfigData.ConfigMap>()

    /**
     * Display order used by orderString: the current map first, then the secondary map when it
     * differs, then the rest.
     */
    private val orderedConfigMaps = mutableListOf<ComponentConfigData.ConfigMap>()

    private val componentVoMap: Lazy<Map<String, ComponentVo>> =
        lazy(ComponentConfigViewModelComponentVoMapClosure2)
    private val primaryFragmentMap: Lazy<Map<String, String>> =
        lazy(ComponentConfigViewModelPrimaryFragmentClosure2)

    val componentVos: Map<String, ComponentVo> get() = componentVoMap.value

    private fun resolvePrimary(
        config: ComponentConfigData.ConfigMap,
        others: List<ComponentConfigData.ConfigMap>,
    ): ComponentConfigData.ConfigMap? = when {
        // A third-party entry is paired with the first other config as its secondary. A mobile or
        // email entry is its own secondary, and callers treat that case as "no separate
        // secondary".
        config.isPrimaryThirdParty -> others.firstOrNull()
        config.isPrimaryMobileOrEmail -> config
        else -> null
    }

    private fun canShowThirdParty(config: ComponentConfigData.ConfigMap): Boolean {
        // With skipEuCheck true the EU test is skipped, so GG, FB and LN rely only on the flow and
        // the device checks.
        val isEu = !skipEuCheck && EUConfigurations.isEU()
        return when {
            // GG, FB and LN show only in the register flow outside the EU, while WX and PENGUIN
            // show only in login. Each also needs its ThirdType in supportedThirdTypes.
            config.isThirdPartyGg -> {
                isRegisterFlow && !isEu && ThirdPartyUtils.INSTANCE.isGgCanShow() &&
                        supportedThirdTypes.contains(ThirdType.GG)
            }

            config.isThirdPartyFb -> {
                isRegisterFlow && !isEu && ThirdPartyUtils.INSTANCE.isFbCanShow() &&
                        supportedThirdTypes.contains(ThirdType.FB)
            }

            config.isThirdPartyWx -> {
                !isRegisterFlow && ThirdPartyUtils.INSTANCE.isWxCanShow(AppContext.context) &&
                        supportedThirdTypes.contains(ThirdType.WEI_XIN)
            }

            config.isThirdPartyLn -> {
                isRegisterFlow && !isEu && ThirdPartyUtils.INSTANCE.isLnCanShow() &&
                        supportedThirdTypes.contains(ThirdType.LN)
            }

            config.isThirdPartyPenguin -> {
                !isRegisterFlow && ThirdPartyUtils.INSTANCE.isPenguinCanShow(AppContext.context) &&
                        supportedThirdTypes.contains(ThirdType.KOU_KOU)
            }

            // OP skips the EU and flow checks and depends only on isOpen and on the provider
            // having resolved.
            config.isThirdPartyOp -> isOpen && hasOverseaOpProvider
            else -> false
        }
    }

    private fun loadDefaultConfig(): List<ComponentConfigData.ConfigMap> {
        try {
            // Register plus skipEuCheck gives the EU list, register plus the oversea provider
            // gives the oversea list, any other register case gives the plain register list, and
            // login always gives the login list.
            val json = if (isRegisterFlow) {
                if (skipEuCheck) {
                    DEFAULT_REG_EU
                } else if (hasOverseaOpProvider) {
                    DEFAULT_REG_OVERSEA
                } else {
                    DEFAULT_REG
                }
            } else {
                DEFAULT_LOGIN
            }
            // Any parse failure is logged and turns into an empty list, which leaves
            // applyConfigMaps with nothing to show.
            return Gson().fromJson(json, ConfigMapTypeToken().type)
        } catch (e: Exception) {
            Logger2.error(TAG, e)
        }
        return emptyList()
    }

    private fun applyConfigMaps(configMaps: List<ComponentConfigData.ConfigMap>?) {
        // A null list leaves configMaps and halfScreenEnabled as they were.
        configMaps?.let {
            it.find { it.isPriorityConfigHalf }?.also {
                halfScreenEnabled = it.isEnabled
            }

            val socialEnabled = configMaps.find {
                it.isPriorityConfigHalf
            }?.isEnabled == true

            // Priority entries are dropped first, then third-party entries that fail
            // canShowThirdParty. For example, DEFAULT_LOGIN in the login flow keeps MOBILE and
            // EMAIL, and keeps WX only when the device check passes and WEI_XIN is supported.
            this.configMaps = configMaps.filter { config ->
                !config.isPrimaryPriorityConfig
            }.filter { config ->
                (config.isPrimaryThirdParty && canShowThirdParty(config)) || config.isPrimaryMobileOrEmail
            }.map { config ->
                if (config.isNameMobile) {
                    // Only the mobile entry is rebuilt, with SOCIAL taken out of its options when
                    // shouldHideSocial says so. Other entries pass through as the same objects.
                    ComponentConfigData.ConfigMap(
                        config.type,
                        config.name,
                        config.config.filterNot { entry -> shouldHideSocial(entry) }
                    )
                } else {
                    config
                }
            }
        }
    }

    // SOCIAL is hidden when WhatsApp is not installed
    private fun shouldHideSocial(option: String): Boolean =
        !AppInfoUtil2.isAppInstalled(AppContext.context, "com.whatsapp") && option == "SOCIAL"

    fun fetchConfig(): LiveData<Resource<ComponentConfigData.Response>> {
        val fetchEnabled =
            UcConfigManager.getInstance().getValue(
                "fetchComponentConfig", "false",
                String::class.java
            ).toBoolean()
        val fetchExpEnabled =
            UcConfigManager.getInstance().getValue(
                "fetchComponentConfigExp",
                "true",
                String::class.java
            ).toBoolean()
        Logger2.debug(
            "fetch=" + fetchEnabled + ",fetchExp=" + fetchExpEnabled + ",mIsOpen="
                    + isOpen
        )
        // With the defaults ("false" and "true"), the register flow fetches remotely and login
        // uses the local list. Login fetches only when the flag is on and isOpen is false.
        if ((!isOpen && fetchEnabled && !isRegisterFlow) || (fetchExpEnabled && isRegisterFlow)) {
            return helper.runIfNotRunning(
                "queryComponentConfig", repository.queryComponentConfig()
            )
        }
        // The local path returns a LiveData that already holds a success built from the chosen
        // default list. setValue must therefore run on the main thread.
        val networkState = MutableLiveData<Resource<ComponentConfigData.Response>>()
        val packageName = GlobalReqPackageManager.getInstance().packageName
        val usercenterPackage = FoldUtils.getRegionMark()
        val defaultConfig = loadDefaultConfig()
        networkState.setValue(
            Resource.success(
                ComponentConfigData.Response(
                    packageName,
                    usercenterPackage,
                    defaultConfig
                )
            )
        )
        return networkState
    }

    fun applyResponse(response: ComponentConfigData.Response) {
        applyConfigMaps(response.configMap)
    }

    fun loadLocalConfig() {
        applyConfigMaps(loadDefaultConfig())
    }

    fun refreshConfig() {
        // Falls back to the defaults only when nothing has been applied. first() still throws if
        // the defaults also parse to an empty list.
        if (configMaps.isEmpty()) {
            Logger2.info(TAG, "this route is get local configure")
            loadLocalConfig()
        }
        // Makes the first config current, so its secondary comes from resolvePrimary.
        reorderFor(configMaps.first())
    }

    fun removeSocial() {
        removeOption("SOCIAL")
    }

    fun removeVoice() {
        removeOption("VOICE")
    }

    fun selectPd() {
        // Uses the first config that supports PD, copied with PD moved to the front. Without one,
        // the first config is used unchanged. For example, ["VERIFY_CODE","PD"] becomes
        // ["PD","VERIFY_CODE"].
        val selected = configMaps.firstOrNull { config ->
            config.isSupportPd
        }?.run {
            ComponentConfigData.ConfigMap(
                type,
                name,
                config.filter { it != "PD" }.toMutableList().apply {
                    add(0, "PD")
                }
            )
        } ?: configMaps.first()
        reorderFor(selected)
    }

    fun selectVerifyCode() {
        val selected = configMaps.firstOrNull {
            it.isSupportVerifyCodeRegister
        }?.run {
            // Works like selectPd with VERIFY_CODE moved to the front, and the copy is flagged
            // isRegister so loginMode reports "register".
            ComponentConfigData.ConfigMap(
                type,
                name,
                config.filter { it != "VERIFY_CODE" }.toMutableList().apply { add(0, "VERIFY_CODE") }
            ).also {
                // isRegister is set on the reordered copy, not on the config stored in configMaps.
                it.isRegister = true
            }
        } ?: configMaps.first()
        reorderFor(selected)
    }

    fun switchToAlternate() {
        val current = currentConfigMap ?: return
        // A current map whose only option is PD can't fall back to another option. The next config
        // becomes current and the PD-only map moves to the end of the order.
        if (current.isConfigPd && current.config.size == 1) {
            val remaining = configMaps.filter { it != current }.toMutableList()
            val newCurrent = remaining.first()
            val newSecondary = resolvePrimary(newCurrent, remaining)
            remaining.add(current)
            orderedConfigMaps.clear()
            orderedConfigMaps.add(newCurrent)
            // The secondary is added to the order only when it differs from the new current map,
            // which happens when that map is third-party.
            val secondary = if (newCurrent == newSecondary) null else newSecondary
            if (secondary != null) {
                orderedConfigMaps.add(secondary)
            }
            orderedConfigMaps.addAll(remaining)
            updateCurrent(newCurrent, newSecondary, remaining)
        } else {
            // Otherwise the first non-PD option moves to the front with register=true. first
            // throws if every option is PD.
            val config = configMaps.first { it == current }
            val newOption = config.config.first { it != "PD" }
            selectOption(config, newOption, true)
        }
    }

    fun switchOption(config: ComponentConfigData.ConfigMap, toConfig: String) {
        // Picking an option on the current map only reorders its options. Picking another map
        // switches the current map to it.
        if (config == currentConfigMap) {
            selectOption(config, toConfig, false)
        } else {
            switchTo(config)
        }
    }

    private fun removeOption(option: String) {
        val current = currentConfigMap ?: return
        // When the removed option is the only one left, the screen moves to the first other
        // config. Otherwise the first other option is moved to the front of the current map. For
        // example, removing SOCIAL from ["SOCIAL","PD"] gives ["PD","SOCIAL"].
        if (current.config.size == 1 && current.config[0].equals(option, ignoreCase = true)) {
            val remaining = configMaps.filter { it != current }
            switchTo(remaining.first())
        } else {
            val config = configMaps.first { it == current }
            val newOption = config.config.filter { it != option }
            selectOption(current, newOption.first(), false)
        }
    }

    private fun switchTo(config: ComponentConfigData.ConfigMap) {
        // Same ordering as reorderFor, but it builds remaining with a filter that drops every
        // entry equal to the target rather than the first match.
        val remaining = configMaps.filter { it != config }.toMutableList()
        val newSecondary = resolvePrimary(config, remaining)
        orderedConfigMaps.clear()
        orderedConfigMaps.add(config)
        val secondary = if (config == newSecondary) null else newSecondary
        if (secondary != null) {
            orderedConfigMaps.add(secondary)
        }
        orderedConfigMaps.addAll(remaining)
        updateCurrent(config, newSecondary, remaining)
    }

    private fun reorderFor(config: ComponentConfigData.ConfigMap) {
        // remove drops only the first entry equal to config, and the result becomes
        // extraConfigMaps through updateCurrent.
        val remaining = configMaps.toMutableList().apply { remove(config) }
        val secondary = resolvePrimary(config, remaining)
        orderedConfigMaps.clear()
        orderedConfigMaps.add(config)
        val secondaryConfig = if (config == secondary) null else secondary
        if (secondaryConfig != null) {
            orderedConfigMaps.add(secondaryConfig)
        }
        orderedConfigMaps.addAll(remaining)
        updateCurrent(config, secondary, remaining)
    }

    private fun updateCurrent(
        config: ComponentConfigData.ConfigMap,
        secondary: ComponentConfigData.ConfigMap?,
        others: List<ComponentConfigData.ConfigMap>?,
    ) {
        // currentConfigMap and its LiveData are always updated. A null secondary or a null others
        // list keeps the earlier secondaryConfigMap and extraConfigMaps, and no LiveData event is
        // sent for them.
        this.currentConfigMap = config
        secondary?.let { this.secondaryConfigMap = it }
        others?.let { this.extraConfigMaps = it }
        currentConfigLiveData.setValue(config)
        if (secondary != null) {
            secondaryLiveData.setValue(secondary)
        }
        others?.let { configMapsLiveData.setValue(it) }
    }

    private fun selectOption(
        config: ComponentConfigData.ConfigMap,
        option: String,
        register: Boolean,
    ) {
        // Rebuilds the matching map with option first and the other options in their old order.
        // The copy is stored as both current and secondary, and the extras are kept.
        for (c in configMaps) {
            if (c == config) {
                val newConfig = c.config.filter { it != option }
                val updated = ComponentConfigData.ConfigMap(
                    config.type, config.name,
                    newConfig.toMutableList().apply { add(0, option) }
                )
                updated.isRegister = register
                orderedConfigMaps.clear()
                orderedConfigMaps.add(updated)
                extraConfigMaps?.let { orderedConfigMaps.addAll(it) }
                updateCurrent(updated, updated, null)
                return
            }
        }
        // Reached only when config equals no entry of configMaps.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    fun saveLastLoginConfig(loginType: String, fromLocalCache: Boolean) {
        // A null name, such as a third-party login with no matching component, leaves the stored
        // value untouched.
        val configName = resolveLoginConfigName(loginType, fromLocalCache)
        if (configName != null) {
            SpHelper.setString(
                AppContext.context, KEY_LAST_LOGIN_CONFIG_NAME,
                configName
            )
        }
    }

    fun clearLastLoginConfigName() {
        SpHelper.setString(AppContext.context, KEY_LAST_LOGIN_CONFIG_NAME, "")
    }

    private fun resolveLoginConfigName(otherToken: String, fromLocalCache: Boolean): String? {
        val authCode = ThirdPartyConfig.currentType
        Logger2.info(TAG, "loginType=$otherToken,currentThirdParty=$authCode")
        // For a third-party login with a current type set, the answer is the componentVos key
        // whose authorizeType matches it, ignoring case. Otherwise the answer is "MOBILE" for a
        // local-cache login, or else the current map's name.
        if ("third_party_login" == otherToken && !TextUtils.isEmpty(authCode)) {
            return componentVos.entries.firstOrNull {
                it.value.authorizeType.equals(authCode, ignoreCase = true)
            }?.key
        }
        return if (fromLocalCache) {
            "MOBILE"
        } else {
            currentConfigMap?.name
        }
    }

    val lastLoginConfigName: String
        get() {
            val showPlain =
                UcConfigManager.getInstance().getValue(
                    "showLastLoginConfigName", "false", String::class.java
                ).toBoolean()
            val showExp =
                UcConfigManager.getInstance().getValue(
                    "showLastLoginConfigNameExp",
                    "true", String::class.java
                ).toBoolean()
            Logger2.debug("showLastLoginConfigName=$showPlain,showLastLoginConfigNameExp=$showExp")
            // Same gating pattern as fetchConfig. With the defaults, the stored name is returned
            // only in the register flow, and "" in all other cases.
            return if ((showPlain && !isRegisterFlow) || (showExp && isRegisterFlow)) {
                SpHelper.getString(
                    AppContext.context, KEY_LAST_LOGIN_CONFIG_NAME
                )
            } else {
                ""
            }
        }

    val currentType: String get() = currentConfigMap?.type ?: ""

    val selectedName: String? get() {
        val current = currentConfigMap
        // For a third-party current map this is the secondary map's name. For a mobile or email
        // map it is the second option, or "MOBILE_OTHERS" when the secondary has more than two
        // options. For example, ["VERIFY_CODE","PD"] gives "PD" and ["PD"] gives null.
        return if (current != null && current.isPrimaryThirdParty) {
            secondaryConfigMap?.name
        } else if (current != null && current.isPrimaryMobileOrEmail) {
            val count =
                secondaryConfigMap?.config?.size ?: 0
            if (count > 2) {
                "MOBILE_OTHERS"
            } else {
                secondaryConfigMap?.config?.drop(1)?.firstOrNull()
            }
        } else {
            null
        }
    }

    val primaryName: String get() {
        val current = currentConfigMap
        if (current == null) {
            return ""
        }
        // A third-party map is named by its name, and a mobile or email map by its first option.
        return if (current.isPrimaryThirdParty) {
            current.name
        } else if (current.config.isNotEmpty()) {
            current.config[0]
        } else {
            ""
        }
    }

    val fullConfigName: String
        get() {
            val primary = primaryName
            val secondary = selectedName
            // For example, a current MOBILE map with options ["VERIFY_CODE","PD"] gives
            // "VERIFY_CODE/PD". GG paired with MOBILE gives "GG/MOBILE".
            return secondary?.let { "$primary/$it" } ?: primary
        }

    val selectedLiveData: MutableLiveData<ComponentConfigData.ConfigMap>
        get() = this.secondaryLiveData

    val currentLiveData: MutableLiveData<ComponentConfigData.ConfigMap>
        get() = this.currentConfigLiveData

    fun isHalfScreenEnabled(): Boolean = halfScreenEnabled

    val loginMode: String get() = if (this.currentConfigMap?.isRegister == true) {
        "register"
    } else {
        "login"
    }

    fun getOptionForAuthorize(authorizeType: String): String {
        // In the register flow this returns the first option of the first config whose component
        // authorizeType equals the argument exactly. first() throws when none matches, and [0]
        // throws when that config has no options.
        return if (!isRegisterFlow || configMaps.isEmpty()) {
            "MOBILE"
        } else {
            val config =
                configMaps.first { componentVos.get(it.name)?.authorizeType == authorizeType }
            config.config[0]
        }
    }

    /**
     * Joins orderedConfigMaps with "/" using the transform closure, and is empty until a reorder
     * or switch has run.
     */
    val orderString: String
        get() = orderedConfigMaps.joinToString(
            "/",
            transform = ComponentConfigViewModelGetCurrentOrdersClosure
        )

    private val primaryFragmentClassNames: Map<String, String>
        get() = this.primaryFragmentMap.value

    /**
     * Creates the fragment registered for the given config name, VERIFY_CODE when it is null.
     */
    fun createFragment(primaryName: String?): Fragment =
        Class.forName(
            primaryFragmentClassNames[primaryName ?: "VERIFY_CODE"]!!
        )
            .newInstance() as Fragment

    /**
     * The default lists are JSON arrays of type, name and config entries, parsed by
     * loadDefaultConfig. The PRIORITY_CONFIG entries only feed halfScreenEnabled and are never
     * shown.
     */
    companion object {
        private const val TAG = "ComponentConfigViewModel"
        private const val KEY_LAST_LOGIN_CONFIG_NAME = "key_last_login_config_name"

        private const val DEFAULT_REG_EU =
            "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"FB\",\"config\":[\"MOBILE\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]}]"

        /**
         * The OP_AUTH entry survives filtering only when isOpen is true. hasOverseaOpProvider is
         * always true when this list is picked.
         */
        private const val DEFAULT_REG_OVERSEA =
            "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"OP_AUTH\",\"config\":[]},{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"FB\",\"config\":[\"MOBILE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"LN\",\"config\":[\"EMAIL\"]}]"

        private const val DEFAULT_REG =
            "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"FB\",\"config\":[\"MOBILE\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"LN\",\"config\":[\"EMAIL\"]}]"

        /**
         * The login list carries only WX and PENGUIN as third-party entries, which are the two
         * kinds canShowThirdParty allows outside the register flow.
         */
        private const val DEFAULT_LOGIN =
            "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"ENABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"WX\",\"config\":[\"MOBILE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"PENGUIN\",\"config\":[\"MOBILE\"]}]"
    }
}
