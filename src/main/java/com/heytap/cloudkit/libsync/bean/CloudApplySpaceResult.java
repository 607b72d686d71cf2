/*
 * Parcelable result of a space application: an error plus, on the full path, the granted space,
 * the accepted files, the new-file digests, a user route string and a slice rule id. The
 * one-argument constructor carries only the error, and the getters then return null for every
 * other field. Parcel reading and writing must keep the same six-field order, and CREATOR builds
 * instances from a Parcel through the Parcel constructor.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceApply;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudApplySucFile;

import java.util.List;

public class CloudApplySpaceResult implements Parcelable {
    /**
     * The only final field; it is set by every constructor, including the one that takes only an
     * error.
     */
    private final CloudKitError cloudKitError;
    private CloudSpaceApply spaceApply;
    private List<CloudApplySucFile> applySucFiles;
    private List<NewFileDigest> newFiles;
    private String userRoute;
    private String sliceRuleId;

    /**
     * Leaves spaceApply, applySucFiles, newFiles, userRoute and sliceRuleId null, so callers must
     * check for null before using them.
     */
    public CloudApplySpaceResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    /**
     * The router argument is stored as userRoute and returned by getUserRoute.
     */
    public CloudApplySpaceResult(CloudKitError cloudKitError,
                                 CloudSpaceApply spaceApply, List<CloudApplySucFile> applySucFiles, List<NewFileDigest> newFiles, String router, String sliceRuleId) {
        this.cloudKitError = cloudKitError;
        this.spaceApply = spaceApply;
        this.applySucFiles = applySucFiles;
        this.newFiles = newFiles;
        this.userRoute = router;
        this.sliceRuleId = sliceRuleId;
    }

    /**
     * Reads in the order writeToParcel writes: error, space apply, two typed lists, then two
     * strings. Each readParcelable is given the class loader of its expected type, so the concrete
     * class can be found when the object is rebuilt.
     */
    public CloudApplySpaceResult(Parcel in) {
        cloudKitError = in.readParcelable(CloudKitError.class.getClassLoader());
        spaceApply = in.readParcelable(CloudSpaceApply.class.getClassLoader());
        applySucFiles = in.createTypedArrayList(CloudApplySucFile.CREATOR);
        newFiles = in.createTypedArrayList(NewFileDigest.CREATOR);
        userRoute = in.readString();
        sliceRuleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null error or spaceApply is written as a null marker and read back as null, so the
        // error-only form survives the round trip.
        dest.writeParcelable(cloudKitError, flags);
        dest.writeParcelable(spaceApply, flags);
        dest.writeTypedList(applySucFiles);
        dest.writeTypedList(newFiles);
        dest.writeString(userRoute);
        dest.writeString(sliceRuleId);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudApplySpaceResult> CREATOR = new Creator<CloudApplySpaceResult>() {
        @Override
        public CloudApplySpaceResult createFromParcel(Parcel in) {
            return new CloudApplySpaceResult(in);
        }

        @Override
        public CloudApplySpaceResult[] newArray(int size) {
            return new CloudApplySpaceResult[size];
        }
    };

    public CloudSpaceApply getSpaceApply() {
        return spaceApply;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public List<CloudApplySucFile> getApplySucFiles() {
        return applySucFiles;
    }

    public List<NewFileDigest> getNewFiles() {
        return newFiles;
    }

    public String getUserRoute() {
        return userRoute;
    }

    public String getSliceRuleId() {
        return sliceRuleId;
    }

    @Override
    public String toString() {
        return "CloudApplySpaceResult{" +
                "cloudKitError=" + cloudKitError +
                ", spaceApply=" + spaceApply +
                ", applySucFiles=" + applySucFiles +
                ", newFiles=" + newFiles +
                ", userRoute='" + userRoute + '\'' +
                ", sliceRuleId='" + sliceRuleId + '\'' +
                '}';
    }
}
