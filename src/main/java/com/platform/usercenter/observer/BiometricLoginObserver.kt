/*
 * Decides whether biometric login can be offered; if it cannot, control passes to the next
 * handler. isBiometricAvailable checks the API level, enrolled fingerprints, a non-empty device id
 * and a cloud switch, then starts observing the selected account list. Each emission runs through
 * verifyBiometric, handleBiometricBindings and queryBatchBinding, which chain LiveData observers
 * on targetFragment. A failed step logs, uploads a trace and calls handleNext. Full success
 * publishes the bind info and posts a fragment result instead.
 */
package com.platform.usercenter.observer

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.resource.Resource
import com.jalrovik.page.PageHost
import com.jalrovik.log.Logger2
import com.jalrovik.trace.TraceReporter
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.TechnologyUiTrace
import com.platform.usercenter.account.configcenter.UcConfigManager
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.SelectAcBean
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel

/**
 * 1、验证指纹是否可用
 * 2、验证系统指纹列表是否有变化
 * 3、获取绑定指纹 ls 列表
 */
class BiometricLoginObserver(
    private val targetFragment: Fragment,
    private val factory: ViewModelProvider.Factory,
    nextHandler: PageHost
) : AbstractLoginObserver(nextHandler) {

    companion object {
        private const val TAG = "BiometricLoginObserver"
    }

    /**
     * Both view models are scoped to the host activity, so they are shared with anything else in
     * that activity using the same factory; requireActivity throws on first access if the fragment
     * is not attached.
     */
    private val oneKeyViewModel by lazy {
        ViewModelProviders
                .of(targetFragment.requireActivity(), factory)[OneKeyViewModel::class.java]
    }
    private val biometricViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory)[BiometricViewModel::class.java]
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun isBiometricAvailable(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.warn(TAG, "biometric is support android O above or support class 3")
            return false
        }
        // Each check below returns false on its own, and the account observer is registered only
        // after every check passes.
        val fragmentObserver = BiometricFragmentObserver(targetFragment, "finger_check")
        val hasEnrolled = fragmentObserver.hasEnrolledFingerprints()
        if (!hasEnrolled) {
            return false
        }
        // Any exception while reaching the account core provider is logged and treated as
        // unavailable rather than propagated.
        try {
            val deviceId = HtClient.get().componentService.getProvider(IAccountCoreProvider::class.java).deviceId
            val isDeviceIdEmpty = TextUtils.isEmpty(deviceId)
            if (isDeviceIdEmpty) {
                Logger2.warn(TAG, "deviceId is null")
                return false
            }
        } catch (e: Exception) {
            Logger2.error(TAG, e)
            return false
        }

        // The switch defaults to "true"; any value parseBoolean does not read as true, such as
        // "false" or "yes", disables biometrics.
        val biometricEnabled = UcConfigManager.getInstance().getValue("biometricEnabled", "true", String::class.java)
        if (!java.lang.Boolean.parseBoolean(biometricEnabled)) {
            Logger2.warn(TAG, "cloud config biometric false")
            return false
        }

        // The same lazily created acObserver instance is passed on every call, tied to
        // targetFragment's lifecycle.
        oneKeyViewModel.selectAcList.observe(targetFragment, acObserver)
        return true
    }

    /**
     * Only the first record's ssoid is checked against the biometric state, while the whole list
     * is carried on for the batch query. An empty list or an API level below O ends the chain
     * through failWithReason.
     */
    private val acObserver by lazy {
        Observer<List<SelectAcBean>> { loginRecordList ->
            var biometricFragmentObserver: BiometricFragmentObserver? = null
            if (loginRecordList.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return@Observer failWithReason("login record is null")
            }

            val loginSsoid = loginRecordList[0].ssoid
            try {
                // A Throwable from construction leaves the observer null, which verifyBiometric
                // then reports as unsupported.
                biometricFragmentObserver = BiometricFragmentObserver(targetFragment, "account_biometric")
            } catch (t: Throwable) {
                Logger2.info(TAG, "biometric is not express")
            }
            verifyBiometric(biometricFragmentObserver, loginSsoid, loginRecordList)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun verifyBiometric(biometricFragmentObserver: BiometricFragmentObserver?,
        loginSsoid: String, loginRecordList: List<SelectAcBean>) {
        biometricFragmentObserver?.apply {
            // Only -1006 and -1000 stop the flow here; every other status goes on to the remote
            // bind list query.
            val checkBiometricChange = this.checkBiometricChange(loginSsoid, 15)
            // -1006：设备不支持；-1000：系统指纹已变化
            if (checkBiometricChange == -1006) {
                failWithReason("biometric do not support")
            } else if (checkBiometricChange == -1000) {
                failWithReason("biometric has changed")
            } else {
                biometricViewModel.queryBindBiometricList("BIND_BIOMETRIC").observe(targetFragment) { list ->
                    handleBiometricBindings(loginRecordList, loginSsoid, list)
                }
            }
        } ?: failWithReason("do not support biometric")
    }

    private fun handleBiometricBindings(loginRecordList: List<SelectAcBean>,
        firstSsoid: String, biometricList: List<BindBiometric>) {
        // The first account must appear among the bound entries; e.g. records [A, B] with bindings
        // [B] fail even though B is bound.
        if (biometricList.isEmpty()) {
            return failWithReason("local biometric not bind")
        }
        // 本地验证，本机首个账户是否匹配
        var existSsoid = false
        for (ebb in biometricList) {
            if (firstSsoid == ebb.ssoid) {
                existSsoid = true
                break
            }
        }
        if (!existSsoid) {
            return failWithReason("first user not bind biometric")
        }
        // 调用云端接口，绑定状态可能改变
        queryBatchBinding(loginRecordList, biometricList)
    }

    /**
     * Every failure path funnels here, so logging, tracing and handing on to the next handler stay
     * together.
     */
    private fun failWithReason(reason: String) {
        Logger2.warn(TAG, reason)
        TraceReporter.INSTANCE.upload(TechnologyUiTrace.biometricFail(reason, TAG))
        super.handleNext()
    }

    private fun queryBatchBinding(loginRecordList: List<SelectAcBean>,
        biometricList: List<BindBiometric>) {
        // Ssoids keep record order, so index i of the batch result is later paired with
        // loginRecordList[i].
        val ssoidArrays = Array(loginRecordList.size) { "" }
        var i = 0
        loginRecordList.forEach {
            ssoidArrays[i++] = it.ssoid
        }
        val liveData = biometricViewModel.batchQueryBind(ssoidArrays, biometricList)
        liveData.observe(targetFragment) { resource ->
            handleBatchQueryResult(loginRecordList, resource)
        }
    }

    /**
     * 确定每一个账号的绑定状态
     */
    private fun handleBatchQueryResult(loginRecordList: List<SelectAcBean>,
                                       resource: Resource<BiometricBatchQueryBind.ResponseList>) {
        when {
            Resource.isSuccess(resource.status) -> {
                // A success with null data is reported as a failure and passed to the next handler.
                val data = resource.data ?: return failWithReason("batch result data is null")
                if (data.bindInfo.isEmpty()) {
                    return failWithReason("local bind, but remote not bind")
                }
                // 处理是否绑定成功
                if (!data.bindInfo[0].bindStatus) {
                    return failWithReason("batch result not bind")
                }
                // Requires bindInfo to be no longer than loginRecordList, since entries are
                // matched to records by index.
                for (i in data.bindInfo.indices) {
                    val binData = data.bindInfo[i]
                    val selectAcBean = loginRecordList[i]
                    binData.countryCode = selectAcBean.countryCode
                }
                // The bind list is set on the shared view model before the "biometric_login"
                // result is posted; this success path does not call handleNext.
                oneKeyViewModel.biometricBindLiveData.value = data.bindInfo
                targetFragment.parentFragmentManager.setFragmentResult("biometric_login", Bundle.EMPTY)
            }
            // Any other status falls through without action, leaving the observer to wait for a
            // later emission.
            Resource.isError(resource.status) -> {
                failWithReason("batch result " + resource.code + " " + resource.message)
            }
        }
    }

}
