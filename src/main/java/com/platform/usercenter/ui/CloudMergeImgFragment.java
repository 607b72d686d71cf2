/*
 * Shows a header image and two summary lines for a contact merge. They are filled from
 * mergeContactResult on the view model scoped to the activity and shared with the cloud guide
 * fragment. onCreateView finds the three views, and onViewCreated subscribes, so each emission
 * rebinds all of them.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.request.CloudMergeContactBean;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

public class CloudMergeImgFragment extends BaseCloudInjectFragment {
    private ImageView topImage;
    private TextView primarySummary;
    private TextView secondarySummary;

    /**
     * Filled by injection through the base class and used only to obtain the shared view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Expects a non-null bean and views already found in onCreateView; the image comes from a
     * resource id.
     */
    private void bindContact(CloudMergeContactBean bean) {
        topImage.setImageResource(bean.getImgSrc());
        primarySummary.setText(bean.getPrimarySummary());
        secondarySummary.setText(bean.getSecondarySummary());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contanct_guide_image, container, false);
        topImage = view.findViewById(R.id.top_image);
        primarySummary = view.findViewById(R.id.tv_summary1);
        secondarySummary = view.findViewById(R.id.tv_summary2);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CloudFindPhoneViewModel mCloudFindPhoneViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        mCloudFindPhoneViewModel.mergeContactResult.observe(getViewLifecycleOwner(), this::bindContact);
    }
}
