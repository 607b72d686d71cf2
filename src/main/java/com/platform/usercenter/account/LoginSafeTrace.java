/*
 * Builds read-only tracking parameter maps for bind and unbind button clicks, each with type
 * "click" and log_tag "login_safe". Every method returns a new map holding its event id, the
 * caller's action and, for unbindDialogBtn, a result id; no state is shared between calls.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginSafeTrace {

  /**
   * Private constructor, so the class is used only through its static builders.
   */
  private LoginSafeTrace() {

  }

  @NonNull
  public static Map<String, String> bindBtn(@NonNull String action) {
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "bind_btn");
    params.put("type", "click");
    params.put("action", action);
    params.put("log_tag", "login_safe");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> cancelDialogBtn(@NonNull String action) {
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "cancel_dialog_btn");
    params.put("type", "click");
    params.put("action", action);
    params.put("log_tag", "login_safe");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> unbindBtn(@NonNull String action) {
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "unbind_btn");
    params.put("type", "click");
    params.put("action", action);
    params.put("log_tag", "login_safe");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> unbindDialogBtn(@NonNull String resultId, @NonNull String action) {
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "unbind_dialog_btn");
    params.put("type", "click");
    params.put("result_id", resultId);
    params.put("action", action);
    params.put("log_tag", "login_safe");
    return Collections.unmodifiableMap(params);
  }
}
