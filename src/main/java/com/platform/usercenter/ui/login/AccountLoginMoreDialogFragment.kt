/*
 * Shows a dialog of alternative login options taken from the activity-scoped
 * ComponentConfigViewModel. onCreateDialog turns the secondary config entries, after the first,
 * into component items in voList. It binds them to a vertical list. Tapping an item reports a
 * trace event, asks the view model to switch to that item's authorize type, and closes the dialog.
 * If no items were found, onActivityCreated dismisses the dialog at once. Each lifecycle override
 * calls a FragmentInjector hook with the same three labels before calling super.
 */
package com.platform.usercenter.ui.login

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.component.ComponentVo
import com.jalrovik.dialog.DefaultDialogBuilder
import com.jalrovik.dialog.DialogBuilder
import com.jalrovik.log.Logger2
import com.jalrovik.trace.TraceReporter
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectDialogFragment
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import javax.inject.Inject

class AccountLoginMoreDialogFragment : BaseInjectDialogFragment() {

    /**
     * Read only inside the factory lambda below, when the view model is first accessed, so it must
     * already be injected by the time onCreateDialog runs.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    /**
     * Uses the activity's viewModelStore, so this dialog gets the same ComponentConfigViewModel
     * instance as other fragments in that activity and sees their config and current type.
     */
    private val viewModelLazy =
        createViewModelLazy(
            ComponentConfigViewModel::class,
            { requireActivity().viewModelStore }
        ) {
            mFactory
        }

    private val componentViewModel: ComponentConfigViewModel
        get() = viewModelLazy.value

    /**
     * Filled in onCreateDialog and shared with the adapter and the click listener, which index it
     * by the clicked position.
     */
    private val voList = mutableListOf<ComponentVo>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Relies on onCreateDialog having already filled voList. An empty list means there were no
        // secondary entries or none had a matching component item, so the dialog closes.
        if (voList.size <= 0) {
            Logger2.log("TAG", "voList.size=${voList.size}")
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogWrapper: DialogBuilder = DefaultDialogBuilder()
        val dialog = dialogWrapper.createDialog(requireContext(), R.layout.dialog_account_login_more)
        dialogWrapper.setSize(R.dimen.uc_320_dp, 0)

        dialog.findViewById<RecyclerView>(R.id.more_rv)!!.apply {
            val secondaryConfig = componentViewModel.secondaryConfigMap
            // Cleared so that recreating the dialog does not append the same items twice.
            voList.clear()
            // every config entry except the first one is listed here
            secondaryConfig?.config?.drop(1)?.forEach {
                // Entries with no matching component item are skipped. For config [a, b, c] where
                // only c has an item, voList ends up as [c].
                componentViewModel.componentVos[it]?.run {
                    voList.add(this)
                }
            }
            val activity = requireActivity()
            // If extraConfigMaps is null, nothing is reported or switched, but the dialog still
            // closes. The listener can only fire when voList has items, which requires
            // secondaryConfig to be non-null.
            val onItemListener: (Int) -> Unit = { position: Int ->
                componentViewModel.extraConfigMaps?.run {
                    TraceReporter.INSTANCE.report(LoginFullTrace.otherWayPageBtn(
                        componentViewModel.currentType, voList[position].authorizeType))
                    componentViewModel.switchOption(secondaryConfig!!, voList[position].authorizeType)
                }
                dialog.dismiss()
            }
            adapter = AccountLoginMoreAdapter(activity, voList, onItemListener)
            layoutManager =
                LinearLayoutManager(activity).apply { orientation = RecyclerView.VERTICAL }
        }
        // Reports the page-shown event each time the dialog is created, tagged with the current
        // login type.
        TraceReporter.INSTANCE.report(LoginFullTrace.otherWayPage(componentViewModel.currentType))
        return dialog
    }

    override fun onAttach(context: Context) {
        // The injector hook runs before super here and in onCreate, so it sees the fragment before
        // the base class handles attach or create.
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginMoreDialogFragment", arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginMoreDialogFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginMoreDialogFragment")
        super.onViewCreated(view, savedInstanceState)
    }
}
