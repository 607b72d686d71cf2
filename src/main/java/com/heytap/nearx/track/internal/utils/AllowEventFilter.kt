/*
 * Passes a view id and operation id to the context's visual white-event rule service, which
 * reports any matching event id, type and extend value through the timeout observer.
 */
package com.heytap.nearx.track.internal.utils

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.common.TimeoutObserver

internal class AllowEventFilter {

    data class EventInfo(
        val eventId: String,
        val eventType: String,
        val extend: String
    )

    fun filter(
        context: TrackContext,
        viewId: String,
        operationId: String,
        observer: TimeoutObserver<EventInfo>
    ) {
        context.visualWhiteEventRuleService.filter(viewId, operationId, observer)
    }
}
