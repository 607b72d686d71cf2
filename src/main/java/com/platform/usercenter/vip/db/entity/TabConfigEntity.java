/*
 * Describes one bottom tab and serves two roles: a Room row in table app_configs keyed by tabType,
 * and a Parcelable that can cross Android component boundaries. Room fills it through the
 * no-argument constructor and the setters. The Parcel path goes through writeToParcel and the
 * protected Parcel constructor, which must stay in step field by field. The nested FastInfo is
 * flattened into the same table and is not part of the parcel.
 */
package com.platform.usercenter.vip.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

@Keep
@Entity(tableName = "app_configs")
public class TabConfigEntity implements Parcelable {
    /**
     * Android finds this by name when it rebuilds the object from a Parcel; each call hands off to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<TabConfigEntity> CREATOR = new Parcelable.Creator<TabConfigEntity>() {
        @Override
        public TabConfigEntity createFromParcel(Parcel source) {
            return new TabConfigEntity(source);
        }

        @Override
        public TabConfigEntity[] newArray(int size) {
            return new TabConfigEntity[size];
        }
    };
    private String clickIcon;
    private String displayIcon;
    /**
     * FastInfo's fields appVersion, downloadLinkUrl and packageName become columns of app_configs
     * under their own names, with no prefix.
     */
    @Embedded
    private FastInfo fastAppDownloadLinkInfo;
    /**
     * Room neither stores nor loads this field, so a row read back from the table has it null; it
     * survives only in memory and through the parcel.
     */
    @Ignore
    private String functionIcon;
    private String link;
    private String tabLinkType;
    private String tabName;
    /**
     * One row per tab type; Room rejects a null key, and inserting a second entity with the same
     * tabType clashes with the existing row.
     */
    @NonNull
    @PrimaryKey
    private String tabType;

    /**
     * Room uses this constructor and then calls the setters; the Parcel constructor is not used by
     * Room.
     */
    public TabConfigEntity() {
    }


    public String getClickIcon() {
        return this.clickIcon;
    }

    public String getDisplayIcon() {
        return this.displayIcon;
    }

    public FastInfo getFastAppDownloadLinkInfo() {
        return this.fastAppDownloadLinkInfo;
    }

    public String getFunctionIcon() {
        return this.functionIcon;
    }

    public String getLink() {
        return this.link;
    }

    public String getTabLinkType() {
        return this.tabLinkType;
    }

    public String getTabName() {
        return this.tabName;
    }

    public String getTabType() {
        return this.tabType;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public void setFastAppDownloadLinkInfo(FastInfo fastAppDownloadLinkInfo) {
        this.fastAppDownloadLinkInfo = fastAppDownloadLinkInfo;
    }

    public void setFunctionIcon(String functionIcon) {
        this.functionIcon = functionIcon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTabLinkType(String tabLinkType) {
        this.tabLinkType = tabLinkType;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings in a fixed order: tabType, tabLinkType, displayIcon, clickIcon,
     * functionIcon, tabName, link. fastAppDownloadLinkInfo is not written, so a copy rebuilt from
     * the parcel has it null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tabType);
        dest.writeString(this.tabLinkType);
        dest.writeString(this.displayIcon);
        dest.writeString(this.clickIcon);
        dest.writeString(this.functionIcon);
        dest.writeString(this.tabName);
        dest.writeString(this.link);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field.
     */
    protected TabConfigEntity(Parcel in) {
        this.tabType = in.readString();
        this.tabLinkType = in.readString();
        this.displayIcon = in.readString();
        this.clickIcon = in.readString();
        this.functionIcon = in.readString();
        this.tabName = in.readString();
        this.link = in.readString();
    }

    /**
     * Embedded into the tab row by Room. Being Serializable, it can also travel on its own, for
     * example in an Intent extra.
     */
    public static class FastInfo implements Serializable {
        /**
         * An int column, so an absent value reads back as 0, not null.
         */
        private int appVersion;
        private String downloadLinkUrl;
        private String packageName;


        public int getAppVersion() {
            return this.appVersion;
        }

        public String getDownloadLinkUrl() {
            return this.downloadLinkUrl;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public void setDownloadLinkUrl(String downloadLinkUrl) {
            this.downloadLinkUrl = downloadLinkUrl;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

}
