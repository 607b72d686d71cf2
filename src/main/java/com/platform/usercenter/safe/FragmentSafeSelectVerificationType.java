/*
 * Shows the verification methods carried in an Auth argument as one clickable row per non-null
 * Detail, and lets the user pick one. initView runs inside onCreateView: it reads
 * "intent_extra_safe_auth", takes the host activity as the SafeVerificationCallback and builds the
 * rows. Each row stores its Detail as the view tag, and onClick reads that tag back and passes it
 * to openVerification. The options-menu flag lets onCreateOptionsMenu set the action bar, and the
 * lifecycle overrides report each stage to FragmentInjector before calling super.
 */
package com.platform.usercenter.safe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrovik.ui.ActionBarViewController;
import com.jalrovik.verify.ConfirmResult;
import com.jalrovik.verify.ConfirmResultListener;
import com.jalrovik.verify.SafeVerificationCallback;
import com.jalrovik.log.LogUtil;
import com.jalrovik.util.KeyboardUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.old.safe.ColorPreferenceView;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class FragmentSafeSelectVerificationType extends Fragment implements ConfirmResultListener, View.OnClickListener {

    /**
     * Supplies detailList, which has one entry per verification method to show; it is read only
     * from the arguments.
     */
    private SafeGetVerificationStatusProtocol.Auth auth;
    /**
     * The host activity cast to the callback; it is null if setup aborted, and onClick then does
     * nothing.
     */
    private SafeVerificationCallback activityCallback;

    /**
     * Arguments must be set before onCreateView; if auth is missing, setup logs the problem and
     * returns without building any rows.
     */
    private void initView(View view) {
        Bundle bundle = getArguments();
        auth = bundle.getParcelable("intent_extra_safe_auth");
        if (auth == null) {
            onFinish();
            LogUtil.i("FragmentSafeSelectVerificationType initView error: mCurAuth = null. ");
            return;
        }

        // The host activity must implement SafeVerificationCallback, otherwise this cast throws
        // ClassCastException.
        activityCallback = (SafeVerificationCallback) getActivity();
        if (activityCallback == null) {
            onFinish();
            LogUtil.i("FragmentSafeSelectVerificationType initView error: mActivityCallback = null. ");
            return;
        }
        setHasOptionsMenu(true);

        LinearLayout layout = view.findViewById(R.id.fragment_safe_select_verification_content_layout);
        // One LayoutParams object is shared by every row, with full width and a fixed single-line
        // list height from the dimension resource (cast from float pixels to int).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) getContext().getResources()
                .getDimension(com.platform.usercenter.account.apk.R.dimen.list_single_line_height);

        // Null entries are skipped, so an empty list or a list of nulls leaves the container with
        // no rows.
        for (SafeGetVerificationStatusProtocol.Detail item : auth.detailList) {
            if (item != null) {
                ColorPreferenceView preferenceView = new ColorPreferenceView(getActivity());
                preferenceView.setOnClickListener(this);
                // The tag is the only link from a row back to its Detail when it is clicked.
                preferenceView.setTag(item);
                preferenceView.setTitle(item.showInfo);
                preferenceView.setLayoutParams(layoutParams);
                layout.addView(preferenceView);
            }
        }
        KeyboardUtil.hideSoftInputFromView(view);
    }

    public static FragmentSafeSelectVerificationType newInstance() {
        return new FragmentSafeSelectVerificationType();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Confirmation results are ignored by this screen.
     */
    @Override
    public void onConfirmResult(ConfirmResult confirmResult) {}

    /**
     * Reports an error to the host, and does nothing if the callback was never assigned.
     */
    public void onFinish() {
        if (activityCallback != null) {
            activityCallback.finishWithError("abnormal parameter.");
        }
    }

    public void updateActionBar() {
        if (isAdded() && getActivity() instanceof ActionBarViewController) {
            ActionBarViewController actionBarViewController = (ActionBarViewController) getActivity();
            if (actionBarViewController != null) {
                // Passes the selection title, false, a cancel label, an empty string and null;
                // runs only when the fragment is added and the host implements
                // ActionBarViewController.
                actionBarViewController.setupActionBar(
                        getActivity().getString(com.platform.usercenter.account.apk.R.string.ac_diff_safe_verification_select_verification_type_title),
                        false,
                        getActivity().getString(com.platform.usercenter.account.apk.R.string.safe_verification_cancel),
                        "", null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views without a Detail tag give null here and are ignored, so only the rows built in
        // initView react to clicks.
        SafeGetVerificationStatusProtocol.Detail detail = (SafeGetVerificationStatusProtocol.Detail) view.getTag();
        if (detail != null && activityCallback != null) {
            // Hands the chosen Detail to the host with false as the second argument; this fragment
            // does not switch screens itself.
            activityCallback.openVerification(detail, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only refreshes the action bar and adds no menu items.
        updateActionBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // initView runs right after inflation, so the rows exist once onCreateView returns.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        View view = inflater.inflate(R.layout.fragment_safe_select_verification_type, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override reports the stage to FragmentInjector under "Account", "Diff_Ui"
        // and the class name before delegating to super; onCreate also passes the arguments.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeSelectVerificationType", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onViewCreated(view, bundle);
    }
}
