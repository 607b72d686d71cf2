/*
 * Builds read-only event maps for the account freeze dialog, each one tagged log_tag
 * freeze_dialog. Every factory writes a fixed event_id, a type, an event_result and the caller's
 * dialogType, then returns Collections.unmodifiableMap of it. Views use event_result empty and
 * clicks use page.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 封禁弹窗
 */
public class FreezeDialogTrace {
    private FreezeDialogTrace(){}
    /**
     * 封禁弹窗页面曝光
     *  dialogType 底部弹窗:bottom_sheet    强制退出:force_quit   解封提示: unfreeze_hint
     * */
    @NonNull
    public static Map<String, String> page(@NonNull String dialogType) {
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "page");
        args.put("event_result", "empty");
        args.put("type", "view");
        // dialogType is passed through unchanged, so the dialog_type field holds whatever string
        // the caller sends.
        args.put("dialog_type", dialogType);
        args.put("log_tag", "freeze_dialog");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 封禁弹窗取消并退出按钮
     *  dialogType 底部弹窗:bottom_sheet    强制退出:force_quit
     * */
    @NonNull
    public static Map<String, String> cancelQuitBtn(@NonNull String dialogType) {
        Map<String, String> args = new HashMap<>(5);
        // cancelQuitBtn and unfreezeBtn differ only in event_id; both record event_result page.
        args.put("event_id", "cancel_quit_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("dialog_type", dialogType);
        args.put("log_tag", "freeze_dialog");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 封禁弹窗点击解封
     *  dialogType 底部弹窗:bottom_sheet    强制退出:force_quit
     * */
    @NonNull
    public static Map<String, String> unfreezeBtn(@NonNull String dialogType) {
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "unfreeze_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("dialog_type", dialogType);
        args.put("log_tag", "freeze_dialog");
        return Collections.unmodifiableMap(args);
    }
}
