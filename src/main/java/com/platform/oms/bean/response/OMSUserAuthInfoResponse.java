/*
 * Carries a client's authorization details (process session id, client name, logo, requested
 * scopes) between Android components as a Parcelable. The nested ClientLogos and ClientOAuthScope
 * types are Parcelable too, so the outer object writes the logo as a nested parcelable and the
 * scopes as a typed list. Each constructor must read its fields in exactly the order the matching
 * writeToParcel writes them.
 */
package com.platform.oms.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OMSUserAuthInfoResponse implements Parcelable {

    public String processSessionId;
    public String clientName;
    public ClientLogos clientLogos;
    public List<ClientOAuthScope> requestedScopes;

    /**
     * Reads the fields in the same order as writeToParcel: id, name, logo, scopes. Reordering
     * either side shifts every later read onto the wrong bytes.
     */
    protected OMSUserAuthInfoResponse(Parcel in) {
        processSessionId = in.readString();
        clientName = in.readString();
        // readParcelable needs a class loader that can find ClientLogos, so the nested class's own
        // loader is passed. A logo written as null reads back as null.
        clientLogos = in.readParcelable(ClientLogos.class.getClassLoader());
        // Rebuilds the scope list with the scope CREATOR, pairing with writeTypedList in
        // writeToParcel. That call uses the same element format, so the two must stay matched.
        requestedScopes = in.createTypedArrayList(ClientOAuthScope.CREATOR);
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild instances and to size typed
     * arrays.
     */
    public static final Creator<OMSUserAuthInfoResponse> CREATOR = new Creator<OMSUserAuthInfoResponse>() {
        @Override
        public OMSUserAuthInfoResponse createFromParcel(Parcel in) {
            return new OMSUserAuthInfoResponse(in);
        }

        @Override
        public OMSUserAuthInfoResponse[] newArray(int size) {
            return new OMSUserAuthInfoResponse[size];
        }
    };

    @Override
    public String toString() {
        return "OMSUserAuthInfoResponse{" +
                "processSessionId='" + processSessionId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", clientLogos=" + clientLogos +
                ", requestedScopes=" + requestedScopes +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processSessionId);
        dest.writeString(clientName);
        // Passes the caller's flags on so the nested logo is written under the same write mode.
        dest.writeParcelable(clientLogos, flags);
        dest.writeTypedList(requestedScopes);
    }

    /**
     * Its parcel layout is a single string, read and written in the same position.
     */
    public static class ClientLogos implements Parcelable {
        public String default_logo;

        protected ClientLogos(Parcel in) {
            default_logo = in.readString();
        }

        public static final Creator<ClientLogos> CREATOR = new Creator<ClientLogos>() {
            @Override
            public ClientLogos createFromParcel(Parcel in) {
                return new ClientLogos(in);
            }

            @Override
            public ClientLogos[] newArray(int size) {
                return new ClientLogos[size];
            }
        };

        @Override
        public String toString() {
            return "ClientLogos{" +
                    "default_logo='" + default_logo + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(default_logo);
        }
    }

    /**
     * Its parcel layout is two strings, scope then name, and the constructor below reads them in
     * that order.
     */
    public static class ClientOAuthScope implements Parcelable {
        public String scope;
        public String name;
        protected ClientOAuthScope(Parcel in) {
            scope = in.readString();
            name = in.readString();
        }

        public static final Creator<ClientOAuthScope> CREATOR = new Creator<ClientOAuthScope>() {
            @Override
            public ClientOAuthScope createFromParcel(Parcel in) {
                return new ClientOAuthScope(in);
            }

            @Override
            public ClientOAuthScope[] newArray(int size) {
                return new ClientOAuthScope[size];
            }
        };

        @Override
        public String toString() {
            return "ClientOAuthScope{" +
                    "scope='" + scope + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scope);
            dest.writeString(name);
        }
    }
}
