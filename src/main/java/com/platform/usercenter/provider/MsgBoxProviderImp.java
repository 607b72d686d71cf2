/*
 * Serves the message-box interface over an ARouter route. It uses MessageRepository for stored
 * messages, MessageNotifier for the system notice, MsgBoxService for inserts and deletes, and
 * MsgPullManager for pulling. Messenger requests are answered with a Bundle holding the message
 * count and the latest title. JSON requests become MsgBoxService calls, whose string results are
 * returned. After its work, each public method reports its result (or null) and its arguments to
 * ARouterProviderInjector under the Account/MsgBox/MsgBoxProviderImp tags.
 */
package com.platform.usercenter.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.msgrepository.MessageRepository;
import com.jalrovik.notice.NoticeScheduler;
import com.jalrovik.msgnotify.MessageNotifier;
import com.jalrovik.msgpull.MsgPullManager;
import com.jalrovik.json.JsonSerializer;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.msgreport.MsgBoxReporter;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.service.MsgBoxService;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.NotificationSpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * class: MsgBoxProviderImp <br>
 * description: 消息盒子提供业务逻辑实现
 */
@Route(path = "/MsgBox/msgbox_provider")
public class MsgBoxProviderImp implements IMsgBoxProvider {
    /**
     * Does no work of its own beyond reporting the context to the injector.
     */
    @Override
    public void init(Context context) {
        List list = new ArrayList<>();
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "init", list);
    }

    @Override
    public void handleMsgBoxMessage(Message clientMsg, Context context) {
        // 从消息盒子获取最新的通知
        List<MessageEntity> messageEntityList = MessageRepository.getInstance(context).getAll();
        // The reply always carries msg_count, while msg_title is added only when the repository
        // holds messages. For example, an empty repository yields msg_count 0 and no title key.
        Bundle data = new Bundle();
        int count = 0;

        if (!CollectionUtils.isEmpty(messageEntityList)) {
            // The latest entry comes from a second repository call rather than from the list. If
            // it has not been shown yet, its notice is delivered before the reply is sent, so a
            // count request can also raise a notification.
            MessageEntity msg = MessageRepository.getInstance(context).getLatest();
            if (!MessageNotifier.isShown(msg)) {
                MessageNotifier.deliver(msg, context);
            }
            count = messageEntityList.size();
            data.putString("msg_title", msg.message);
        }
        // 构造返回信息
        data.putInt("msg_count", count);
        //返回消息
        Messenger client = clientMsg.replyTo;
        // The reply reuses the request's what code and is sent to clientMsg.replyTo, which the
        // client must have set.
        Message sendMsg = Message.obtain(null, clientMsg.what);
        sendMsg.setData(data);
        // A RemoteException, such as one from a client process that has gone away, is logged, and
        // the injector report below still runs.
        try {
            client.send(sendMsg);
        } catch (RemoteException e) {
            Logger2.error("MsgBoxProviderImp", e);
        }
        List list = new ArrayList<>();
        list.add(clientMsg);
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "remoteGetMsgBoxInfo", list);
    }

    @Override
    public void clearMsgBox(Context context) {
        try {
            MessageEntity messageEntity = MessageRepository.getInstance(context).getLatest();
            // There are three outcomes. With no latest message, the notice is cleared. If the
            // latest message has not been shown, it is displayed. If it has already been shown,
            // the notice is left alone. In every case the deletion is reported.
            if (messageEntity == null || MessageNotifier.isShown(messageEntity)) {
                if (messageEntity == null) {
                    MainThreadHandler.post(() -> clearMessageNotice(context));
                }
            } else {
                MainThreadHandler.post(() -> showMessageNotice(context, messageEntity));
            }
            MsgBoxReporter.reportDelete();
        } catch (Exception e) {
            // Repository, notifier-posting or reporting failures are logged here, and the injector
            // report still follows.
            Logger2.error("MsgBoxProviderImp", e);
        }
        List list = new ArrayList<>();
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "remoteDeleteMsgBoxInfo", list);
    }

    @Override
    public String deleteMsgBoxData(Context context, JSONObject jsonObject) {
        // A null context or null JSON short-circuits to an empty string without touching
        // MsgBoxService, and that empty string is what the injector sees.
        if (null == context || null == jsonObject) {
            List list = new ArrayList<>();
            list.add(context);
            list.add(jsonObject);
            ARouterProviderInjector.injectProviderApis("", "Account", "MsgBox", "MsgBoxProviderImp", "deleteMsgBoxData", list);
            return "";
        }
        // MsgBoxService receives the JSON as text, and its string result is returned unchanged.
        String result = (new MsgBoxService()).delete(context, jsonObject.toString());
        List list = new ArrayList<>();
        list.add(context);
        list.add(jsonObject);
        ARouterProviderInjector.injectProviderApis(result, "Account", "MsgBox", "MsgBoxProviderImp", "deleteMsgBoxData", list);
        return result;
    }

    @Override
    public void setMsgBoxVisible(Context context, boolean visible) {
        // When visible, the pull manager is prepared, and a stored CTA startup tip flag is
        // forwarded to it if set. When hidden, only a skipped pull is reported. The tip flag is
        // read and written through AppContext.context, not the context argument.
        if (visible) {
            Logger2.logTrace("");
            MsgPullManager.getInstance().prepare(context);
            boolean startupTip = NotificationSpHelper.getCTAStartupTip(AppContext.context);
            if (startupTip) {
                MsgPullManager.getInstance().setCtaStartupTip(AppContext.context, true);
            }
        } else {
            MsgBoxReporter.reportPullSkipped();
        }
        List list = new ArrayList<>();
        list.add(context);
        list.add(Boolean.valueOf(visible));
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "startPullMsgBox", list);
    }

    @Override
    public String insertMessage(Context context, JSONObject jsonObject) {
        // Every field is read with an opt accessor, so a missing key becomes false, an empty
        // string or 0 instead of throwing.
        MsgBoxTransferEnity msgBox = new MsgBoxTransferEnity();
        msgBox.cancelable = jsonObject.optBoolean("canIgnore");
        msgBox.businessPackage = jsonObject.optString("businessPackage");
        msgBox.businessType = jsonObject.optString("businessType");
        // createTime is stamped with the current clock here rather than taken from the JSON.
        msgBox.createTime = System.currentTimeMillis();
        msgBox.content = jsonObject.optString("content");
        msgBox.rightButtonName = jsonObject.optString("firstButtonName");
        msgBox.title = jsonObject.optString("title");
        msgBox.strategy = jsonObject.optString("strategy");
        // once is derived from the normalised strategy. An absent or unknown value such as "daily"
        // becomes once, so once is true; clickOnce is kept, so once is false.
        msgBox.strategy = normalizeStrategy(msgBox.strategy);
        msgBox.once = TextUtils.equals("once", msgBox.strategy);
        // An absent configVersion becomes 0. It is passed to insert separately from the serialised
        // entity.
        int configVersion = jsonObject.optInt("configVersion");
        String linkUrl = jsonObject.optString("linkedUrl");
        // The single linkedUrl string is wrapped as a one-element link list, even when it is
        // empty.
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkUrl = linkUrl;
        linkDetails.add(linkDetail);
        msgBox.linkDetails = linkDetails;
        List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> msgBoxMulResourceEntities = new ArrayList<>();
        // One localized resource repeats the entity's title, content and button names, tagged with
        // the current language tag.
        MsgBoxTransferEnity.MsgBoxMulResourceEntity resourceEntity = new MsgBoxTransferEnity.MsgBoxMulResourceEntity();
        resourceEntity.title = msgBox.title;
        resourceEntity.languageTag = FoldUtils.getLanguageTag();
        resourceEntity.content = msgBox.content;
        //显示第一个按钮名
        resourceEntity.leftButtonName = msgBox.leftButtonName;
        //显示第二个按钮名
        resourceEntity.rightButtonName = msgBox.rightButtonName;
        msgBoxMulResourceEntities.add(resourceEntity);
        msgBox.i18nResources = msgBoxMulResourceEntities;
        // The entity is serialised with JsonSerializer and inserted together with the config
        // version; the service's string result is both reported and returned.
        String result = (new MsgBoxService()).insert(context, JsonSerializer.toJson(msgBox), configVersion, true);
        List list = new ArrayList<>();
        list.add(context);
        list.add(jsonObject);
        ARouterProviderInjector.injectProviderApis(result, "Account", "MsgBox", "MsgBoxProviderImp", "insertMessage", list);
        return result;
    }

    @Override
    public void refreshMsgBox(Context context) {
        // Schedules a notice through NoticeScheduler with the fixed constant 2592000000L; the
        // injector tag for this method is logoutNotice.
        NoticeScheduler.schedule(context, 2592000000L);
        List list = new ArrayList<>();
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "logoutNotice", list);
    }

    /**
     * Main-thread task that clearMsgBox posts when no latest message exists.
     */
    private static void clearMessageNotice(Context context) {
        MessageNotifier.clear(context);
    }

    private static void showMessageNotice(Context context, MessageEntity messageEntity) {
        // The current notice is cleared before the given message is shown, and show receives the
        // application context rather than the caller's.
        MessageNotifier.clear(context);
        MessageNotifier.show(messageEntity, context.getApplicationContext());
    }

    /**
     * 处理仅仅删除某个应用的消息盒子的数据
     *
     * @param context    context
     * @param packageVal 包名
     */
    @Override
    public void showMsgBox(Context context, String routeVal, String packageVal) {
        // Builds a delete request with routeVal under tag and packageVal under packageName, then
        // routes it through deleteMsgBoxData. That means two injector reports occur:
        // deleteMsgBoxData's own and bindAndDel below.
        JSONObject object = new JSONObject();
        try {
            object.put("tag", routeVal);
            object.put("packageName", packageVal);
            String deleteMsgBoxData = deleteMsgBoxData(context, object);
            Logger2.info("FamilyShareMessageBoxDeleteService delete result =  " + deleteMsgBoxData);
        } catch (Exception e) {
            Logger2.error("MsgBoxProviderImp", e);
        }
        List list = new ArrayList<>();
        list.add(context);
        list.add(routeVal);
        list.add(packageVal);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "bindAndDel", list);
    }

    /**
     * Keeps the value only when it is exactly once or clickOnce, case-sensitive. Null, empty or
     * anything else becomes once.
     */
    private static String normalizeStrategy(String value) {
        if (TextUtils.isEmpty(value)) {
            return "once";
        } else if (value.equals("once") || value.equals("clickOnce")) {
            return value;
        } else {
            return "once";
        }
    }
}
