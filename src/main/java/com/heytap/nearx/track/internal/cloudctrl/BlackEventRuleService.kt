/*
 * Drops tracked events that match a per-module blacklist fetched from cloud config. On
 * construction the service registers itself and keeps a standing subscription whose results
 * replace the cached filter map, keyed by eventType and eventId. filterEvent filters the
 * observer's list against that cache. When no cache exists yet, it makes a one-shot request and
 * filters once the result arrives. In both cases it then passes the list on through sendData.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.text.TextUtils
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.EventBlackConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventBlackConfigService
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import org.json.JSONException
import java.util.LinkedHashMap

/**
 * @description Event Reported filter
 */
internal class BlackEventRuleService(moduleIdValue: Long) :
    BaseControlService(
        String.format("compass_%s", moduleIdValue),
        moduleIdValue
    ) {

    private val defaultBlackEventConfigList: List<EventBlackConfig> = emptyList()
    private val bTAG = "BlackEventRuleService[${String.format("compass_%s", moduleIdValue)}] "

    /**
     * eventBlackConfig Filter Map
     */
    private var eventBlackConfigFilterMap: Map<String, EventBlackConfig>? = null

    /**
     * The field initializers above run first, so the map starts null before the standing
     * subscription (isSubscribeOnce false) can fill it; every later emission overwrites it.
     */
    init {
        BaseControlService.registerGateway(this)
        //Register this service and subscribe to the black list config
        requestEventBlackConfig(false) {
            eventBlackConfigFilterMap = it
        }
    }

    /**
     * Incoming callback requestEventConfig json result, post processing
     */
    private fun dealEventBlackConfig(
        list: List<EventBlackConfig>,
        isSubscribeOnce: Boolean,
        filter: (Map<String, EventBlackConfig>) -> Unit
    ) {
        logger.d(
            bTAG,
            "isSubscribeOnce=[$isSubscribeOnce], requestEventConfig result=[${list}]"
        )
        val filterConfigs: MutableMap<String, EventBlackConfig> = LinkedHashMap()
        // The key is eventType, an underscore, then eventId, so type 2 and id click give 2_click.
        // A later duplicate key replaces an earlier one, and LinkedHashMap keeps the list order.
        list.forEach { filterConfigs[it.eventType.toString() + "_" + it.eventId] = it }
        filter(filterConfigs)
    }

    /**
     * Process event blacklist rules
     */
    private fun filterEventBlackInternal(
        trackEventBeans: MutableList<TrackBean>?,
        filterConfigs: Map<String, EventBlackConfig>
    ) {
        trackEventBeans?.let {
            // Locks on the list itself and removes through the iterator, so the list can be edited
            // while it is walked; beans with no matching config are always kept. An exception
            // stops the walk but keeps any removals already made.
            synchronized(trackEventBeans) {
                try {
                    val localOperation = PhoneMsgUtil.operation
                    val iterator = trackEventBeans.iterator()
                    while (iterator.hasNext()) {
                        val trackEventBean = iterator.next()
                        val config =
                            filterConfigs[trackEventBean.eventType.toString() + "_" + trackEventBean.eventId]
                        // A bean is removed only when a config exists for it and isDataNeed says
                        // the local operation is not needed.
                        if (config?.run { isDataNeed(operationBlackList, localOperation) } == false) {//黑名单里面的需要过滤
                            printLogForAnalysis(
                                "eventType=[" + trackEventBean.eventType + "], " +
                                        "eventId=[" + trackEventBean.eventId + "], operation=[" + localOperation + "]" +
                                        " is black event, not upload", "DataFilterBlackList"
                            )
                            iterator.remove()
                        }
                    }
                } catch (e: Exception) {
                    logger.e(bTAG, e.toString())
                }
            }
        }
    }

    private fun getEventBlackConfigService(): IEventBlackConfigService? {
        return createService(IEventBlackConfigService::class.java)
    }

    /**
     * logJson is the config's operationBlackList, matched as plain text. With a non-empty list, an
     * event is dropped when a non-empty operation appears in it as a substring. For list
     * ["a","b"], operation a gives false, operation c gives true, and an empty operation gives
     * true. Because this is a substring test, operation a also hits a list holding ab.
     */
    private fun isDataNeed(logJson: String, operation: String): Boolean {
        var isDataNeed = true
        try {
            if (logJson.isNotEmpty() && !TextUtils.equals(logJson.replace(" ", ""), "[]")) {
                printLogForAnalysis(
                    "is contains operation = [" +
                            logJson.contains(operation) + "]",
                    "RequestNet"
                )
                isDataNeed = !(if (operation.isNotEmpty()) logJson.contains(
                    operation
                ) else false)
            } else {
                // an empty operation list blacks out the event for every operation
                isDataNeed = false
            }
        } catch (e: JSONException) {
            logger.e(
                bTAG,
                "generate cacheEventRuleMap error=[" + e.getStackMsg() + "]"
            )
        }
        return isDataNeed
    }

    /**
     * request EventBlackConfig
     * @param isSubscribeOnce : true,single subscribe; false,multiple subscribe
     * @param callback : receives the filter map built from the config
     */
    private fun requestEventBlackConfig(isSubscribeOnce: Boolean = true, callback: (Map<String, EventBlackConfig>) -> Unit) {
        // When the service is null no request is made and the callback never runs.
        val eventBlackConfigService = getEventBlackConfigService()
        // An empty list is passed as the default, and the work is subscribed on the io scheduler.
        val io = eventBlackConfigService?.getEventBlackConfigList(defaultBlackEventConfigList)?.subscribeOn(Scheduler.io())
        if (isSubscribeOnce) {
            io?.subscribeOnce {
                dealEventBlackConfig(it, isSubscribeOnce, callback)
            }
        } else {
            io?.subscribe {
                dealEventBlackConfig(it, isSubscribeOnce, callback)
            }
        }
    }

    fun filterEvent(observer: TimeoutObserver<MutableList<TrackBean>?>) {
        // Throttled update check; its result is ignored here.
        checkUpdate()
        logger.d(bTAG, "filter Black event rule start")

        val trackBeanList = observer.getDefaultData()
        // Read once into a local so that a subscription update cannot swap the map partway through
        // the call.
        val eventBlackConfigFilterMap = this.eventBlackConfigFilterMap
        if (eventBlackConfigFilterMap != null) {
            filterEventBlackInternal(trackBeanList, eventBlackConfigFilterMap)
            observer.sendData(trackBeanList)
        } else {
            // One-shot request. An empty result is not cached, so the next call requests again.
            // The list is still filtered, with nothing removed, and sent.
            requestEventBlackConfig { filter ->
                if (filter.isNotEmpty()) {
                    this.eventBlackConfigFilterMap = filter
                }
                filterEventBlackInternal(trackBeanList, filter)
                observer.sendData(trackBeanList)
            }
        }
    }
}
