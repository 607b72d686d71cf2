/*
 * Shows the confirmation after the user joins a family share, names the account in the guide text,
 * and sends every exit back to the family share home. Navigation arguments supply the user and
 * account names. When a user name is present, the two are joined into one label before being
 * placed into the explanation string. The toolbar arrow, the confirm button and the system back
 * press all go through back, which pops the stack to the home destination without removing it.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.family.R;

public class FamilyShareJoinFamilySuccessFragment extends Fragment {

    /**
     * Pops everything above fragment_family_share_home and keeps that destination, so every exit
     * path ends on the home screen.
     */
    private void back() {
        NavHostFragment.findNavController(this).popBackStack(R.id.fragment_family_share_home,
                false);
    }

    /**
     * Start-aligns the text only when it wraps. getLineCount is only meaningful once the view has
     * been laid out.
     */
    private static void alignStartIfMultiline(TextView view) {
        if (view.getLineCount() > 1) {
            view.setGravity(Gravity.START);
        }
    }

    private void onConfirmClick(View view) {
        back();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_join_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws if the fragment was created without arguments, so this screen
        // must be reached through its navigation action, which supplies them.
        FamilyShareJoinFamilySuccessFragmentArgs args =
                FamilyShareJoinFamilySuccessFragmentArgs.fromBundle(requireArguments());

        String userName = args.getUserName();
        String accountName = args.getAccountName();
        if (!TextUtils.isEmpty(userName)) {
            accountName = String.format("%1s (%2s)", userName, accountName);
        }

        TextView tvVersionHint = view.findViewById(R.id.tvVersionHint);
        // This is deferred to after layout so the line count is real; multi-line hints are then
        // start-aligned.
        tvVersionHint.post(() -> alignStartIfMultiline(tvVersionHint));

        TextView tvGuide = view.findViewById(R.id.tvGuide);
        tvGuide.setText(
                getString(R.string.ac_userinfo_join_family_share_complete_explain, accountName));

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> back());
        view.findViewById(R.id.btnConfirm).setOnClickListener(this::onConfirmClick);

        // Tying the callback to this fragment's lifecycle stops it from intercepting back presses
        // once the fragment is gone.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        back();
                    }
                });
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(),
                view.findViewById(R.id.parent_container));
    }
}
