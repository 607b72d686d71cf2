/*
 * Turns the web page's OAuth result, delivered through the event dispatcher's channel for the
 * process's result key, into a sendResult call on the owning AcOAuthProcess. Each check in
 * onChanged either reports a ResponseEnum error code with no payload and returns, or passes on to
 * the next stage. The stages unwrap the payload, read it as a JsEventData, take its operate
 * section and parse operateResult as an OAuthResultBean, whose code and state become the success
 * response.
 */
package com.jalrovik.oauth;

import com.jalrovik.event.EventDispatcher;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.sign.ipc.beans.JsEventData;
import com.platform.account.sign.ipc.beans.OAuthResultBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Locale;

public final class H5ResultObserver implements Observer {
    /**
     * The process whose result channel this observer listens on and which receives the final
     * outcome; sendResult is called on it once per delivered value.
     */
    public final AcOAuthProcess process;

    public H5ResultObserver(AcOAuthProcess acOAuthProcess) {
        this.process = acOAuthProcess;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        DefaultResultData defaultResultData = (DefaultResultData) value;
        Logger2.info("AcOAuthProcess", "observeH5Result code: " + defaultResultData.getCode() + ",msg : " + defaultResultData.getMessage());
        EventDispatcher eventDispatcher = EventDispatcher.Holder.INSTANCE;
        // Unsubscribes before anything else, so this observer handles a single delivery; later
        // posts on the same channel no longer reach it, and every return path below has already
        // detached.
        eventDispatcher.getChannel(this.process.getResultKey()).removeObserver(this);
        // The payload is checked before the code, so even code 2 with no result data is reported
        // as no response rather than as a cancel.
        if (defaultResultData.getResultData() == null) {
            Logger2.error("AcOAuthProcess", "web return failed, result is null ? false");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_NO_RESPONSE;
            this.process.sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        Logger2.info("AcOAuthProcess", String.format(Locale.ENGLISH, "oauth web return code %d, msg %s", Integer.valueOf(defaultResultData.getCode()), defaultResultData.getMessage()));
        Logger2.detail("AcOAuthProcess", "oauth data: " + defaultResultData, false);
        // Code 2 is treated as a user cancel and the payload is not parsed at all.
        if (defaultResultData.getCode() == 2) {
            ResponseEnum responseEnum = ResponseEnum.CANCEL;
            this.process.sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        JsEventData jsEventData = (JsEventData) JsonUtils.parseObject(JsEventData.class, defaultResultData.getResultData());
        // A failed parse, a missing data or operate section and needResult being false all end in
        // the same data-error response.
        if (jsEventData == null || jsEventData.data == null || !jsEventData.data.needResult || jsEventData.data.operate == null) {
            Logger2.error("AcOAuthProcess", "web return null jsEventData");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_DATA_ERROR;
            this.process.sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        JSFinishEvent.JSFinishOperate jSFinishOperate = jsEventData.data.operate;
        if (!jSFinishOperate.operateSuccess) {
            Logger2.error("AcOAuthProcess", "web operate operateSuccess false");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_OPERATE_FAILED;
            this.process.sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        // operateResult holds a second JSON document nested inside the event JSON and is parsed
        // separately.
        OAuthResultBean oAuthResultBean = (OAuthResultBean) JsonUtils.parseObject(OAuthResultBean.class, jSFinishOperate.operateResult);
        if (oAuthResultBean == null) {
            Logger2.error("AcOAuthProcess", "web return error json");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_DATA_ERROR;
            this.process.sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        // Only the code and state fields of the parsed bean are passed on to the caller.
        OAuthResponse oAuthResponse = new OAuthResponse(oAuthResultBean.code, oAuthResultBean.state);
        ResponseEnum responseEnum = ResponseEnum.SUCCESS;
        this.process.sendResult(responseEnum.getCode(), responseEnum.getRemark(), oAuthResponse);
    }
}
