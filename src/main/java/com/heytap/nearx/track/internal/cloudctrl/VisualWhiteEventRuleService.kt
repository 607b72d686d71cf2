/*
 * Answers UI event lookups by mapping a view id and operation id pair to the event id, type and
 * extend values of a cloud-delivered whitelist. Construction registers the service and subscribes
 * to the whitelist on the IO scheduler, caching the entries in a map keyed "viewId_operationId".
 * filter builds the same key and replies through the TimeoutObserver, using the cache when present
 * and otherwise requesting the whitelist once. A miss, or an empty id, is answered with null.
 */
package com.heytap.nearx.track.internal.cloudctrl

import androidx.annotation.UiThread
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.internal.cloudctrl.dao.IWhiteListService
import com.heytap.nearx.track.internal.cloudctrl.dao.WhiteListEntity
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.utils.AllowEventFilter

/**
 * @Description: 可视化白名单配置
 */
class VisualWhiteEventRuleService(securityId: Long) : BaseControlService(
    "compass_%s".format(securityId),
    securityId
) {

    /**
     * Stays null until the first whitelist delivery; filter reads it directly once set.
     */
    private var eventConfigFilterMap: Map<String, WhiteListEntity>? = null

    companion object {
        private const val TAG = "VisualWhiteEventRuleService"
    }

    init {
        registerGateway(this)
        // 预加载防止第一次执行filter接口的时候等待时间过长
        requestEventConfig(false) {
            // Stored even when empty, unlike the on-demand path in filter.
            this.eventConfigFilterMap = it
        }
    }


    private fun dealEventConfig(
        result: List<WhiteListEntity>,
        callback: (Map<String, WhiteListEntity>) -> Unit
    ) {
        logger.d(TAG, "dealEventConfig result=[$result]")
        // LinkedHashMap keeps the config order; on a duplicate key associateTo keeps the later
        // entry, so viewId "btn" with operationId "click" maps to key "btn_click".
        val map: MutableMap<String, WhiteListEntity> = LinkedHashMap()
        result.associateTo(map) {
            "${it.viewId}_${it.operationId}" to it
        }.apply {
            callback.invoke(map)
        }
    }

    private fun filterEventInternal(
        viewIdWithOpId: String,
        map: Map<String, WhiteListEntity>,
        timeoutObserver: TimeoutObserver<AllowEventFilter.EventInfo>
    ) {
        // A hit sends EventInfo built from the entry; a miss sends null, so the observer gets a
        // reply either way.
        map[viewIdWithOpId]?.let {
            val eventInfo = AllowEventFilter.EventInfo(
                eventId = it.eventId,
                eventType = it.eventType,
                extend = it.extend
            )
            timeoutObserver.sendData(eventInfo)
        } ?: let {
            timeoutObserver.sendData(null)
        }
    }

    /**
     * Calls createService on every access; when it returns null, the request chain is skipped and
     * the callback is never invoked.
     */
    private val whiteListService: IWhiteListService?
        get() = createService(IWhiteListService::class.java)


    private fun requestEventConfig(
        subscribeOnce: Boolean = true,
        callback: (Map<String, WhiteListEntity>) -> Unit
    ) {
        val observable =
            whiteListService?.getWhiteConfig(emptyMap())?.subscribeOn(Scheduler.io())
        // filter asks once per lookup, while the constructor passes false to keep receiving
        // updates.
        if (subscribeOnce) {
            observable?.subscribeOnce {
                dealEventConfig(it, callback)
            }
        } else {
            observable?.subscribe {
                dealEventConfig(it, callback)
            }
        }
    }

    /**
     * 过滤
     * @param viewId  控件id
     * @param operationId 操作id
     * @param observer 回调对应的eventID及事件类型，未命中时回调null
     */
    @UiThread
    internal fun filter(viewId: String, operationId: String, observer: TimeoutObserver<AllowEventFilter.EventInfo>) {
        logger.d(
            TAG,
            "filter event  viewID=[$viewId]  operationId = [$operationId]"
        )
        // Without both ids there is no key to match, so the answer is null at once.
        if (viewId.isEmpty() || operationId.isEmpty()) {
            observer.sendData(null)
            return
        }
        checkUpdate()
        val eventKey = "${viewId}_${operationId}"
        eventConfigFilterMap?.apply {
            filterEventInternal(eventKey, this, observer)
        } ?: let {
            requestEventConfig { filter ->
                if (filter.isNotEmpty()) {
                    // An empty result is not cached, so the next filter requests the whitelist
                    // again.
                    eventConfigFilterMap = filter
                }
                filterEventInternal(eventKey, filter, observer)
            }
        }

    }

}
