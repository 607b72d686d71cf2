package com.jalrovik.db

/**
 * 注解数据表
 *
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DbTable(
    val tableName: String = "",
    val addedVersion: Int = 1,
    val indices: Array<Index> = [] // 索引
)
