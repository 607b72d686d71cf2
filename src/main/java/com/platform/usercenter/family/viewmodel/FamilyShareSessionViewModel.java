/*
 * Holds the progress event that the invite screen publishes, for sharing through the activity's
 * view model scope.
 */
package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.ProgressBean;

public class FamilyShareSessionViewModel extends ViewModel {
    public SingleLiveEvent<ProgressBean> progress = new SingleLiveEvent<>();
}
