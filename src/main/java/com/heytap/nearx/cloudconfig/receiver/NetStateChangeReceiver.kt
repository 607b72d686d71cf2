/*
 * Watches connectivity broadcasts and forces a config update when the network type changes and the
 * stored download policy allows it. onReceive records the new type, reports it to the state
 * listener and posts a delayed check on one Handler. After the delay, the check re-reads the
 * network type and continues only if it still matches, so quick flips are collapsed.
 * checkNetWorkChangeState then decides whether to call checkUpdate(true). currNetworkType is the
 * state shared by onReceive and the delayed runnable.
 */
package com.heytap.nearx.cloudconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.NETWORK_UNKNOWN
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.device.DeviceInfo

class NetStateChangeReceiver(
        private val cloudConfigCtrl: CloudConfigCtrl
        ,private val dirConfig: DirConfig
) : BroadcastReceiver() {

    /**
     * Starts as NETWORK_UNKNOWN, so the first real type seen after the skipped broadcast counts as
     * a change.
     */
    private var currNetworkType: String = NETWORK_UNKNOWN
    private var ignoreFirst: Boolean = false
    /**
     * Handler() binds to the Looper of whichever thread first touches this lazy property.
     */
    private val handler by lazy { Handler() }
    private val checkRunnable = object : Runnable {
        override fun run() {
            val networkType = DeviceInfo.getNetworkType(cloudConfigCtrl.context!!)

            // If the type changed again during the delay, this run does nothing; the newer change
            // has posted its own check.
            if (currNetworkType == networkType) {
                cloudConfigCtrl.logger.log(TAG, "延时过后判断当前网络状态")
                checkNetWorkChangeState(networkType)
            }
        }
    }

    private fun checkNetWorkChangeState(type: String){
        // With no local config, fetching ignores both the policy and the network type.
        if(dirConfig.productVersion()==0){
            cloudConfigCtrl.logger.log(TAG, "本地没有配置,现在开始拉取... ...")
            cloudConfigCtrl.checkUpdate(true)
            return
        }
        // State 0 updates on any type except "UNKNOWN"; state 1 updates only on "WIFI".
        when(dirConfig.getNetWorkChangeState()){
            0->{
                if(type != "UNKNOWN"){
                    cloudConfigCtrl.logger.log(TAG, "配置项设置全网络状态下载.....切换[$type]...开始更新")
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            1->{
                if(type == "WIFI" ){
                    cloudConfigCtrl.logger.log(TAG, "配置项设置仅WIFI状态下载.....切换[$type]...开始更新")
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            else ->{
                // Any other state only logs and never updates.
                cloudConfigCtrl.logger.log(TAG, "当前网络更新类型：${dirConfig.getNetWorkChangeState()}")

            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action
        // The first broadcast received after registration is skipped.
        if (!ignoreFirst) {
            ignoreFirst = true
            return
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            cloudConfigCtrl.logger.log(TAG, "监听到网络变化")
            val networkType = DeviceInfo.getNetworkType(context!!)
            // The listener hears every connectivity broadcast, even when the type is unchanged.
            cloudConfigCtrl.configStateListener().onNetStateChanged(networkType)
            if (currNetworkType != networkType) {
                currNetworkType = networkType
                if (dirConfig.productVersion()==0){
                    // Without a local config the check fires almost at once (1 ms); with one, it
                    // waits 10 seconds for the network to settle.
                    // One shared Handler is reused, so removing the runnable here drops a check
                    // posted earlier and only the latest change survives.
                    handler.removeCallbacks(checkRunnable)
                    handler.postDelayed(checkRunnable, 1L)
                }else {//二次更新
                    // With a local config, the update is only scheduled when this switch is on.
                    if (cloudConfigCtrl.networkChangeUpdateSwitch) {
                        // 复用同一个Handler
                        // 调用handler的post方法 将要执行的线程对象添加到队列当中
                        handler.removeCallbacks(checkRunnable)
                        handler.postDelayed(checkRunnable, 10000L)
                    }
                }
            }
        }

    }

    companion object {
        private const val TAG = "NetStateChangeReceiver"
    }
}
