package com.jalrovik.db

/**
 * 索引
 * Add the index of database
 *
 */
@Target
@Retention(AnnotationRetention.BINARY)
annotation class Index(vararg val value: String)
