/*
 * Shows the family-sharing introduction screen, with a "more about" link and a start button.
 * Pressing start does not navigate directly. It sets the invite-member fragment class on the
 * activity-scoped FamilyShareViewModel, leaving the screen switch to whatever observes that value.
 * The start button is wrapped in a ButtonStateHelper that is created in initView, updated on
 * configuration changes and released when the view is destroyed.
 */
package com.platform.account.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.R;
import com.platform.account.family.utils.AcFamilyAgreementHelper;
import com.platform.account.family.viewmodel.FamilyShareViewModel;

public class AcFamilyGuideFragment extends BaseFragment {

    private static final String TAG = "AcFamilyGuideFragment";
    /**
     * Activity-scoped, so the fragment class set here is seen by the host activity and the other
     * family fragments.
     */
    private FamilyShareViewModel mViewModel;
    /**
     * Non-null only between initView and onDestroyView; both lifecycle overrides below use it
     * without a null check.
     */
    private ButtonStateHelper mStartBtnWrap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_family_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar is set up before the content so both exist before any click can arrive.
        initToolbar(view);

        initView(view);
    }

    private void initToolbar(View view) {
        AcToolbarContentLayout rootView = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = rootView.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's back handling instead of popping this fragment
                // itself.
                requireActivity().onBackPressed();
            }
        });
    }

    private void initView(View view) {
        COUIPercentWidthLinearLayout percentWidthLinearLayout = view.findViewById(R.id.content_container);
        boolean isActivityEmbedded = AcScreenUtils.isActivityEmbedded(getActivity());
        // Tells the percent-width container whether the activity is shown embedded, so its width
        // layout follows the parent-child arrangement in that case.
        percentWidthLinearLayout.setIsParentChildHierarchy(isActivityEmbedded);


        TextView tvLink = view.findViewById(R.id.tv_link);
        String linkTxt = getString(R.string.ac_string_common_more_about);
        // The link text is inserted into the sentence first. createSpannableString then marks that
        // same substring as clickable, so both strings must come from the matching resources.
        String text = getString(R.string.ac_string_userinfo_family_more_about_info, linkTxt);
        SpannableStringBuilder string = AcStatementHelper.createSpannableString(requireContext(), text, linkTxt, () -> {
            // Uses the view's lifecycle owner, so any work the helper ties to it stops when this
            // view is destroyed.
            AcFamilyAgreementHelper.openMoreAboutFamilyShare(requireActivity(), getViewLifecycleOwner());
        });
        // Without a movement method, the clickable span in the text would not receive taps.
        AcStatementHelper.setMovementMethod(tvLink);
        tvLink.setText(string);

        COUIButton btnStart = view.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(view1 -> {
            showInviteMember();
        });
        mStartBtnWrap = new ButtonStateHelper(btnStart, 0);
    }

    private void showInviteMember() {
        AccountLogUtil.i(TAG, "showInviteMember");
        // Only records the next fragment class in the shared ViewModel; the actual fragment
        // transaction happens wherever that value is observed.
        mViewModel.setFragmentClass(AcFamilyInviteMemberFragment.class);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the wrapped button's appearance in step with the new configuration.
        mStartBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper together with the view it wraps. A new helper is created the next
        // time onViewCreated runs.
        mStartBtnWrap.release();
    }
}
