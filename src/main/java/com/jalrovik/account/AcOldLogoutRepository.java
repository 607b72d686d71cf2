package com.jalrovik.account;

import com.jalrovik.executor.AppExecutors;
import com.jalrovik.logout.OldLogoutDataSource;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AcOldLogoutRepository extends ViewModel {

    public final OldLogoutDataSource api = new OldLogoutDataSource();

    public AcOldLogoutRepository() {
    }

    /**
     * Logs out after the password check on the IO executor; the answer arrives as the JSON text
     * of an AcApiResponse.
     */
    public LiveData<String> requestLogOut(String ticketNo, int checkType, String packageName) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new LogoutAfterVerifyPwdTask(this, ticketNo, checkType, packageName, liveData));
        return liveData;
    }
}
