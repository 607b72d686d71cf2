/*
 * Acts as a transparent pass-through page. On creation it starts whatever activity handles the
 * implicit action "com.oplus.omoji.main" and passes along the caller's actionType extra. It then
 * closes itself when that activity returns, whatever the result, or at once if no activity handles
 * the action.
 */
package com.platform.account.omoji.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.platform.account.support.ui.AcBaseBizActivity
import com.jalrovik.log.Logger2 as LogUtil

/**启动omoji，返回后关闭该页面*/
class OmojiContainerActivity : AcBaseBizActivity() {

    /**
     * Registered as a field initializer because the Activity Result API only accepts registration
     * before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        //无论返回什么都关闭该界面
        finish()
    }

    companion object {
        const val DEFAULT_ACTION_TYPE = 0
        private const val TAG = "OmojiContainerActivity"
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置背景透明
        mListContainer.setBackgroundColor(Color.TRANSPARENT)
        //启动OPlusOmoji
        try {
            val launchOmojiIntent = Intent("com.oplus.omoji.main")
            // A missing actionType extra on the incoming intent falls back to DEFAULT_ACTION_TYPE,
            // which is 0.
            launchOmojiIntent.putExtra("actionType", intent.getIntExtra("actionType", DEFAULT_ACTION_TYPE))
            resultLauncher.launch(launchOmojiIntent)
        } catch (e: ActivityNotFoundException) {
            // When no activity handles the action, this closes the page at once instead of leaving
            // an empty transparent screen showing.
            finish()
            LogUtil.error(TAG, "launch omoji error, e = ${e.message}")
        }
    }
    override fun isSupportToolbar(): Boolean {
        return false
    }
}
