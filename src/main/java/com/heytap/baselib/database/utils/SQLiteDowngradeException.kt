package com.heytap.baselib.database.utils

import android.database.sqlite.SQLiteException

/**
 * @desc the exception thrown when the version of the local database is downgraded.
 */
class SQLiteDowngradeException(error: String) : SQLiteException(error)
