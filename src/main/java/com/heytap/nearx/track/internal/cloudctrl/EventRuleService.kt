/*
 * Sets event levels on tracked events from per-module rule configs fetched through a config
 * service. On construction it registers with the gateway and keeps a subscription that caches the
 * rule list as a map keyed by event type and id. filterEvent uses that cached map when present;
 * otherwise it makes a one-shot request and filters inside the callback. Events with no matching
 * rule keep their existing level.
 */
package com.heytap.nearx.track.internal.cloudctrl

import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.EventRuleConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventRuleConfigService
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.record.TrackBean

internal class EventRuleService constructor(moduleId: Long) :
    BaseControlService("compass_$moduleId", moduleId) {

    /**
     * Stays null until the first config result arrives; filterEvent reads null as "rules not
     * loaded yet".
     */
    private var eventConfigFilterMap: Map<String, EventRuleConfig>? = null
    private val eTAG = "EventRuleService[compass_$moduleId]"
    private val defaultEventConfigList = listOf<EventRuleConfig>()

    init {
        BaseControlService.registerGateway(this)

        // Passing false keeps the subscription open, so later config pushes replace the cached
        // map.
        requestEventConfig(false) { it ->
            eventConfigFilterMap = it
        }
    }

    private fun dealEventConfig(
        it: List<EventRuleConfig>,
        isSubscribeOnce: Boolean,
        func: (Map<String, EventRuleConfig>) -> Unit
    ) {
        logger.d(eTAG, "isSubscribeOnce=[$isSubscribeOnce], requestEventConfig result=[$it]")
        // Key is eventType_eventId, e.g. type "a" and id "7" give "a_7"; it must match the lookup
        // in filterEventInternal, and a later duplicate key overwrites an earlier one.
        val eventTypeMap: MutableMap<String, EventRuleConfig> = linkedMapOf()
        it.forEach { eventConfig ->
            eventTypeMap["${eventConfig.eventType}_${eventConfig.eventId}"] = eventConfig
        }
        func.invoke(eventTypeMap)
    }

    private fun filterEventInternal(
        trackEventList: List<TrackBean>?,
        eventRuleMap: Map<String, EventRuleConfig>
    ) {
        // A null list is skipped, and the observer still receives the null.
        trackEventList?.let {
            // Locks on the list instance so other code synchronizing on the same list cannot
            // interleave while beans are updated.
            synchronized(it) {
                it.forEach { trackBean ->
                    val eventRuleConfig = eventRuleMap["${trackBean.eventType}_${trackBean.eventId}"]
                    eventRuleConfig?.let { eventRuleConfig ->
                        trackBean.eventLevel = EventLevel.getEnum(eventRuleConfig.eventLevel)
                        printLogForAnalysis(
                            "$eTAG===>filterEventInternal--->moduleId=[$moduleId], eventType=[${trackBean.eventType}], eventId=[${trackBean.eventId}]," +
                                    "eventLevel=[${trackBean.eventLevel}]",
                            "DataFilterList"
                        )
                    }
                }
            }
        }
    }

    private fun getEventConfigService(): IEventRuleConfigService? {
        return createService(IEventRuleConfigService::class.java)
    }

    private fun requestEventConfig(
        isSubscribeOnce: Boolean = true,
        func: (Map<String, EventRuleConfig>) -> Unit
    ) {
        val eventConfigService = getEventConfigService()
        // If createService returns null, os is null and no subscription is made, so func never
        // runs.
        val os =
            eventConfigService?.getEventRuleConfigList(defaultEventConfigList)
                ?.subscribeOn(Scheduler.io())
        if (isSubscribeOnce) {
            os?.subscribeOnce {
                dealEventConfig(it, isSubscribeOnce, func)
            }
        } else {
            os?.subscribe {
                dealEventConfig(it, isSubscribeOnce, func)
            }
        }
    }

    fun filterEvent(observer: TimeoutObserver<List<TrackBean>>) {
        checkUpdate()
        //过滤事件
        logger.d(eTAG, "filter event rule start")
        val trackEventList = observer.getDefaultData()
        val eventRuleMap = eventConfigFilterMap
        if (eventRuleMap != null) {
            filterEventInternal(trackEventList, eventRuleMap)
            // Data is sent synchronously, after levels are applied.
            observer.sendData(trackEventList)
        } else {
            requestEventConfig {
                // An empty result is not cached, so the next filterEvent requests again; events
                // are still sent, unchanged.
                if (it.isNotEmpty()) {
                    eventConfigFilterMap = it
                }
                filterEventInternal(trackEventList, it)
                observer.sendData(trackEventList)
            }
        }
    }
}
