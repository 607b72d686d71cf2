/*
 * Holds the values gathered across an OAuth flow: decision and session identifiers, the
 * authorization code, token fields and a protocol URI. `writeToParcel` and the Parcel constructor
 * move ten fields in the same fixed order: nine strings and one long.
 */
package com.platform.oms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OMSOAuthResult implements Parcelable {

    /**
     * These identify the decision step and the process session of the flow.
     */
    public String decisionUri;
    public String processSessionId;

    /**
     * These are the authorization-code fields.
     */
    public String code;
    public String redirect_uri;

    /**
     * These are the token fields; `expires_in` is the only non-string field that is parcelled.
     */
    public String access_token;
    public long expires_in;
    public String scope;
    public String id_token;
    public String token_type;
    public String protocolUri;

    public OMSOAuthError omsoAuthError;

    public OMSOAuthResult() {
    }

    public static class OMSOAuthError {

    }

    @Override
    public String toString() {
        return "OMSOAuthResult{" +
                "decisionUri='" + decisionUri + '\'' +
                ", processSessionId='" + processSessionId + '\'' +
                ", code='" + code + '\'' +
                ", redirect_uri='" + redirect_uri + '\'' +
                ", access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", scope='" + scope + '\'' +
                ", id_token='" + id_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", protocolUri='" + protocolUri + '\'' +
                ", omsoAuthError=" + omsoAuthError +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. `expires_in` sits sixth and uses
        // `writeLong`, and a mismatch in type or position corrupts every later field.
        dest.writeString(this.decisionUri);
        dest.writeString(this.processSessionId);
        dest.writeString(this.code);
        dest.writeString(this.redirect_uri);
        dest.writeString(this.access_token);
        dest.writeLong(this.expires_in);
        dest.writeString(this.scope);
        dest.writeString(this.id_token);
        dest.writeString(this.token_type);
        dest.writeString(this.protocolUri);
    }

    protected OMSOAuthResult(Parcel in) {
        this.decisionUri = in.readString();
        this.processSessionId = in.readString();
        this.code = in.readString();
        this.redirect_uri = in.readString();
        this.access_token = in.readString();
        this.expires_in = in.readLong();
        this.scope = in.readString();
        this.id_token = in.readString();
        this.token_type = in.readString();
        this.protocolUri = in.readString();
    }

    /**
     * The Parcelable framework uses this to rebuild instances from a Parcel or Bundle.
     */
    public static final Parcelable.Creator<OMSOAuthResult> CREATOR = new Parcelable.Creator<OMSOAuthResult>() {
        @Override
        public OMSOAuthResult createFromParcel(Parcel source) {
            return new OMSOAuthResult(source);
        }

        @Override
        public OMSOAuthResult[] newArray(int size) {
            return new OMSOAuthResult[size];
        }
    };
}
