package com.jalrovik.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.log.Logger2;
import com.jalrovik.net.ServiceCreator;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.msgcenter.api.MsgCenterApi;
import com.platform.usercenter.mvvm.dto.UserMessageListBean;

import java.util.List;

/**
 * Message centre data: pages of service accounts and of one account's messages, and the read and
 * delete calls, each as LiveData of a {@link Resource} that is loading first and then carries the
 * reply's data, or the server's (or the network's) error code.
 */
public class MessageRepository {

    private static final String TAG = "MessageRepository";

    /** A page of the service accounts, each with its latest message. */
    public LiveData<Resource<UserMessageListBean.MessageListResult>> queryMessagesByPage(int pageSize, int pageIndex, String token) {
        MsgCenterApi api = api();
        if (api == null) {
            return failed();
        }
        return unwrap(api.queryServiceList(new UserMessageListBean.Request(token, pageIndex, pageSize, null)));
    }

    /** A page of the messages of the service account serviceCode. */
    public LiveData<Resource<UserMessageListBean.MessageListResult>> queryMessages(int pageSize, int pageIndex, String token, String serviceCode) {
        MsgCenterApi api = api();
        if (api == null) {
            return failed();
        }
        return unwrap(api.queryMessageList(new UserMessageListBean.Request(token, pageIndex, pageSize, serviceCode)));
    }

    /** Deletes every message of the service account serviceCode. */
    public LiveData<Resource<Void>> queryMessageDetail(String token, String serviceCode) {
        MsgCenterApi api = api();
        if (api == null) {
            return failed();
        }
        UserMessageListBean.StatusRequest request = new UserMessageListBean.StatusRequest();
        request.userToken = token;
        request.serviceCode = serviceCode;
        request.all = true;
        return unwrap(api.delete(request));
    }

    public LiveData<Resource<Void>> updateMessageStatus(boolean isAll, List<String> messageIds, String token, String serviceCode) {
        MsgCenterApi api = api();
        if (api == null) {
            return failed();
        }
        UserMessageListBean.StatusRequest request = new UserMessageListBean.StatusRequest();
        request.userToken = token;
        request.all = isAll;
        request.messageIds = messageIds;
        request.serviceCode = serviceCode;
        return unwrap(api.updateStatus(request));
    }

    public LiveData<Resource<Void>> markMessageRead(String token, String messageId) {
        MsgCenterApi api = api();
        if (api == null) {
            return failed();
        }
        UserMessageListBean.StatusRequest request = new UserMessageListBean.StatusRequest();
        request.userToken = token;
        request.messageId = messageId;
        return unwrap(api.updateStatus(request));
    }

    /** Marks every message of the user read. */
    public LiveData<Resource<Void>> deleteMessage(String token) {
        MsgCenterApi api = api();
        if (api == null) {
            return failed();
        }
        UserMessageListBean.StatusRequest request = new UserMessageListBean.StatusRequest();
        request.userToken = token;
        request.all = true;
        return unwrap(api.updateStatus(request));
    }

    private static MsgCenterApi api() {
        try {
            String serverUrl = HtClient.get().getConfig().getServerUrl();
            return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(serverUrl).build().getRetrofit(),
                    MsgCenterApi.class, "Account", "MsgCenter");
        } catch (RuntimeException e) {
            Logger2.error(TAG, e);
            return null;
        }
    }

    private static <T> LiveData<Resource<T>> failed() {
        MutableLiveData<Resource<T>> data = new MutableLiveData<>();
        data.setValue(Resource.error(Resource.CODE_FAIL, "no network service"));
        return data;
    }

    private static <T> LiveData<Resource<T>> unwrap(LiveData<Resource<CoreResponse<T>>> source) {
        return Transformations.map(source, resource -> {
            CoreResponse<T> body = resource.data;
            if (!Resource.isSuccess(resource.status)) {
                return new Resource<>(resource.status, body == null ? null : body.data, resource.code, resource.message);
            }
            if (body == null) {
                return Resource.error(Resource.CODE_FAIL, "empty response");
            }
            if (!body.success) {
                int code = body.error != null ? body.error.getCode() : body.code;
                String message = body.error != null ? body.error.getMessage() : body.message;
                return Resource.error(code, message, body.data);
            }
            return Resource.success(body.data);
        });
    }
}
