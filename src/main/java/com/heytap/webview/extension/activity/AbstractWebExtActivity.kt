package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.heytap.webview.extension.fragment.WebExtFragment
import com.jalrovik.webext.DefaultStyleFragment
import com.jalrovik.webext.FragmentStack

/**
 * Activity that hosts a stack of web pages ([WebExtFragment]s). Opened by
 * [com.jalrovik.webext.WebExtRouter], it reads the page Uri, the fragment class and the extra
 * bundle from its intent and shows the page as the root of the stack; pages pushed later go on
 * the fragment back stack, and the back key goes back in the top page's history first.
 */
abstract class AbstractWebExtActivity : AppCompatActivity(), FragmentStack {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        val uri: Uri = intent.getParcelableExtra(WebExtFragment.KEY_URI) ?: return
        @Suppress("UNCHECKED_CAST")
        val fragmentClass = intent.getSerializableExtra(EXTRA_FRAGMENT) as? Class<out WebExtFragment>
            ?: StyleRegister.getFragment("default") ?: DefaultStyleFragment::class.java
        val fragment = newFragment(fragmentClass, uri, intent.getBundleExtra(WebExtFragment.KEY_EXT_BUNDLE)) ?: run {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, ROOT_TAG)
            .commit()
    }

    private fun newFragment(clazz: Class<out WebExtFragment>, uri: Uri, extBundle: Bundle?): WebExtFragment? {
        return try {
            val fragment = clazz.getDeclaredConstructor().newInstance()
            val args = Bundle()
            if (extBundle != null) {
                args.putAll(extBundle)
            }
            args.putParcelable(WebExtFragment.KEY_URI, uri)
            fragment.arguments = args
            fragment
        } catch (e: ReflectiveOperationException) {
            Log.e(TAG, "cannot create ${clazz.name}: $e")
            null
        }
    }

    /** The page on top of the stack, or null before the root page is shown. */
    fun top(): WebExtFragment? {
        val manager = supportFragmentManager
        val count = manager.backStackEntryCount
        val tag = if (count > 0) manager.getBackStackEntryAt(count - 1).name else ROOT_TAG
        return manager.findFragmentByTag(tag ?: ROOT_TAG) as? WebExtFragment
    }

    override fun push(fragmentToPush: WebExtFragment) {
        val tag = "$PAGE_TAG_PREFIX${System.identityHashCode(fragmentToPush)}"
        val transaction = supportFragmentManager.beginTransaction()
        top()?.let { transaction.hide(it) }
        transaction.add(android.R.id.content, fragmentToPush, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun pop(fragment: WebExtFragment) {
        val manager = supportFragmentManager
        if (fragment.tag == ROOT_TAG || manager.backStackEntryCount == 0) {
            finish()
            return
        }
        manager.popBackStack(fragment.tag, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Leaves the top page: the previous page comes back, or the activity finishes on the root. */
    fun popBack() {
        val top = top()
        if (top == null) {
            finish()
        } else {
            pop(top)
        }
    }

    /** Closes every page and the activity. */
    fun popAll() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val top: Fragment? = top()
        if (top is WebExtFragment && top.onBackPressed()) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "AbstractWebExtActivity"
        const val EXTRA_FRAGMENT = "\$webext_fragment"
        const val ROOT_TAG = "@webext_root_tag"
        private const val PAGE_TAG_PREFIX = "@webext_page_"
    }
}
