/*
 * Loads the open source license text from a raw resource and exposes it as LiveData. The resource
 * is read on a background executor when the LiveData becomes active.
 */
package com.platform.account.settings.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.userinfo.R;

import java.io.IOException;
import java.io.InputStream;

public class AccountOpenSourceViewModel extends AndroidViewModel {
    private static final String TAG = "AccountOpenSourceViewModel";

    public AccountOpenSourceViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<String> getOpenSourceContent() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                // Stays null if reading fails, so observers receive null instead of text.
                String OSString = null;
                // A fresh stream is opened for each compute, so each new LiveData reads the
                // resource again.
                InputStream is = getApplication().getResources().openRawResource(R.raw.ac_raw_userinfo_version_license);
                try {
                    OSString = FileUtil.convertStreamToString(is);
                } catch (IOException e) {
                    AccountLogUtil.e(TAG, "getOpenSourceContent " + e.getMessage());
                }
                return OSString;
            }
        }.getLiveData();
    }

}
