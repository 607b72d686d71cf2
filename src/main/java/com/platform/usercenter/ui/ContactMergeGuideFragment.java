/*
 * Shows three checkbox strategies for combining device and cloud contacts and keeps at most one of
 * them checked, publishing the chosen one to an activity-scoped CloudFindPhoneViewModel. The
 * ContactQueryByCloud passed through newInstance supplies the local and cloud counts used in the
 * summary text. The calls run in order: onAttach injects the factory, onCreatePreferences inflates
 * the XML and looks up the preferences, then onViewCreated gets the view model, observes
 * switchEnabled and selects merge by default. Clicks, the sync switch, the home key and back all
 * act through the same view model, and the last three end in setShowError.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.jalrovik.inject.InjectManager;
import com.heytap.nearx.uikit.widget.preference.NearCheckboxPreference;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.data.request.CloudMergeContactBean;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.utils.CloudGuideFlowReportUtil;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.Locale;

import javax.inject.Inject;

public class ContactMergeGuideFragment extends BaseCloudInjectPreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Injected in onAttach before super runs. onViewCreated uses it with requireActivity(), so
     * this fragment shares one view model instance with its activity.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Assigned only in onViewCreated.
     */
    private CloudFindPhoneViewModel viewModel;
    private NearCheckboxPreference mergePreference;
    private NearCheckboxPreference localPreference;
    private NearCheckboxPreference remotePreference;
    private String mergeKey;
    private String localKey;
    private String remoteKey;
    /**
     * Constant for the strategy last checked. Because onViewCreated selects merge, it starts as
     * CONTACT_MERGE_TYPE_MERGE. Unchecking a box leaves the previous value in place.
     */
    private String mergeType;
    private ContactQueryByCloud contactData;
    private HomeKeyDispacherHelper homeKeyHelper;
    /**
     * Never reset. LiveData hands its current value to a new observer, so this flag makes only
     * later switchEnabled changes act.
     */
    private boolean initialized = false;

    /**
     * Must run after setPreferencesFromResource, because the lookups need the inflated XML. The
     * casts assume each key maps to a NearCheckboxPreference in that XML.
     */
    private void initPreferences() {
        mergeKey = getString(R.string.key_contact_merge_guide_strategy_merge);
        localKey = getString(R.string.key_contact_merge_guide_strategy_local);
        remoteKey = getString(R.string.key_contact_merge_guide_strategy_remote);

        mergePreference = (NearCheckboxPreference) findPreference(getString(R.string.key_contact_merge_guide_strategy_merge));
        localPreference = (NearCheckboxPreference) findPreference(getString(R.string.key_contact_merge_guide_strategy_local));
        remotePreference = (NearCheckboxPreference) findPreference(getString(R.string.key_contact_merge_guide_strategy_remote));
        mergePreference.setOnPreferenceClickListener(this);
        localPreference.setOnPreferenceClickListener(this);
        remotePreference.setOnPreferenceClickListener(this);
    }

    /**
     * Ignores the user's selection: it reports and removes with the none type, using reason code
     * "3".
     */
    private void onHomeKeyPressed() {
        CloudGuideFlowReportUtil.reportQueryMergeContact("CONTACT_MERGE_TYPE_NONE", "3");
        viewModel.removeDevice("CONTACT_MERGE_TYPE_NONE");
        viewModel.setShowError();
    }

    /**
     * A false value does nothing. When the switch turns on, the device is removed using the
     * selected type, for example CONTACT_MERGE_TYPE_COVER_CLOUD after the local box is picked.
     */
    private void onSyncStateChanged(Boolean syncState) {
        // the first emission is skipped
        if (!initialized) {
            initialized = true;
            return;
        }

        if (syncState) {
            if (TextUtils.isEmpty(mergeType)) {
                mergeType = "CONTACT_MERGE_TYPE_NONE";
            }
            // Reports the none type with code "2" whatever mergeType holds.
            CloudGuideFlowReportUtil.reportQueryMergeContact("CONTACT_MERGE_TYPE_NONE", "2");
            viewModel.removeDevice(mergeType);
            viewModel.setShowError();
        }
    }

    /**
     * Arguments are kept when the fragment is recreated, and onCreatePreferences reads the data
     * back under the same "data" key.
     */
    public static ContactMergeGuideFragment newInstance(ContactQueryByCloud contactQueryData) {
        Bundle args = new Bundle();
        ContactMergeGuideFragment fragment = new ContactMergeGuideFragment();
        args.putParcelable("data", contactQueryData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the boxes act like radio buttons. The checkbox has already toggled when the click
     * listener runs, so isChecked gives the new state. If the clicked box is now unchecked, the
     * bean stays null, nothing is published and no box stays checked. Example: with localNum 120
     * and cloudNum 80, the merge summary is formatted with 120 and 80, and mergeType becomes
     * CONTACT_MERGE_TYPE_MERGE.
     */
    private void onStrategySelected(String key) {
        CloudMergeContactBean mergeContactBean = null;
        String strategyResult = "";
        if (mergeKey.equals(key)) {
            if (mergePreference.isChecked()) {
                mergeContactBean = new CloudMergeContactBean();
                localPreference.setChecked(false);
                remotePreference.setChecked(false);
                strategyResult = String.format(Locale.US, getResources().getString(R.string.contact_merge_guide_strategy_merge_summary), contactData.getLocalNum(), contactData.getCloudNum());
                mergeType = "CONTACT_MERGE_TYPE_MERGE";
                mergeContactBean.setImgSrc(R.mipmap.contact_merge);
                mergeContactBean.setPrimarySummary(strategyResult);
                mergeContactBean.setSecondarySummary(getString(R.string.contact_merge_guide_strategy_merge_summary2));
            }
        } else if (localKey.equals(key)) {
            if (localPreference.isChecked()) {
                mergeContactBean = new CloudMergeContactBean();
                mergePreference.setChecked(false);
                remotePreference.setChecked(false);
                strategyResult = String.format(Locale.ENGLISH, getResources().getString(R.string.contact_merge_guide_strategy_conver_summary), contactData.getLocalNum());
                mergeType = "CONTACT_MERGE_TYPE_COVER_CLOUD";
                mergeContactBean.setImgSrc(R.mipmap.contact_local);
                mergeContactBean.setPrimarySummary(strategyResult);
                mergeContactBean.setSecondarySummary(getString(R.string.contact_merge_guide_strategy_local_summary2));
            }
        } else if (remoteKey.equals(key)) {
            if (remotePreference.isChecked()) {
                mergeContactBean = new CloudMergeContactBean();
                mergePreference.setChecked(false);
                localPreference.setChecked(false);
                strategyResult = String.format(Locale.ENGLISH, getResources().getString(R.string.contact_merge_guide_strategy_conver_summary), contactData.getLocalNum());
                mergeType = "CONTACT_MERGE_TYPE_COVER_LOCAL";
                mergeContactBean.setImgSrc(R.mipmap.contact_remote);
                mergeContactBean.setPrimarySummary(strategyResult);
                mergeContactBean.setSecondarySummary(getString(R.string.contact_merge_guide_strategy_remote_summary2));
            }
        }

        // A bean is only published when one of the branches built it, which means its box ended up
        // checked.
        if (!TextUtils.isEmpty(strategyResult) && mergeContactBean != null) {
            viewModel.setMergeContactResult(mergeContactBean);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach so the factory is set before any lifecycle work
        // runs.
        InjectManager.getInstance().inject(this);
        super.onAttach(context);

        // Tied to this fragment's lifecycle. Back shows the error state instead of doing the
        // default back navigation.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.setShowError();
            }
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // contactData must be set here, before onViewCreated's default selection formats its
        // counts.
        if (getArguments() != null) {
            contactData = getArguments().getParcelable("data");
        }
        setPreferencesFromResource(R.xml.preference_cloud_merge_guide, rootKey);
        // Registered with requireContext() and unregistered in onDestroy with the same call.
        homeKeyHelper = new HomeKeyDispacherHelper(this::onHomeKeyPressed);
        homeKeyHelper.register(requireContext());
        initPreferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeKeyHelper.unregister(requireContext());
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        onStrategySelected(preference.getKey());
        // Returning false leaves normal preference-tree click handling in place.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        viewModel.switchEnabled.observe(getViewLifecycleOwner(), this::onSyncStateChanged);

        // setChecked does not fire the click listener, so onStrategySelected is called directly to
        // set mergeType and publish the initial bean.
        mergePreference.setChecked(true);
        onStrategySelected(mergeKey);
    }
}
