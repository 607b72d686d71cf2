/*
 * Holds optional display and grouping settings for a configuration. Every field defaults to false
 * or null, so callers set only what they need.
 */
package com.jalrovik.config8

class ConfigOptions(
        val enabled: Boolean = false,
        val items: Array<String>? = null,
        val title: String? = null,
        // tags used to group configurations
        val tags: Array<String>? = null,
        val subtitle: String? = null,
        val summary: String? = null,
        val description: String? = null,
        val link: String? = null
)
