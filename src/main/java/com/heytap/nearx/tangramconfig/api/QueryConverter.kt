package com.heytap.nearx.tangramconfig.api

/**
 * Rewrites the query conditions of an entity query before it runs, e.g. mapping the field names
 * of the entity class to the columns of the config data. Takes and returns the condition map.
 */
interface QueryConverter {
    fun convertQuery(value: Any?): Any?
}
