package com.jalrovik.ul

/**
 * Common part of the statistic trackers: the CTA consent state, set from the config and changed
 * through cta(); trackers drop events while it is off.
 */
open class BaseTrackApi(cta: Boolean) {

    @Volatile
    private var ctaAllowed = cta

    open fun cta(enable: Boolean) {
        ctaAllowed = enable
    }

    fun isCtaAllowed(): Boolean = ctaAllowed
}
