/*
 * Shows a list of biometric-bound accounts so the user can pick which one to log in with, inside
 * BiometricSelectAcPanelFragment. The view models come from the activity scope, so their state is
 * shared with any other screen of that activity that uses them. When
 * oneKeyViewModel.biometricBindLiveData emits, the fragment reports the user ids and passes the
 * list to SelectAcAdapter. Tapping a row, the full-login button or the clear text then either
 * returns the panel to its first page or sets oneKeyViewModel.fullLoginEvent to true. Each of
 * these actions also sends a BiometricTrace event through TraceReporter.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.NearPanelPreferenceLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.track.PageTrack
import com.jalrovik.trace.TraceReporter
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.newcommon.util.DisplayUtils
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.MaxHeightRecyclerView
import javax.inject.Inject

@PageTrack(pid = "BiometricSelectAcFragment")
class BiometricSelectAcFragment : BaseInjectFragment() {

    /**
     * Must be injected before onCreate reads it, otherwise the lateinit access throws.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * The three view models are assigned in onCreate and read by the click handlers and the
     * observer set up in onViewCreated, which runs later.
     */
    private lateinit var oneKeyViewModel: OneKeyViewModel
    private lateinit var biometricViewModel: BiometricViewModel
    private lateinit var sessionViewModel: SessionViewModel

    /**
     * Created in onViewCreated; the item click listener reads row data back from it by position.
     */
    private lateinit var selectAcAdapter: SelectAcAdapter

    /**
     * Every lifecycle override here calls the matching FragmentInjector hook with the same three
     * labels before delegating to super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "BiometricSelectAcFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "BiometricSelectAcFragment", arguments)
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() returns the same instances that other fragments in this
        // activity get, so values written here are visible to them.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory)[OneKeyViewModel::class.java]
        biometricViewModel = ViewModelProviders.of(requireActivity(), mFactory)[BiometricViewModel::class.java]
        sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)[SessionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "BiometricSelectAcFragment")
        return inflater.inflate(R.layout.fragment_biometric_select_ac, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "BiometricSelectAcFragment")
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips the listener if the layout lacks this view, whereas the list below
        // uses !! and throws instead.
        view.findViewById<TextView>(R.id.full_login_btn)?.setOnClickListener {
            onFullLoginClick(it)
        }

        view.findViewById<TextView>(R.id.del_txt)?.setOnClickListener {
            onClearAllClick(it)
        }

        // Starts with an empty list, and rows arrive only through setList in the observer below.
        // The last argument is 50 dp converted by DisplayUtils.dip2px.
        selectAcAdapter = SelectAcAdapter(requireContext(), R.layout.item_select_ac, ArrayList(), DisplayUtils.dip2px(requireContext(), 50.0F))

        val acList = view.findViewById<MaxHeightRecyclerView>(R.id.ac_list)!!
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        acList.layoutManager = object : NearPanelPreferenceLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        acList.adapter = selectAcAdapter

        selectAcAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener() {
            override fun onItemClick(it: View?, vh: RecyclerView.ViewHolder?, position: Int) {
                // The tapped row index is stored before either branch runs, so it is set whether
                // or not the account is bound.
                oneKeyViewModel.selectedSimIndex = position
                val acBean = selectAcAdapter.getDatas()[position]
                // For an account without a bound biometric, its country code and account name are
                // copied into the session view model and the full-login flow is triggered instead.
                if (!acBean.bindStatus) {
                    sessionViewModel.countryCode = acBean.countryCode
                    sessionViewModel.accountName = acBean.accountName
                    oneKeyViewModel.fullLoginEvent.value = true
                } else {
                    // A bound account needs no more input here, so the panel goes back to its
                    // first page.
                    getParentPanel().back()
                }
                // Reported on every tap, after either branch, with the row's user id.
                TraceReporter.INSTANCE.report(BiometricTrace.changeAccountPageClick(acBean.userId))
            }
        })

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed and
        // adds it again when the view is recreated.
        oneKeyViewModel.biometricBindLiveData.observe(
            viewLifecycleOwner,
            Observer<List<BiometricBatchQueryBind.Response>> {
                // Joins the user ids with a comma and a space, so ids a, b and c give "a, b, c",
                // and an empty list reports an empty string.
                val builder = StringBuilder()
                for ((index, value) in it.withIndex()) {
                    if (index > 0) {
                        builder.append(", ")
                    }
                    builder.append(value.userId)
                }
                TraceReporter.INSTANCE.report(BiometricTrace.changeAccountPage(builder.toString()))
                // The trace is sent before the adapter receives the new list.
                selectAcAdapter.setList(it)
            }
        )
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "BiometricSelectAcFragment")
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "BiometricSelectAcFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "BiometricSelectAcFragment")
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "BiometricSelectAcFragment")
        super.onStop()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "BiometricSelectAcFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "BiometricSelectAcFragment")
        super.onDestroy()
    }

    /**
     * Skips account selection and goes straight to the full-login flow.
     */
    private fun onFullLoginClick(v: View) {
        oneKeyViewModel.fullLoginEvent.value = true
        TraceReporter.INSTANCE.report(BiometricTrace.changeAccountPageClick("login_other"))
    }

    /**
     * Both clear calls run before the full-login event is set.
     */
    private fun onClearAllClick(v: View) {
        biometricViewModel.clearBindData()
        oneKeyViewModel.clearAccounts()
        oneKeyViewModel.fullLoginEvent.value = true
        TraceReporter.INSTANCE.report(BiometricTrace.changeAccountPageClick("clear_all"))
    }

    /**
     * Throws if this fragment is not a child of BiometricSelectAcPanelFragment, the panel that
     * adds it.
     */
    private fun getParentPanel(): BiometricSelectAcPanelFragment {
        return parentFragment as BiometricSelectAcPanelFragment
    }
}
