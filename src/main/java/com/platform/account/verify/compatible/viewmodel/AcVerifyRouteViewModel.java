/*
 * Asks the repository which verification route applies to a business ID and hands the result to
 * the UI as LiveData. The repository is created once in the constructor and reused by every
 * checkStrategy call.
 */
package com.platform.account.verify.compatible.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.compatible.api.repository.AcVerifyRouterRepo;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public class AcVerifyRouteViewModel extends AndroidViewModel {
	private static final String TAG = "AcVerifyRouteViewModel";
	private AcVerifyRouterRepo mAcVerifyRouterRepo;

	public AcVerifyRouteViewModel(@NonNull Application application) {
		super(application);
		mAcVerifyRouterRepo = new AcVerifyRouterRepo();
	}

	/**
	 * 按业务ID查询验证路由策略
	 */
	public LiveData<AcNetResponse<AcVerifyRouteResponse, Object>> checkStrategy(AcSourceInfo acSourceInfo,
																				VerifyBusinessParamConfig verifyBusinessParamConfig) {
		// ComputableLiveData runs compute off the main thread once the returned LiveData gains an
		// active observer, so the request is not sent until something observes it; only the
		// business ID from the config goes into the request.
		return new ComputableLiveData<AcNetResponse<AcVerifyRouteResponse, Object>>() {
			@Override
			protected AcNetResponse<AcVerifyRouteResponse, Object> compute() {
				return mAcVerifyRouterRepo.requestVerifyRoute(acSourceInfo,
						new AcVerifyRouteRequest(verifyBusinessParamConfig.getBusinessId()));
			}
		}.getLiveData();
	}
}
