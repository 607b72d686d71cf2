/*
 * Builds the parameter maps for tracking events in the login and registration flow. Each static
 * method creates a new HashMap and fills in an event_id, any caller-supplied fields and the fixed
 * log_tag "login_register". It then returns the map wrapped read-only, so callers cannot add or
 * change entries and no map is shared between calls. The class holds no state, and the methods can
 * be called in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginRegisterTrace {

  /**
   * Private so the class is used only through its static builders; nothing in the class creates an
   * instance.
   */
  private LoginRegisterTrace() {

  }

  @NonNull
  public static Map<String, String> autoLogin(@NonNull String resultId, @NonNull String automatic, @NonNull String type) {
    // The constructor argument is only a sizing hint that matches the five entries put below;
    // HashMap rounds it up to a power of two, and the map's contents do not depend on it.
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "auto_login");
    params.put("result_id", resultId);
    params.put("automatic", automatic);
    params.put("type", type);
    params.put("log_tag", "login_register");
    // The returned view throws UnsupportedOperationException on put or remove, so a caller that
    // needs extra fields must copy it into a new map first.
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> autoLoginDialog() {
    Map<String, String> params = new HashMap<>(3);
    // Takes no arguments because every value is fixed, and this event uses the key auto_type
    // rather than type.
    params.put("event_id", "auto_login_dialog");
    params.put("auto_type", "login");
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> autoRegSuccess(@NonNull String resultId, @NonNull String type) {
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "auto_reg_success");
    params.put("result_id", resultId);
    params.put("type", type);
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> delPhone(@NonNull String type) {
    Map<String, String> params = new HashMap<>(3);
    params.put("event_id", "del_phone");
    params.put("type", type);
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> forgetPasswordLink() {
    Map<String, String> params = new HashMap<>(3);
    params.put("event_id", "forget_password_link");
    // type is fixed to click_btn here, unlike delPhone, where the caller chooses it.
    params.put("type", "click_btn");
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> inputPhone(@NonNull String resultId, @NonNull String action, @NonNull String automatic) {
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "input_phone");
    params.put("result_id", resultId);
    params.put("action", action);
    params.put("automatic", automatic);
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> loadingPhoneDialog() {
    Map<String, String> params = new HashMap<>(2);
    params.put("event_id", "loading_phone_dialog");
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> loginRegisterType(@NonNull String eventId, @NonNull String action, @NonNull String resultId) {
    Map<String, String> params = new HashMap<>(6);
    // Unlike the other builders, event_id comes from the caller and the fixed marker goes under
    // method_id. So eventId "x" yields {method_id=login_register_type, event_id=x, type=click,
    // action, result_id, log_tag}.
    params.put("method_id", "login_register_type");
    params.put("event_id", eventId);
    params.put("type", "click");
    params.put("action", action);
    params.put("result_id", resultId);
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> nextBtn(@NonNull String resultId, @NonNull String action) {
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "next_btn");
    params.put("result_id", resultId);
    params.put("action", action);
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> page() {
    Map<String, String> params = new HashMap<>(3);
    params.put("event_id", "page");
    params.put("type", "view");
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> regLink() {
    Map<String, String> params = new HashMap<>(3);
    params.put("event_id", "reg_link");
    params.put("type", "click_btn");
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }

  @NonNull
  public static Map<String, String> registerAndLogin(@NonNull String resultId, @NonNull String automatic, @NonNull String type) {
    Map<String, String> params = new HashMap<>(6);
    params.put("event_id", "register_and_login");
    // click_type is fixed to register while type stays caller-supplied, so this map has six
    // entries, one more than autoLogin built from the same arguments.
    params.put("click_type", "register");
    params.put("result_id", resultId);
    params.put("automatic", automatic);
    params.put("type", type);
    params.put("log_tag", "login_register");
    return Collections.unmodifiableMap(params);
  }
}
