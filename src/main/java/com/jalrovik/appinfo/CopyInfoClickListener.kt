/*
 * Handles a click by copying the preference's app version to the system clipboard, showing the
 * preference's copy tip as a short toast, and then dismissing the popup. The preference holds the
 * last toast, so a later copy can cancel it before showing a new one.
 */
package com.jalrovik.appinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.garberex.appcompat.aboutpage.COUIAppInfoPreference
import com.garberex.appcompat.poplist.COUIPopupWindow

class CopyInfoClickListener(
    val textView: TextView,
    val preference: COUIAppInfoPreference,
    val popupWindow: COUIPopupWindow
) : View.OnClickListener {

    override fun onClick(v: View) {
        preference.apply {
            copyToClipboard(textView.context, appVersion, copyFinishTip)
        }.also {
            popupWindow.dismiss()
        }
    }

    /**
     * 复制字符串到剪切板
     *
     * @param context context
     * @param text 内容，需要复制的文本
     * @param tip toast提示，复制成功之后的谈话提示
     */
    private fun copyToClipboard(context: Context, text: CharSequence?, tip: String?) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(null, text))
        // Cancels any earlier copy toast so that repeated clicks don't stack toasts.
        preference.copyToast?.cancel()
        // When the tip is null, the text is still copied but no toast is shown.
        tip?.apply {
            val toast = Toast.makeText(context.applicationContext, tip, Toast.LENGTH_SHORT)
            toast.show()
            preference.copyToast = toast
        }
    }
}
