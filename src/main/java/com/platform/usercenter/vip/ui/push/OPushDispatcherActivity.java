/*
 * Turns a push-notification click into a start of UCPushMsgACKService and then closes, without
 * showing any page of its own. onCreate applies a window mode and passes the launching intent to
 * handlePushIntent. That method builds a MessageEntity from the EXTRA_PUSH_PARAMS string and
 * copies it, with all incoming extras, onto a service intent limited to the user-center package.
 * The normal paths through handlePushIntent end in finish().
 */
package com.platform.usercenter.vip.ui.push;

import android.content.Intent;
import android.os.Bundle;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.po.VersionUtil;
import com.jalrovik.track.PageTrack;
import com.jalrovik.view.WindowUtils2;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.vip.net.entity.push.MessageEntity;
import com.platform.usercenter.vip.service.UCPushMsgACKService;
import com.platform.usercenter.vip.utils.VIPConstant;

@PageTrack(pid = "opush_dispatcher_activity", ignore = true)
public class OPushDispatcherActivity extends BaseCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils2.applyMode(this, 3);
        handlePushIntent(getIntent());
    }

    private void handlePushIntent(Intent intent) {
        boolean fromExp = false;
        try {
            // Boolean.valueOf(String) is true only for "true" in any letter case, and a missing
            // extra gives null and so false.
            fromExp = Boolean.valueOf(intent.getStringExtra("KEY_EXTRA_SUPPORT_EXP"));
        } catch (Exception e) {
            // ignore
        }
        // In a debug build, a push without KEY_EXTRA_SUPPORT_EXP set to "true" closes at once
        // without starting the service; release builds skip this check.
        if (BuildFlags.DEBUG && !fromExp) {
            //如果是Debug包并且不是来自实验室则直接关闭
            Logger2.info("UCPushMsgACKService exp not response");
            OPushDispatcherActivity.this.finish();
            return;
        }
        if (intent.hasExtra("EXTRA_PUSH_PARAMS")) {

            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setGlobalId("DONTSTAT");
            try {
                // If reading the parameters fails, the error is logged and the entity is still
                // sent, with no rule.
                messageEntity.setRule(intent.getStringExtra(("EXTRA_PUSH_PARAMS")));
            } catch (Exception e) {
                Logger2.error("OPushDispatcherActivity", e);
            }

            // The title is this app's own label, not text taken from the push.
            messageEntity.setTitle(AppInfoUtil2.getAppLabel(this, getPackageName()));

            try {
                Intent service = new Intent(OPushDispatcherActivity.this, UCPushMsgACKService.class);
                service.setPackage(VIPConstant.USERCENTRT_PKG_NAGE);

                service.putExtra("extra_push_message_entity", messageEntity);
                service.putExtra("extra_push_user_op_type", 12);
                // putExtras runs after the two explicit extras, so an incoming extra with the same
                // key replaces them.
                service.putExtras(intent.getExtras());
                // From Android 8.0 a background app must use startForegroundService, and the
                // started service must then call startForeground within the system's time limit.
                if (VersionUtil.isOreoOrLater()) {
                    startForegroundService(service);
                    Logger2.info("UCPushMsgACKService start by startForegroundService");
                } else {
                    startService(service);
                }
            } catch (Exception e) {
                Logger2.error("OPushDispatcherActivity", e);
            }
        }
        // Also reached when EXTRA_PUSH_PARAMS is absent, so the activity closes whether or not a
        // service was started.
        OPushDispatcherActivity.this.finish();
    }
}
