/*
 * Reacts to connectivity-change broadcasts by forcing a config update once the network type has
 * settled. onReceive records the new type, notifies the state listener and schedules checkRunnable
 * on a Handler, cancelling any pending run so only the latest change is checked. The runnable
 * calls checkNetWorkChangeState only if the type is unchanged, and that method uses the stored
 * product version and netWorkChangeState to decide whether to call checkUpdate(true).
 */
package com.heytap.nearx.tangramconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.NETWORK_UNKNOWN
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.device.DeviceInfo

class NetStateChangeReceiver(
    private val cloudConfigCtrl: TangramConfigCtrl,
    private val dirConfig: DirConfig
) : BroadcastReceiver() {

    /**
     * Last type seen in onReceive, which checkRunnable compares against to detect a further change
     * during the delay.
     */
    private var currNetworkType = NETWORK_UNKNOWN

    /**
     * Created on first use inside onReceive, so it binds to the looper of the thread delivering
     * broadcasts.
     */
    private val handler by lazy { Handler() }

    // Runs after the delay and only acts if the network type is still the one that was seen in onReceive
    val checkRunnable = Runnable {
        val currNetState = DeviceInfo.getNetworkType(cloudConfigCtrl.context!!)
        if (currNetworkType == currNetState) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "延时过后判断当前网络状态")
            checkNetWorkChangeState(currNetState)
        }
    }
    private var ignoreFirst = false

    override fun onReceive(context: Context?, intent: Intent) {
        // The first broadcast is ignored
        if (!ignoreFirst) {
            ignoreFirst = true
            return
        }
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "监听到网络变化")
            val networkType = DeviceInfo.getNetworkType(context!!)

            cloudConfigCtrl.configStateListener().onNetStateChanged(networkType)
            // Only a change of type reschedules the check, while the listener above is told about
            // every broadcast.
            if (currNetworkType != networkType) {
                currNetworkType = networkType
                // With product version 0 the check runs after 1 ms whatever the switch says;
                // otherwise it waits 10 seconds and only if networkChangeUpdateSwitch is on.
                if (dirConfig.productVersion() == 0) {
                    handler.run {
                        removeCallbacks(checkRunnable)
                        postDelayed(checkRunnable, 1)
                    }
                } else {
                    if (!cloudConfigCtrl.networkChangeUpdateSwitch) return
                    handler.run {
                        removeCallbacks(checkRunnable)
                        postDelayed(checkRunnable, 10000L)
                    }
                }
            }
        }
    }

    private fun checkNetWorkChangeState(currNetState: String) {
        // Version 0 pulls on any network type, even UNKNOWN, and skips the netWorkChangeState
        // rule.
        if (dirConfig.productVersion() == 0) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "本地没有配置,现在开始拉取... ...")
            cloudConfigCtrl.checkUpdate(true)
            return
        }
        // For example, with state 1 a switch to a non-WIFI type starts no update; values other
        // than 0 and 1 only log.
        when (dirConfig.netWorkChangeState) {
            0 -> {
                if (currNetState != "UNKNOWN") {
                    cloudConfigCtrl.logger.log("NetStateChangeReceiver", "配置项设置全网络状态下载.....切换[${currNetState}]...开始更新")
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            1 -> {
                if (currNetState == "WIFI") {
                    cloudConfigCtrl.logger.log("NetStateChangeReceiver", "配置项设置仅WIFI状态下载.....切换[${currNetState}]...开始更新")
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            else -> {
                cloudConfigCtrl.logger.log("NetStateChangeReceiver", "当前网络更新类型：${dirConfig.netWorkChangeState}")
            }
        }
    }
}
