/*
 * Lists the verification methods offered in an Auth object from the fragment arguments as tappable
 * rows, and reports the chosen one to the host activity. initView checks the argument and the
 * host, then adds one ColorPreferenceView per non-null Detail in auth.detailList, tagged with that
 * Detail. onClick reads the tag back and calls the host's onVerificationTypeSelected. The title
 * bar is set in onCreateOptionsMenu, enabled by setHasOptionsMenu in initView.
 */
package com.platform.usercenter.old.safe;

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

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.usercenter.old.R;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import oldui.AbnormalParamHandler;
import oldui.TitleBarActivity;

import safeflow.ActivityCallback;
import safeflow.SafeVerificationPresenter;
import safeflow.SafeVerificationView;

public class FragmentSafeSelectVerificationType extends Fragment implements SafeVerificationView, View.OnClickListener {

    /**
     * Holds the verification methods; rows are built from its detailList.
     */
    private SafeGetVerificationStatusProtocol.Auth auth;
    private ActivityCallback callback;

    public static FragmentSafeSelectVerificationType newInstance() {
        FragmentSafeSelectVerificationType fragmentSafeSelectVerificationType = new FragmentSafeSelectVerificationType();
        return fragmentSafeSelectVerificationType;
    }

    private void initView(View rootView) {
        // The argument is assigned and tested in one step. When it is missing, setup stops,
        // leaving the content layout with no rows and no options menu.
        if ((auth = getArguments().getParcelable("intent_extra_safe_auth")) == null) {
            // On a fresh instance callback is still null, so this report does nothing and the log
            // line is the only trace.
            reportAbnormalParameter();
            AccountLogUtil.e("FragmentSafeSelectVerificationType initView error: mCurAuth = null. ");
            return;
        }

        // The host activity must implement ActivityCallback, or this cast throws
        // ClassCastException.
        callback = (ActivityCallback) getActivity();
        if (callback == null) {
            reportAbnormalParameter();
            AccountLogUtil.e("FragmentSafeSelectVerificationType initView error: mActivityCallback = null. ");
            return;
        }
        setHasOptionsMenu(true);
        {
            LinearLayout contentLayout = rootView.findViewById(R.id.fragment_safe_select_verification_content_layout);
            // All rows share this one LayoutParams object: full width, with a fixed height from
            // the dimension resource.
            LinearLayout.LayoutParams childDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels as a float; the cast drops any fraction.
            childDivider.height = (int) getContext().getResources().getDimension(R.dimen.ac_dimen_common_48_dp);
            /*
             * 检查有多少个verification方式.
             */
            {
                // Rows appear in list order. Null entries are skipped, so the row count can be
                // lower than the list size.
                for (SafeGetVerificationStatusProtocol.Detail item : auth.detailList) {
                    if (item != null) {
                        ColorPreferenceView preference = new ColorPreferenceView(getActivity());
                        preference.setOnClickListener(FragmentSafeSelectVerificationType.this);
                        // The Detail rides on the view tag, so onClick can recover it without
                        // keeping an index.
                        preference.setTag(item);
                        preference.setTitle(item.showInfo);
                        preference.setLayoutParams(childDivider);
                        contentLayout.addView(preference);
                    }
                }
            }
        }
        // Runs only when the rows were built.
        KeyboardUtils.hideSoftKeyboard(rootView);
    }

    public void setActionBarTitle() {
        if (isAdded() && getActivity() instanceof TitleBarActivity) {
            TitleBarActivity uiActivity = (TitleBarActivity) getActivity();
            if (uiActivity != null) {
                uiActivity.setupTitleBar(getActivity().
                                getString(R.string.ac_string_diff_safe_verification_select_verification_type_title),
                        false,
                        getActivity().getString(R.string.ac_string_ui_cancel),
                        "", null);
            }
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Reaches the host only once callback has been assigned in initView.
     */
    public void reportAbnormalParameter() {
        AbnormalParamHandler abnormalParamHandler = callback;
        if (abnormalParamHandler != null) {
            abnormalParamHandler.onError("abnormal parameter.");
        }
    }

    @Override
    public void setPresenter(SafeVerificationPresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Only the rows built in initView use this listener, so the tag is always a Detail or
        // null.
        SafeGetVerificationStatusProtocol.Detail detail = (SafeGetVerificationStatusProtocol.Detail) v.getTag();
        if (detail != null && callback != null) {
            callback.onVerificationTypeSelected(detail, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only after setHasOptionsMenu(true) in initView.
        setActionBarTitle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.ac_layout_fragment_old_safe_select_verification_type, container, false);
        initView(rootView);
        return rootView;
    }

}
