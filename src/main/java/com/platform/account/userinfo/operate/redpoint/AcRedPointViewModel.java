/*
 * Exposes AcRedPointManager to UI code. Query calls go straight to the shared singleton, with
 * empty node ids answered locally as null, false or no-op. Loading runs on the network executor,
 * and the resulting list is published through LiveData.
 */
package com.platform.account.userinfo.operate.redpoint;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

import java.util.List;

public class AcRedPointViewModel extends ViewModel {

    private final MutableLiveData<List<AcRedPointResponse.RedPointNode>> mGetRedPointConfigLiveData;

    public AcRedPointViewModel() {
        mGetRedPointConfigLiveData = new MutableLiveData<>();
    }

    public LiveData<List<AcRedPointResponse.RedPointNode>> getGetRedPointConfigLiveData() {
        return mGetRedPointConfigLiveData;
    }

    /**
     * Unlike the other forwarders, this one has no empty-id check and passes the argument through
     * unchanged.
     */
    public String getRedPointNodeIds(String parentNodeId) {
        return AcRedPointManager.getInstance().getRedPointNodeIds(parentNodeId);
    }

    public String getSummary(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        return AcRedPointManager.getInstance().getSummary(nodeId);
    }

    public boolean isVisible(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }
        return AcRedPointManager.getInstance().isVisible(nodeId);
    }

    public void loadRedPointConfig(AcSourceInfo source) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            List<AcRedPointResponse.RedPointNode> data = AcRedPointManager.getInstance().loadRedPointConfig(source);
            // postValue is used because this runs on the network thread. The posted list is the
            // manager's cached list, so a later clear or reload changes what observers hold.
            mGetRedPointConfigLiveData.postValue(data);
        });
    }

    public void setInvisible(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        AcRedPointManager.getInstance().setInvisible(nodeId);
    }
}
