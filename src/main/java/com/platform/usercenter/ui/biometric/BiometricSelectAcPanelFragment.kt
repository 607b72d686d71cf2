/*
 * Builds a bottom-sheet panel page that hosts BiometricSelectAcFragment, with a titled toolbar and
 * a hidden drag handle. initView sets up the toolbar, places the list fragment into contentResId
 * and hooks the back key. Both the toolbar's navigation icon and a released back key call back(),
 * which stops the parent sheet from dragging, returns it to its first panel and then reports a
 * return trace. This fragment must sit inside a NearBottomSheetDialogFragment, because parent()
 * casts to that type.
 */
package com.platform.usercenter.ui.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalrovik.trace.TraceReporter
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.tracker.inject.FragmentInjector

class BiometricSelectAcPanelFragment : NearPanelFragment() {

    /**
     * Ends by turning off dragging of the parent sheet, so the sheet stays fixed while this page
     * shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)

        // INVISIBLE hides the drag handle but keeps its space in the layout.
        getDragView()?.visibility = View.INVISIBLE

        getToolbar()?.let {
            it.visibility = View.VISIBLE
            // This is the same color that onShow applies as the panel tint, so the toolbar matches
            // the panel background.
            it.setBackgroundColor(it.resources.getColor(R.color.ac_panel_global_bg))
            it.title = it.context.getString(R.string.ac_ui_update_title)
            it.setIsTitleCenterStyle(false)
            it.navigationIcon = NearDrawableUtil.getCompatDrawable(it.context, R.drawable.icon_back_black)
            it.setNavigationOnClickListener { v: View? ->
                back()
                TraceReporter.INSTANCE.report(BiometricTrace.changeAccountPageReturn())

            }
        }

        // Each initView call replaces the content with a new list fragment, and commit() schedules
        // the transaction instead of running it at once.
        childFragmentManager.beginTransaction()
            .replace(contentResId,
                BiometricSelectAcFragment()).commit()

        setDialogOnKeyListener { _: DialogInterface?, keyCode: Int, evt: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && evt != null) {
                // The listener receives both the down and the up event of a press, so acting only
                // on ACTION_UP runs back() and the trace once per press.
                if (evt.action == KeyEvent.ACTION_UP) {
                    back()
                    TraceReporter.INSTANCE.report(BiometricTrace.changeAccountPageReturn())
                }
            }
            // Returning false leaves the key event unconsumed, so other handling can still act on
            // it.
            false
        }
        parent().setDraggable(false)
    }

    /**
     * Dragging is disabled again before returning to the first panel.
     */
    fun back() {
        parent().setDraggable(false)
        parent().backToFirstPanel()
    }

    /**
     * The tint is applied only when the parent's dialog is a NearBottomSheetDialog; otherwise
     * nothing happens.
     */
    override fun onShow(manuallyDragged: Boolean?) {
        super.onShow(manuallyDragged)
        (parent().dialog as? NearBottomSheetDialog)?.setPanelBackgroundTintColor(resources.getColor(R.color.ac_panel_global_bg))
    }

    /**
     * Each lifecycle override calls the FragmentInjector hook for this class before super, as in
     * BiometricSelectAcFragment.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "BiometricSelectAcPanelFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "BiometricSelectAcPanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onStop()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "BiometricSelectAcPanelFragment")
        super.onDestroy()
    }

    /**
     * Throws if the parent fragment is null or is not a NearBottomSheetDialogFragment.
     */
    private fun parent(): NearBottomSheetDialogFragment {
        return parentFragment as NearBottomSheetDialogFragment
    }
}
