/*
 * Immutable record of one navigation: the target uri, the fragment class, the host activity class,
 * an extra bundle and intent flags that default to 0. WebExtRouter builds it and gives it to the
 * route interceptors before any activity starts.
 */
package com.jalrovik.webext

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.fragment.WebExtFragment

class RouterData @JvmOverloads internal constructor(
    val uri: Uri,
    val fragment: Class<out WebExtFragment>,
    val activity: Class<out FragmentActivity>,
    val extBundle: Bundle,
    val flag: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouterData) return false
        if (uri != other.uri) return false
        if (fragment != other.fragment) return false
        if (activity != other.activity) return false
        // Bundle does not override equals, so this compares bundle references: two instances whose
        // bundles have equal content are still unequal.
        if (extBundle != other.extBundle) return false
        if (flag != other.flag) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields as equals with the usual multiplier of 31, so equal
        // instances get equal hashes; the bundle contributes its identity hash.
        var result = uri.hashCode()
        result = 31 * result + fragment.hashCode()
        result = 31 * result + activity.hashCode()
        result = 31 * result + extBundle.hashCode()
        result = 31 * result + flag.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouterData(uri=$uri, fragment=$fragment, activity=$activity, extBundle=$extBundle, flag=$flag)"
    }
}
