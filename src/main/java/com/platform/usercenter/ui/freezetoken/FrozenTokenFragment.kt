/*
 * Shows a non-cancelable alert dialog explaining why the account token is frozen, using the query
 * result already held by the activity-scoped RefreshTokenViewModel. onCreate copies that result
 * and finishes the activity if the link, title or cause is missing. Otherwise it listens for
 * DefaultResultData events and moves to the refresh dispatch destination when one reports success.
 * The unfreeze button opens the link through a provider looked up with ARouter and then finishes
 * the activity. The other button flags the view model as refreshing and signals diffLoginLiveData.
 */
package com.platform.usercenter.ui.freezetoken

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalrovik.json.JsonHelper
import com.jalrovik.log.Logger2
import com.jalrovik.pagetrack.PageTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.trace.TraceReporter
import com.jalrovik.track.PageTrack
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.platform.usercenter.account.base.FreezeDialogTrace
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.data.DefaultResultData
import com.platform.usercenter.data.QueryUserinfoTokenBean
import com.platform.usercenter.diff.com.R
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment
import com.platform.usercenter.viewmodel.RefreshTokenViewModel

import org.json.JSONObject
import javax.inject.Inject

@PageTrack(pid = "FrozenTokenFragment")
class FrozenTokenFragment : BaseDiffInjectDialogFragment() {

    /**
     * Copied from the view model in onCreate; later methods dereference it with !!, relying on
     * that check having passed.
     */
    private var tokenBean: QueryUserinfoTokenBean.Response? = null

    /**
     * Read only when viewModel is first used, which happens in onCreate, so it must be injected
     * before then.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the query result and the refreshing and diffLoginLiveData state
     * are shared with other screens in it.
     */
    private val viewModel: RefreshTokenViewModel by activityViewModels { mFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Refresh", "FrozenTokenFragment", arguments)
        super.onCreate(savedInstanceState)
        // May be null when no query result exists; TextUtils.isEmpty treats null as empty, so the
        // check below covers that case.
        tokenBean = viewModel.queryTokenLiveData?.value
        // Without link, title and cause there is nothing to show, so leave the page
        if (TextUtils.isEmpty(tokenBean?.linkUrl) || TextUtils.isEmpty(tokenBean?.expiredCauseTitle) ||
            TextUtils.isEmpty(tokenBean?.expiredCause)
        ) {
            Logger2.log(TAG, "error::finish")
            activity?.finish()
            // Stops the DialogFragment from building and showing a dialog, so onCreateDialog never
            // runs with a null tokenBean.
            showsDialog = false
            return
        }

        // Bound to this fragment's lifecycle, so events stop arriving once it is destroyed.
        LiveEventBus.get<DefaultResultData>(DefaultResultData::class.java).observe(this) {
            handleTokenResult(it)
        }
    }

    private fun handleTokenResult(data: DefaultResultData) {
        // JSONObject throws JSONException when the payload is not a JSON object, and this method
        // does not catch it.
        val resultData = JsonHelper.getString(JSONObject(data.getResultData()), "")
        Logger2.log(TAG, "DefaultResultData::$resultData")
        // Putting the constant first makes a null result compare unequal; any value other than
        // "success" leaves the dialog open.
        if (SUCCESS == resultData) {
            findNavController().navigate(R.id.action_freeze_token_to_refresh_token_dispatch)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = NearAlertDialogBuilder(requireContext())
        // The !! holds because this runs only after onCreate passed the emptiness check.
        builder.setTitle(tokenBean!!.expiredCauseTitle)
            .setMessage(tokenBean!!.expiredCause)
            .setPositiveButton(R.string.ac_com_unfreeze_button) { _, _ ->
                onUnfreezeClicked()
            }
            .setNegativeButton(R.string.ac_diff_uc_logout_cloud_guide_title1) { dialog, _ ->
                onCancelClicked(dialog)
            }
            .setCancelable(false)
        PageTracker.getInstance().onShown(this)
        // Records that the dialog was shown, next to the page-shown tracking above.
        TraceReporter.INSTANCE.upload(FreezeDialogTrace.page("2"))
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        // Together with the builder and outside-touch settings, back and outside taps do nothing,
        // so only the two buttons close the dialog.
        setCancelable(false)
        return alertDialog
    }

    private fun onCancelClicked(dialog: DialogInterface) {
        // Set before diffLoginLiveData is updated, so its observers already see refreshing as
        // true.
        viewModel.refreshing = true
        viewModel.diffLoginLiveData.setValue(true)
        TraceReporter.INSTANCE.upload(FreezeDialogTrace.cancelQuitBtn("2"))
        // Only dismisses the dialog; unlike the unfreeze path, the activity is not finished here.
        dialog.dismiss()
    }

    private fun onUnfreezeClicked() {
        TraceReporter.INSTANCE.upload(FreezeDialogTrace.unfreezeBtn("2"))
        try {
            val postcard = ARouter.getInstance().build("/account_core/account_base_main")
            // For a provider route this returns the provider instance; the cast below yields null
            // for anything else, and then no page opens.
            val o = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(
                postcard,
                "Account",
                "Refresh",
                "FrozenTokenFragment",
                false
            )
            val provider = o as? IAccountCoreProvider
            if (provider != null) {
                provider.startWebExtActivity(requireContext(), tokenBean!!.linkUrl, true)
                ARouterProviderInjector.injectApiInvoke(
                    null,
                    "Account",
                    "Refresh",
                    "FrozenTokenFragment",
                    "IAccountCoreProvider",
                    "startWebExtActivity",
                    false
                )
            }
        } catch (ignored: Exception) {
        }
        // Runs whether or not the link page opened, since routing and launch exceptions are caught
        // above.
        activity?.finish()
    }

    override fun onAttach(context: Context) {
        // Every lifecycle override reports to FragmentInjector with the same three labels before
        // calling super.
        FragmentInjector.injectOnAttach("Account", "Refresh", "FrozenTokenFragment")
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Refresh", "FrozenTokenFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Refresh", "FrozenTokenFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Refresh", "FrozenTokenFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Refresh", "FrozenTokenFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Refresh", "FrozenTokenFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Refresh", "FrozenTokenFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Refresh", "FrozenTokenFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Refresh", "FrozenTokenFragment")
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val TAG = "FrozenTokenFragment"

        /**
         * Compared case-sensitively with the parsed result string in handleTokenResult.
         */
        private const val SUCCESS = "success"
    }
}
