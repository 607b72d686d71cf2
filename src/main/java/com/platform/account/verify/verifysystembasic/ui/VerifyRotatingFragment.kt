/*
 * Dialog fragment showing a rotating progress alert whose title and cancelability come from the
 * arguments set by newInstance. Cancelling it dismisses the fragment and also finishes the host
 * when that host is VerifySystemBasicMainActivity.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.account.verify.R

class VerifyRotatingFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment was created without arguments; the cancel flag
        // defaults to false.
        val isCancel = requireArguments().getBoolean(IS_CANCEL, false)
        val alertDialog = COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating_Cancelable).create()
        alertDialog.setCancelable(isCancel)
        alertDialog.setOnCancelListener {
            dismiss()
            if (activity is VerifySystemBasicMainActivity) {
                (activity as VerifySystemBasicMainActivity?)?.finish()
            }
        }
        if (arguments != null) {
            // TITLE holds a string resource id, so the Int overload of setTitle resolves it to
            // text.
            alertDialog.setTitle(requireArguments().getInt(TITLE))
        }
        return alertDialog
    }

    companion object {
        val TAG: String = VerifyRotatingFragment::class.java.simpleName

        const val TITLE = "title"
        const val IS_CANCEL = "isCancel"

        fun newInstance(title: Int, isCancelable: Boolean): VerifyRotatingFragment {
            val args = Bundle()
            val fragment = VerifyRotatingFragment()
            args.putInt(TITLE, title)
            args.putBoolean(IS_CANCEL, isCancelable)
            fragment.arguments = args
            return fragment
        }
    }
}
