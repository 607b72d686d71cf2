/*
 * Restores a saved access token and save time from preferences when the view model is created.
 * When no positive save time exists, it wipes the saved move-home entries.
 */
package com.jalrovik.login.movehome;

import android.app.Application;

import com.jalrovik.common.AppUtils;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class MoveHomeViewModel extends LoginRegisterViewModel {
	
	public final MutableLiveData<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> queryNameResult;
	public final AppUtils repository;
	public String accessToken;
	public long saveTokenTime;
	
	public MoveHomeViewModel(Application application) {
		super(application);
		this.accessToken = "";
		this.saveTokenTime = 0L;
		this.queryNameResult = new MutableLiveData<>();
		this.repository = new AppUtils();
		this.accessToken = PreferenceUtils.get(application, "key_move_home_access_token", "");
		long savedTime = PreferenceUtils.get(application, "key_move_home_save_token_time", 0L);
		// A time of 0 (the default when the key is absent) or any negative value counts as no
		// saved token. The four stored keys are then reset, but accessToken keeps the value
		// already read above and saveTokenTime takes the non-positive value.
		if (savedTime > 0) {
			saveTokenTime = savedTime;
			return;
		}
		
		PreferenceUtils.put(application, "key_move_home_access_token", "");
		PreferenceUtils.put(application, "key_move_home_save_token_time", 0L);
		PreferenceUtils.put(application, "key_move_home_biz_trace_id", "");
		PreferenceUtils.put(application, "key_move_home_is_quick_setup", false);
		saveTokenTime = savedTime;
	}
}
