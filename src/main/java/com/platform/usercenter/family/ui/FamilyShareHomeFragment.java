/*
 * Decides what the family-share home screen shows by chaining two requests through the
 * activity-scoped FamilyShareViewModel. Once the activity is created it observes the
 * family-members request. A non-empty member list shows the members child fragment. An empty
 * member list starts the invite-list request: a non-empty result navigates to the invite list,
 * while an empty or failed result shows the start guide. Each branch that ends the chain posts to
 * FamilyShareSessionViewModel to close the loading dialog that onCreate opened.
 */
package com.platform.usercenter.family.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.utils.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class FamilyShareHomeFragment extends BaseFamilyShareInjectFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Shared with the other family-share screens through the activity scope; this fragment stores
     * the fetched members or invites here so later screens can read them.
     */
    private FamilyShareViewModel familyShareViewModel;
    private FamilyShareSessionViewModel sessionViewModel;

    /**
     * When hosted directly by FamilyShareActivity this is the root screen, so back closes the
     * activity; in any other host it pops the graph one level.
     */
    private void navigateBack() {
        boolean invokeByActivity = requireActivity() instanceof FamilyShareActivity;
        if (invokeByActivity) {
            requireActivity().finish();
            return;
        }
        findNavController().navigateUp();
    }

    /**
     * Only success and error states are handled; any other status, such as loading, leaves both
     * the screen and the dialog unchanged.
     */
    private void onFetchInviteListResource(Resource<List<FamilyShareGetInviteList.InviteInfo>> resource) {
        if (Resource.isSuccess(resource.status)) {
            List<FamilyShareGetInviteList.InviteInfo> data = resource.data;
            if (!CollectionUtils.isEmpty(data)) {
                familyShareViewModel.setInviteList(data);
                // Passing false makes the invite list's back action finish the activity instead of
                // navigating up, so backing out does not return to this screen.
                findNavController().navigate(FamilyShareHomeFragmentDirections.
                        toInviteList(false));
            } else {
                showChildFragment(FamilyShareStartGuideFragment.newInstance());
            }
            // The dialog is closed for both the non-empty and the empty outcome.
            sessionViewModel.progress.setValue(ProgressBean.
                    create(R.string.ac_ui_loading, false, false));
        } else if (Resource.isError(resource.status)) {
            showChildFragment(FamilyShareStartGuideFragment.newInstance());
            sessionViewModel.progress.setValue(ProgressBean.
                    create(R.string.ac_ui_loading, false, false));
        }
    }

    /**
     * First step of the chain: this runs before any invite request is made, and only an empty
     * member list leads on to observeInvites.
     */
    private void onFetchMembersResource(Resource<List<FamilyShareGetFamilyMembers.FamilyMember>> resource) {
        if (Resource.isSuccess(resource.status)) {
            List<FamilyShareGetFamilyMembers.FamilyMember> familyMembers
                    = Preconditions.checkNotNull(resource.data);
            if (!CollectionUtils.isEmpty(familyMembers)) {
                familyShareViewModel.setFamilyMembers(familyMembers);
                showChildFragment(FamilyShareMembersFragment.newInstance());
                sessionViewModel.progress.setValue(ProgressBean.
                        create(R.string.ac_ui_loading, false, false));
            } else {
                // The dialog is not closed here because onFetchInviteListResource closes it once
                // the invite request finishes.
                observeInvites();
            }
        } else if (Resource.isError(resource.status)) {
            showChildFragment(FamilyShareStartGuideFragment.newInstance());
            sessionViewModel.progress.setValue(ProgressBean.
                    create(R.string.ac_ui_loading, false, false));
        }
    }

    /**
     * Each child replaces the previous one inside R.id.container, so the members list and the
     * start guide are never shown together.
     */
    private void showChildFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    private void observeInvites() {
        // Observing with the view lifecycle owner stops delivery once this fragment's view is
        // destroyed.
        familyShareViewModel.fetchInviteList().observe(getViewLifecycleOwner(),
                this::onFetchInviteListResource);
    }

    private void observeMembers() {
        familyShareViewModel.fetchFamilyMembers().observe(
                getViewLifecycleOwner(),
                this::onFetchMembersResource);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the view lifecycle owner and the child
        // container already exist when the request starts.
        observeMembers();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as its owner, so the callback is active only while the
        // fragment is at least started and is removed when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from the activity's store, so they are the same instances that the
        // activity and the sibling fragments use.
        familyShareViewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory).get(FamilyShareViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory).get(FamilyShareSessionViewModel.class);
        // Opens the loading dialog as soon as the fragment is created; each branch that ends the
        // chain posts the same text with both flags false to close it.
        sessionViewModel.progress.setValue(
                ProgressBean.create(R.string.ac_ui_loading, true,
                        false));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_main,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_family_share));
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        // The toolbar arrow shares the same back logic as the system back callback.
        toolbar.setNavigationOnClickListener(_v -> navigateBack());
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(),
                view.findViewById(R.id.parent_container));
    }

}
