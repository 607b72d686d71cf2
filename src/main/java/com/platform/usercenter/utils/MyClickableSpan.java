/*
 * Clickable text span that opens the privacy policy screen for the key "private" and the
 * registration screen for "account". For any other key it calls an optional callback.
 */
package com.platform.usercenter.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrovik.app.AppContext;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

public class MyClickableSpan extends ClickableSpan {
    /**
     * Defaults to an empty string, so a span built with a callback falls through both key checks.
     */
    private String content = "";
    private SpanCallback callback;

    public interface SpanCallback {
        void onClick();
    }
    public MyClickableSpan(String content){
        this.content = content;
    }

    public MyClickableSpan(SpanCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        if(content.equals("private")){
            ModeMenuContainerActivity.startPrivacyPolicy(AppContext.context);
            return;
        }
        if(content.equals("account")){
            ModeMenuContainerActivity.startRegister(AppContext.context);
            return;
        }
        if(callback != null){
            callback.onClick();
        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // The base ClickableSpan styling is not applied, so the text keeps its paint colour and
        // only the underline is removed.
        ds.setUnderlineText(false);
    }
}
