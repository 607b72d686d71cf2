/*
 * Holds a link-info result: a track id, a fallback download URL and a list of candidate link
 * details, each describing one way to open a target (link type, URL, package, minimum app version,
 * call type). copyWith copies down to each LinkDetail, so the copy's list can be reordered or
 * edited without touching the source list. LinkDetailBuilder assembles a reduced LinkDetail from
 * selected fields, forcing the call type to NATIVE and leaving osVersion and appName null.
 * Equality is value based on most fields, but the top-level check ignores downloadUrl and the
 * detail check ignores instantScence.
 */
package com.platform.account.linkinfo;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class AcLinkInfoResponse {
    public String trackId;
    public String downloadUrl;
    public List<LinkDetail> linkDetail;

    @NonNull
    public AcLinkInfoResponse copyWith() {
        AcLinkInfoResponse acLinkInfoResponse = new AcLinkInfoResponse();
        acLinkInfoResponse.trackId = trackId;
        acLinkInfoResponse.downloadUrl = downloadUrl;
        // A null list stays null in the copy rather than becoming empty, so a copy still compares
        // equal to its source under equals.
        if (linkDetail == null) {
            acLinkInfoResponse.linkDetail = null;
        } else {
            List<LinkDetail> linkDetailNew = new ArrayList<>();
            // Every element must be non-null, since copyWith is called on each one in turn.
            for (LinkDetail linkDetail : linkDetail) {
                linkDetailNew.add(linkDetail.copyWith());
            }
            acLinkInfoResponse.linkDetail = linkDetailNew;
        }
        return acLinkInfoResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AcLinkInfoResponse that = (AcLinkInfoResponse) o;

        // Two responses that differ only in downloadUrl compare equal; the list check compares
        // details pairwise in order through LinkDetail.equals.
        return TextUtils.equals(trackId, that.trackId)
                && Objects.equals(linkDetail, that.linkDetail);

    }

    @Override
    public String toString() {
        return "AcLinkInfoResponse{" +
                "trackId='" + trackId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", linkDetail=" + linkDetail +
                '}';
    }

    @Keep
    public static class LinkDetail {
        public static final String TYPE_DOWNLOAD = "DOWNLOAD";
        public static final String TYPE_H5 = "WEBVIEW";

        public static final String TYPE_RETURN = "RETURN";
        public static final String TYPE_NATIVE = "NATIVE";
        public static final String CALL_TYPE_H5 = "H5";
        public String linkType;
        /**
         * Defaults to true for directly constructed instances, whereas LinkDetailBuilder's own
         * canJump starts false and overwrites this value in build.
         */
        public boolean canJump = true;
        public String appVersion;
        public String osVersion;
        public String appName;
        public String packageName;
        public String linkUrl;
        public String enter_from;
        /**
         * Defaults to NATIVE, and build forces the same value whatever the builder holds.
         */
        public String callType = TYPE_NATIVE;
        /**
         * Reachable only through its getter and setter; copyWith carries it over, but equals and
         * toString leave it out, and build leaves it null.
         */
        private String instantScence;
        public String trackId;

        @NonNull
        public LinkDetail copyWith() {
            LinkDetail linkDetailNew = new LinkDetail();
            linkDetailNew.linkType = linkType;
            linkDetailNew.linkUrl = linkUrl;
            linkDetailNew.appVersion = appVersion;
            linkDetailNew.osVersion = osVersion;
            linkDetailNew.appName = appName;
            linkDetailNew.packageName = packageName;
            linkDetailNew.enter_from = enter_from;
            linkDetailNew.callType = callType;
            linkDetailNew.trackId = trackId;
            linkDetailNew.canJump = canJump;
            linkDetailNew.instantScence = instantScence;
            return linkDetailNew;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LinkDetail that = (LinkDetail) o;

            // instantScence is not compared, so two details that differ only there are equal.
            return TextUtils.equals(linkType, that.linkType)
                    && TextUtils.equals(appVersion, that.appVersion)
                    && TextUtils.equals(packageName, that.packageName)
                    && TextUtils.equals(linkUrl, that.linkUrl)
                    && TextUtils.equals(osVersion, that.osVersion)
                    && TextUtils.equals(appName, that.appName)
                    && TextUtils.equals(callType, that.callType)
                    && TextUtils.equals(trackId, that.trackId)
                    && (canJump == that.canJump)
                    && TextUtils.equals(enter_from, that.enter_from);
        }

        public String getInstantScence() {
            return instantScence;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setInstantScence(String instantScence) {
            this.instantScence = instantScence;
        }

        @Override
        public String toString() {
            return "LinkDetail{" +
                    "linkType='" + linkType + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", enter_from='" + enter_from + '\'' +
                    ", appName='" + appName + '\'' +
                    ", callType='" + callType + '\'' +
                    ", trackId='" + trackId + '\'' +
                    ", canJump='" + canJump + '\'' +
                    '}';
        }

        /**
         * Has no osVersion, appName, callType or instantScence fields, so a built detail has the
         * first two null, callType NATIVE and instantScence null.
         */
        public static final class LinkDetailBuilder {
            public String linkType;
            public String appVersion;
            public String packageName;
            public String linkUrl;
            public String enter_from;
            public String trackId;
            /**
             * Starts false, unlike LinkDetail.canJump, so a caller must set it to get a jumpable
             * result.
             */
            public boolean canJump;

            @NonNull
            public LinkDetail build() {
                LinkDetail linkDetailNew = new LinkDetail();
                linkDetailNew.linkType = linkType;
                linkDetailNew.linkUrl = linkUrl;
                linkDetailNew.appVersion = appVersion;
                linkDetailNew.osVersion = null;
                linkDetailNew.appName = null;
                linkDetailNew.packageName = packageName;
                linkDetailNew.enter_from = enter_from;
                linkDetailNew.callType = TYPE_NATIVE;
                linkDetailNew.trackId = trackId;
                linkDetailNew.canJump = canJump;
                return linkDetailNew;
            }
        }
    }
}
