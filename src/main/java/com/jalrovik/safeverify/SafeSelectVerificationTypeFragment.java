/*
 * Lists the verification methods available for one auth step and lets the user pick one.
 * onCreateView reads an Auth from the fragment arguments, takes the host activity as the
 * VerifyView callback, and adds one fixed-height preference row for each non-null detail in the
 * auth's list, tagging each row with its detail. A row click passes that detail back to the host
 * through showDetailError. If the auth is missing it reports onInitError to a VerifyView host and
 * logs the failure, returning the layout with no rows.
 */
package com.jalrovik.safeverify;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.title.TitleListener;
import com.heytap.usercenter.R;
import com.platform.usercenter.old.safe.ColorPreferenceView;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import java.util.Iterator;

public class SafeSelectVerificationTypeFragment extends Fragment implements VerifyStatusListener, View.OnClickListener {
    /**
     * Assigned in onCreateView; row clicks are dropped while it is null.
     */
    public VerifyView activityCallback;
    public SafeGetVerificationStatusProtocol.Auth auth;

    @Override
    public final void onVerifyStatus(DelegatingAdapter adapter) {
    }

    @Override
    public final Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // Each row is tagged with its detail when it is built, and a view without a tag gives null
        // and is ignored.
        SafeGetVerificationStatusProtocol.Detail detail = (SafeGetVerificationStatusProtocol.Detail) v.getTag();
        if (detail != null) {
            VerifyView verifyView = this.activityCallback;
            if (verifyView != null) {
                verifyView.showDetailError(detail);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (isAdded() && (getActivity() instanceof TitleListener)) {
            TitleListener listener = (TitleListener) getActivity();
            if (listener != null) {
                String title = getActivity().getString(R.string.ac_string_diff_safe_verification_select_verification_type_title);
                getActivity().getString(R.string.ac_string_ui_cancel);
                listener.updateTitle(title);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View select = layoutInflater.inflate(R.layout.ac_layout_fragment_old_safe_select_verification_type, viewGroup, false);
        // The arguments bundle must be set; a null bundle throws here.
        this.auth = (SafeGetVerificationStatusProtocol.Auth) getArguments().getParcelable("intent_extra_safe_auth");
        if (this.auth == null) {
            // The callback is taken from the host activity here, so the error report reaches it.
            if (getActivity() instanceof VerifyView) {
                this.activityCallback = (VerifyView) getActivity();
            }
            VerifyView verifyView = this.activityCallback;
            if (verifyView != null) {
                verifyView.onInitError();
            }
            Logger2.d("FragmentSafeSelectVerificationType initView error: mCurAuth = null. ");
        } else {
            // On this path the host is cast directly, so a host that does not implement VerifyView
            // throws here.
            VerifyView activity = (VerifyView) getActivity();
            this.activityCallback = activity;
            if (this.activityCallback == null) {
                VerifyView verifyView2 = this.activityCallback;
                if (verifyView2 != null) {
                    verifyView2.onInitError();
                }
                Logger2.d("FragmentSafeSelectVerificationType initView error: mActivityCallback = null. ");
            } else {
                setHasOptionsMenu(true);
                LinearLayout content = (LinearLayout) select.findViewById(R.id.fragment_safe_select_verification_content_layout);
                // One params object is shared by every row: full width, with the height replaced
                // next.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dimension is returned in pixels and truncated by the int cast, so every row
                // gets the same fixed height.
                params.height = (int) getActivity().getResources().getDimension(R.dimen.ac_dimen_common_48_dp);
                // The detail list must be non-null; an empty list yields a screen with no rows.
                Iterator it = this.auth.detailList.iterator();
                while (it.hasNext()) {
                    SafeGetVerificationStatusProtocol.Detail detail = (SafeGetVerificationStatusProtocol.Detail) it.next();
                    // Null entries are skipped, so the row count can be lower than the list size.
                    if (detail != null) {
                        ColorPreferenceView item = new ColorPreferenceView(getActivity());
                        item.setOnClickListener(this);
                        item.setTag(detail);
                        item.setTitle(detail.showInfo);
                        item.setLayoutParams(params);
                        content.addView(item);
                    }
                }
                InputMethodManager systemService = (InputMethodManager) select
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when an input method is active for this view; no
                // hide flags are passed.
                if (systemService.isActive()) {
                    systemService.hideSoftInputFromWindow(getActivity().getWindow()
                            .getDecorView().getWindowToken(), 0);
                }
            }
        }
        return select;
    }
}
