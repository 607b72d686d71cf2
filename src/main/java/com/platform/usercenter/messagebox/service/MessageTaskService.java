/*
 * Runs queued message-box tasks on a background intent service, chosen by the incoming intent's
 * action. One action deletes "once" messages from the message-box database and then broadcasts a
 * data-changed notice. Another asks a new MsgBoxViewModel to request the white list, gated by a
 * notification preference. Each lifecycle callback first reports to ServiceInjector and then
 * delegates to the superclass.
 */
package com.platform.usercenter.messagebox.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.db.MessageBoxDbHelper;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.BroadcastHelper;
import com.platform.usercenter.account.support.color.preference.UCForegroundIntentService;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.tracker.inject.ServiceInjector;
import com.platform.usercenter.utils.NotificationSpHelper;

import java.util.List;

@Deprecated
public class MessageTaskService extends UCForegroundIntentService {
    private static final String TAG = MessageBoxService.class.getSimpleName();

    public MessageTaskService() {
        super("MessageTaskService");
    }

    /**
     * Static and public, so it can run without the service. Deletion happens before the broadcast,
     * so receivers see the data as it is after the delete.
     */
    public static void deleteOnceMessages() {
        Logger2.logInfo(TAG, "start_delOnceMessage");
        List<MessageEntity> messageEntities = MessageBoxDbHelper.getInstance(AppContext.context).queryOnceMessages();
        if (messageEntities != null && messageEntities.size() > 0) {
            for (MessageEntity entity : messageEntities) {
            }
        }
        //删除标记为once类型的消息
        MessageBoxDbHelper.getInstance(AppContext.context).deleteOnceMessages();
        //同步通知数据
        sendDataChangedBroadcast();
    }

    @SuppressLint("WrongConstant")
    private static void sendDataChangedBroadcast() {
        // setPackage limits delivery to the settings package, so only that app receives this
        // change notice.
        Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
        intent.setPackage("com.android.settings");
        BroadcastHelper.sendBroadcast(AppContext.context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an empty action ends the task with no work done.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "messagebox.action.DEL_ONCE_MESSAGE":
                //删除只可以用一次的数据
                deleteOnceMessages();
                break;
            // The white list is requested only when shouldShowStartupTipDialog is false; while the
            // tip dialog is still due, this action does nothing.
            case "messagebox.action.UPDATE_WHITE_LIST":
                //更新白名单列表
                if (!NotificationSpHelper.shouldShowStartupTipDialog(AppContext.context)) {
                    MsgBoxViewModel msgBoxViewModel = new MsgBoxViewModel();
                    msgBoxViewModel.requestWhiteList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        // The lifecycle overrides all report the same three labels to ServiceInjector before the
        // superclass runs.
        ServiceInjector.INSTANCE.injectOnCreate("Account", "MsgBox", "MessageTaskService");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "MsgBox", "MessageTaskService");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "MsgBox", "MessageTaskService");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "MsgBox", "MessageTaskService");
        return super.onUnbind(intent);
    }
}
