/*
 * Serves the message-center screen by forwarding each query, read-mark, status update or delete
 * request to one MessageRepository and returning the repository's LiveData of Resource results
 * unchanged. The view model adds no caching, mapping or threading of its own, so observers see
 * exactly the states the repository posts.
 */
package com.platform.usercenter.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.message.MessageRepository;
import com.platform.usercenter.mvvm.dto.UserMessageListBean;

import java.util.List;

/**
 * @Desc 消息中心,业务viewModel类
 */
public class MsgCenterViewModel extends ViewModel {
    /**
     * One repository per view model instance, created with it and shared by all six calls for the
     * view model's lifetime.
     */
    private MessageRepository repository = new MessageRepository();

    public LiveData<Resource<UserMessageListBean.MessageListResult>> queryMessages(int pageIndex, int pageSize, String platformVersions, String lastCreateTime) {
        return repository.queryMessages(pageIndex, pageSize, platformVersions, lastCreateTime);
    }

    public LiveData<Resource<UserMessageListBean.MessageListResult>> queryMessagesByPage(int pageIndex, int pageSize, String lastCreateTime) {
        return repository.queryMessagesByPage(pageIndex, pageSize, lastCreateTime);
    }

    public LiveData<Resource<Void>> queryMessageDetail(String messageID, String platformVersions) {
        return repository.queryMessageDetail(messageID, platformVersions);
    }

    /**
     * isAll, messageIds and lastCreateTime are passed through as given; how they combine is
     * decided by the repository.
     */
    public LiveData<Resource<Void>> updateMessageStatus(boolean isAll, List<String> messageIds, String platformVersions, String lastCreateTime) {
        return repository.updateMessageStatus(isAll, messageIds, platformVersions, lastCreateTime);
    }

    public LiveData<Resource<Void>> markMessageRead(String messageID, String platformVersions) {
        return repository.markMessageRead(messageID, platformVersions);
    }

    public LiveData<Resource<Void>> deleteMessage(String messageID) {
        return repository.deleteMessage(messageID);
    }
}
