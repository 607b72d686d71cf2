/*
 * Provides an open-helper Callback that runs SQL from a DbConfig, plus a shared executor. onCreate
 * runs every statement from createSqls. onUpgrade runs the statements for the starting version,
 * but only when the start is below the end. The callback passes 0 to its superclass. The executor
 * is a single-thread one, created lazily the first time it is accessed.
 */
package com.oplus.nearx.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import config.DbConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

open class TapDatabase {

    /**
     * This is lateinit, so it must be assigned before either callback runs, or reading it throws.
     */
    private lateinit var dbConfig: DbConfig

    inner class Callback protected constructor() : SupportSQLiteOpenHelper.Callback(0) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            this@TapDatabase.dbConfig.createSqls()?.let {
                for (s in it) {
                    db.execSQL(s)
                }
            }
        }

        /**
         * Only updateSqls(startVersion) is applied, so upgrading from 1 to 3 runs just the
         * statements for 1. A null list runs nothing.
         */
        override fun onUpgrade(db: SupportSQLiteDatabase, startVersion: Int, endVersion: Int) {
            if (startVersion >= endVersion) {
                return
            } else this@TapDatabase.dbConfig.updateSqls(startVersion)?.let {
                for (s in it) {
                    db.execSQL(s)
                }
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED ensures only one executor is created, even with concurrent first access.
         */
        private val sExecutor: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newSingleThreadExecutor()
        }
    }

}
