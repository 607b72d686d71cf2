package com.jalrovik.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Passes the caller's Intent through unchanged and wraps the returned data with the result code.
 */
class StartActivityContract : ResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(intent, resultCode)
    }

}
