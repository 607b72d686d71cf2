/*
 * Shows a bottom list dialog offering two SIM cards and records the user's choice in the
 * activity-scoped OneKeyViewModel and SessionViewModel. Picking item 0 or 1 stores that index,
 * takes the calling code from oneKeyViewModel.simCards, posts the index as the "select_result"
 * fragment result and dismisses the dialog. Releasing the back key dismisses through a listener
 * that sets oneKeyViewModel.checkingState to false and uploads the return trace. Cancel only
 * uploads the return trace and closes the dialog.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

@PageTrack(pid = "HalfLoginSimsFragment")
public class HalfLoginSimsFragment extends BaseInjectDialogFragment {
    private static final String TAG = SelectSimInfoDialogFragment.class.getSimpleName();
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SessionViewModel sessionViewModel;
    private OneKeyViewModel oneKeyViewModel;
    List<SubscriptionInfo> subscriptions;

    /**
     * Publishes checkState to the shared OneKeyViewModel and records the return trace; it is
     * reached only through the dismiss listener.
     */
    private void notifyDismissed(boolean checkState) {
        oneKeyViewModel.checkingState.setValue(checkState);
        uploadStatistics(LoginHalfTrace.selectSimReturnBtn());
    }

    /**
     * Any exception here, such as an index past the end of subscriptions, is only logged, and
     * finishSelect runs either way.
     */
    private void selectSim(int index) {
        try {
            if (subscriptions.size() > 0) {
                // SubscriptionInfo is available only from API 22 on, so older devices skip this
                // assignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    sessionViewModel.countryCode = subscriptions.get(index).getNumber();
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, e.getMessage());
        }
        finishSelect(index);
    }

    /**
     * Installs the listener only when a dialog exists; the listener carries checkState through to
     * notifyDismissed.
     */
    private void setDismissListener(boolean checkState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(d -> onDismissed(checkState, d));
        }
    }

    /**
     * The listener is set before dismissing so that this dismissal reports checkState.
     */
    private void dismissDialog(boolean checkState, Dialog dialog) {
        setDismissListener(checkState);
        dialog.dismiss();
    }

    private void finishSelect(int index) {
        // Stored in the activity-scoped view model, so other screens of the same activity can read
        // the chosen index.
        oneKeyViewModel.selectedSimIndex = index;

        List<SimCardInfoBean> simCards = oneKeyViewModel.simCards;//有多张卡，从里面取
        //从选中的卡中取国家码，取不到则默认为+86
        if (simCards != null) {
            // Keeps the previous sessionCode when simCards is null; an index outside simCards ends
            // in the catch below.
            try {
                sessionViewModel.sessionCode = simCards.get(index).mCountryCallingCode;
            } catch (Exception e) {
                Logger2.error(TAG, e.getLocalizedMessage());
                sessionViewModel.sessionCode = "+86";
            }
        }

        // The parent's "select_result" listener receives the chosen index, for example 1 when the
        // second item is tapped.
        Bundle result = new Bundle();
        result.putInt("select_result", oneKeyViewModel.selectedSimIndex);
        getParentFragmentManager().setFragmentResult("select_result", result);

        Logger2.info(TAG, "mCountryCallingCode=" + sessionViewModel.sessionCode);
        requireDialog().dismiss();
    }

    private void onDismissed(boolean checkState, DialogInterface dialog) {
        notifyDismissed(checkState);
    }

    /**
     * Dismisses without installing a listener, so checkingState is not published from this path.
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        uploadStatistics(LoginHalfTrace.selectSimReturnBtn());
        requireDialog().dismiss();
    }

    /**
     * Consuming the release of back prevents the dialog's own back handling and dismisses with
     * checkState false.
     */
    private boolean onKeyBack(Dialog dialog, DialogInterface d, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog(false, dialog);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfLoginSimsFragment", getArguments());
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // Activity scope means the selection and checkingState written here are seen by the
        // fragment that opened this dialog.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Two fixed entries; their positions 0 and 1 are the SIM indexes passed on.
        List<CharSequence> items = new ArrayList<>();
        items.add(getResources().getText(R.string.ac_half_login_sims_use_card_1));
        items.add(getResources().getText(R.string.ac_half_login_sims_use_card_2));

        return new NearAlertDialogBuilder(requireContext(), R.style.NearAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> {
                    if (which == 0) {
                        selectSim(0);
                        dismissDialog(true, requireDialog());
                    } else if (which == 1) {
                        selectSim(1);
                        dismissDialog(true, requireDialog());
                    }
                })
                .setNegativeButton(R.string.ac_cancel, this::onCancelClicked)
                .show();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfLoginSimsFragment");
        super.onResume();
        // Uploaded on every resume, so returning to the dialog reports it again.
        uploadStatistics(LoginHalfTrace.selectSim("B"));
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfLoginSimsFragment");
        super.onStart();
        // The key listener is attached in onStart, once the dialog exists, and binds that dialog
        // into onKeyBack.
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.setOnKeyListener((d, keyCode, event) -> onKeyBack(dialog, d, keyCode, event));
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfLoginSimsFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfLoginSimsFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfLoginSimsFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfLoginSimsFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfLoginSimsFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfLoginSimsFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfLoginSimsFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
