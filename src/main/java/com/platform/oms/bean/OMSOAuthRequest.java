/*
 * A Parcelable bundle of OAuth request parameters. Three scheme fields start from constants:
 * session_token for authenticationScheme, and android for both appScheme and app_scheme. They
 * change only through their setters or when read from a Parcel, while the remaining fields are
 * public strings assigned directly. writeToParcel and the Parcel constructor must list all fifteen
 * fields in one order, so the request is rebuilt intact after crossing a Parcel.
 */
package com.platform.oms.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OMSOAuthRequest implements Parcelable {
  private static final String AUTHENTICATION_SCHEME_VALUE = "session_token";

  private String authenticationScheme = AUTHENTICATION_SCHEME_VALUE;

  private static final String APP_SCHEME_VALUE = "android";

  private String appScheme = APP_SCHEME_VALUE;

  /**
   * Separate from appScheme, with its own getter and setter. Both default to android, but setting
   * one leaves the other unchanged.
   */
  private String app_scheme = APP_SCHEME_VALUE;

  public String authenticationToken;

  public String scope;

  public String appType;

  public String appId;

  public String responseType;

  public String prompt;

  public String display;

  public String appPackage;

  public String showProtocol;

  public String appTrusted;
  public String packageSign;
  /**
   * 请求标识符
   */
  public String requestTag;

  /**
   * Null-safe. It returns the tag, or an empty string when the request is null or its tag is null
   * or empty, so callers never receive null.
   */
  public static final String getRequestTag(OMSOAuthRequest request){
    return request != null && !TextUtils.isEmpty(request.requestTag) ? request.requestTag : "";
  }

  public String getAppScheme() {
    return appScheme;
  }

  public String getApp_scheme() {
    return app_scheme;
  }

  public String getAuthenticationScheme() {
    return authenticationScheme;
  }

  public void setAppScheme(String appScheme) {
    this.appScheme = appScheme;
  }

  public void setApp_scheme(String app_scheme) {
    this.app_scheme = app_scheme;
  }

  public void setAuthenticationScheme(String authenticationScheme) {
    this.authenticationScheme = authenticationScheme;
  }

  /**
   * Includes every field except app_scheme.
   */
  @Override
  public String toString() {
    return "Request{" +
            "authenticationScheme='" + authenticationScheme + '\'' +
            ", appScheme='" + appScheme + '\'' +
            ", authenticationToken='" + authenticationToken + '\'' +
            ", scope='" + scope + '\'' +
            ", appType='" + appType + '\'' +
            ", appId='" + appId + '\'' +
            ", responseType='" + responseType + '\'' +
            ", prompt='" + prompt + '\'' +
            ", display='" + display + '\'' +
            ", appPackage='" + appPackage + '\'' +
            ", showProtocol='" + showProtocol + '\'' +
            ", appTrusted='" + appTrusted + '\'' +
            ", packageSign='" + packageSign + '\'' +
            ", requestTag='" + requestTag + '\'' +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Order matters here: requestTag is fourteenth and app_scheme is written last, after it. The
   * Parcel constructor must read in exactly this sequence, or later fields receive shifted values.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.authenticationScheme);
    dest.writeString(this.appScheme);
    dest.writeString(this.authenticationToken);
    dest.writeString(this.scope);
    dest.writeString(this.appType);
    dest.writeString(this.appId);
    dest.writeString(this.responseType);
    dest.writeString(this.prompt);
    dest.writeString(this.display);
    dest.writeString(this.appPackage);
    dest.writeString(this.showProtocol);
    dest.writeString(this.appTrusted);
    dest.writeString(this.packageSign);
    dest.writeString(this.requestTag);
    dest.writeString(this.app_scheme);
  }

  public OMSOAuthRequest() {
  }

  /**
   * Replaces the scheme defaults with whatever was written, so a request parcelled with a null
   * scheme comes back with null instead of the constant.
   */
  protected OMSOAuthRequest(Parcel in) {
    this.authenticationScheme = in.readString();
    this.appScheme = in.readString();
    this.authenticationToken = in.readString();
    this.scope = in.readString();
    this.appType = in.readString();
    this.appId = in.readString();
    this.responseType = in.readString();
    this.prompt = in.readString();
    this.display = in.readString();
    this.appPackage = in.readString();
    this.showProtocol = in.readString();
    this.appTrusted = in.readString();
    this.packageSign = in.readString();
    this.requestTag = in.readString();
    this.app_scheme = in.readString();
  }

  /**
   * Android calls this to rebuild requests, and arrays of them, from a Parcel through the
   * protected constructor.
   */
  public static final Parcelable.Creator<OMSOAuthRequest> CREATOR = new Parcelable.Creator<OMSOAuthRequest>() {
    @Override
    public OMSOAuthRequest createFromParcel(Parcel source) {
      return new OMSOAuthRequest(source);
    }

    @Override
    public OMSOAuthRequest[] newArray(int size) {
      return new OMSOAuthRequest[size];
    }
  };
}
