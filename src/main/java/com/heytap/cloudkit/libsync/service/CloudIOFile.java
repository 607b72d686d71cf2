/*
 * Describes one file transfer, either an upload or a download, as a mutable record. The static
 * factories build it, the transfer code fills in sizes, slice and URL data, status and errors, and
 * the record crosses processes as a Parcel. Each factory calls one of two constructors, which pass
 * their arguments through setters that turn null strings into empty ones; the other fields are set
 * one by one later. writeToParcel, the Parcel constructor and readFromParcel must keep the same
 * field order. getKey builds a text key from the fields that identify the transfer.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;

/**
 * 云上上传、下载对象
 */
public class CloudIOFile implements Parcelable {

    /**
     * Most string fields start as ""; md5, userRoute and serverMd5 have no initializer, so they
     * are null in a record made with the no-argument constructor until they are set.
     */
    private String recordId = "";// 由业务方传入
    private String module = ""; // 模块
    private String zone = ""; // 分区
    /**
     * Holds the int from CloudIOType.getType(). getKey compares it with UPLOAD to choose which
     * file fields go into the key, and this default makes a bare record count as an upload.
     */
    private int type = CloudIOType.UPLOAD.getType(); // CloudIOType 的取值
    private String fileUri = "";//文件路径Uri  上传使用
    private String md5;
    private String cloudId = ""; //云上唯一标识
    private String filePath = ""; // 下载时使用
    private String shareInfo = ""; // 分享信息
    private String cacheUri = ""; // 缓存路径
    private String cloudThumbInfo = ""; //下载时使用，缩略图信息
    private int priority = 0; // 上下载优先级
    private String extra = ""; // 自带的数据
    private String serverExtra = ""; // 云端返回的数据
    private String userRoute;
    private int errorCode = 0; // 错误码
    private int subErrorCode = 0; // 子错误码
    private String errorMsg = ""; // 错误信息
    private String checkPayload = "";
    /**
     * Holds a CloudIOLimitType constant: DEFAULT_LIMIT (0) or NO_LIMIT (1).
     */
    private int limitType = CloudIOLimitType.DEFAULT_LIMIT; //是否限制传输速率
    /**
     * 内部使用的字段
     */
    private long id = 0; // 主键
    private long fileSize = 0; // 文件大小
    /**
     * Holds a CloudIOStatus.getStatus() value and starts at INIT.
     */
    private int status = CloudIOStatus.INIT.getStatus(); // CloudIOStatus 的取值
    private String sliceRuleId = "";
    private String spaceId = ""; // 上下载空间id
    private String ioUrl = "";//大文件分片上、下载的URL前缀
    private String completeUrl = "";//大文件分片上传完成后由云端返回
    /**
     * updateTime, isSmallFile and sliceSize are not written to or read from the Parcel, so a copy
     * rebuilt from a Parcel has them at 0, false and 0.
     */
    private long updateTime;
    private boolean isSmallFile;
    private int sliceSize;
    /**
     * The values 0, 1 and 2 match CloudIgnoreSpaceType's NOT_IGNORE, YES_IGNORE and
     * NOT_IGNORE_IS_FREE_SPACE.
     */
    private int ignoreSpaceLogic = 0;//0：进行空间判断。 1（不进行空间判断） 2.不进行空间判断，但还需判断剩余空间。
    private String serverMd5;
    /**
     * Defaults to CloudDownloadSubType.CLOUD_ID, and isSupportRange below defaults to
     * CloudUrlRangeType.NOT; both travel in the Parcel as plain ints.
     */
    private int subDownloadType = CloudDownloadSubType.CLOUD_ID.getType();//下载时的子类型
    private int isSupportRange = CloudUrlRangeType.NOT.getType(); // 是否支持range参数

    /**
     * A download record carries cloudId and filePath and leaves fileUri and shareInfo as "". The
     * three factories that follow build the same record and then add shareInfo, cloudThumbInfo or
     * both.
     */
    public static CloudIOFile createDownloadFile(String recordId, String module, String zone, String md5, String cloudId, String filePath) {
        return new CloudIOFile(recordId, module, zone, CloudIOType.DOWNLOAD, md5, cloudId, filePath);
    }

    public static CloudIOFile createDownloadShareFile(String recordId, String module, String zone, String md5, String cloudId, String filePath, String shareInfo) {
        CloudIOFile file = new CloudIOFile(recordId, module, zone, CloudIOType.DOWNLOAD, md5, cloudId, filePath);
        file.setShareInfo(shareInfo);
        return file;
    }

    /**
     * setCloudThumbInfo stores null unchanged, unlike setShareInfo. A null thumbInfo therefore
     * leaves cloudThumbInfo null, and getKey then prints it as "null".
     */
    public static CloudIOFile createDownloadShareThumbFile(String recordId, String module, String zone, String md5, String cloudId, String filePath, String shareInfo, String thumbInfo) {
        CloudIOFile file = new CloudIOFile(recordId, module, zone, CloudIOType.DOWNLOAD, md5, cloudId, filePath);
        file.setShareInfo(shareInfo);
        file.setCloudThumbInfo(thumbInfo);
        return file;
    }

    public static CloudIOFile createDownloadThumbFile(String recordId, String module, String zone, String md5, String cloudId, String filePath, String thumbInfo) {
        CloudIOFile file = new CloudIOFile(recordId, module, zone, CloudIOType.DOWNLOAD, md5, cloudId, filePath);
        file.setCloudThumbInfo(thumbInfo);
        return file;
    }

    /**
     * An upload record carries fileUri and md5 and leaves recordId, cloudId and filePath as "".
     * shareInfo keeps its "" default unless createUploadShareFile sets it.
     */
    public static CloudIOFile createUploadFile(String module, String zone, String fileUri, String md5) {
        return new CloudIOFile(module, zone, CloudIOType.UPLOAD, fileUri, md5);
    }

    public static CloudIOFile createUploadShareFile(String module, String zone, String fileUri, String md5, String shareInfo) {
        CloudIOFile file = new CloudIOFile(module, zone, CloudIOType.UPLOAD, fileUri, md5);
        file.setShareInfo(shareInfo);
        return file;
    }

    /**
     * Each argument goes through its setter, so a null module or fileUri becomes "", a null or
     * empty md5 becomes "", and a null zone stays null because setZone does no check. type must
     * not be null, since getType() is called on it.
     */
    public CloudIOFile(String module, String zone, CloudIOType type, String fileUri, String md5) {
        setRecordId("");
        setModule(module);
        setZone(zone);
        setType(type.getType());
        setFileUri(fileUri);
        setMd5(md5);
        setCloudId("");
        setFilePath("");
    }

    /**
     * Works like the upload constructor, but fileUri and shareInfo are forced to "", and a null
     * recordId, cloudId or filePath becomes "".
     */
    public CloudIOFile(String recordId, String module, String zone, CloudIOType type, String md5, String cloudId, String filePath) {
        setRecordId(recordId);
        setModule(module);
        setZone(zone);
        setType(type.getType());
        setFileUri("");
        setMd5(md5);
        setCloudId(cloudId);
        setFilePath(filePath);
        setShareInfo("");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved in one of writeToParcel, this constructor or readFromParcel, all three must change, or
     * every later value is read into the wrong field.
     */
    public CloudIOFile(Parcel in) {
        recordId = in.readString();
        module = in.readString();
        zone = in.readString();
        type = in.readInt();
        fileUri = in.readString();
        md5 = in.readString();
        cloudId = in.readString();
        filePath = in.readString();
        shareInfo = in.readString();
        cacheUri = in.readString();
        priority = in.readInt();
        extra = in.readString();
        serverExtra = in.readString();
        errorCode = in.readInt();
        subErrorCode = in.readInt();
        errorMsg = in.readString();
        checkPayload = in.readString();
        limitType = in.readInt();
        id = in.readLong();
        fileSize = in.readLong();
        status = in.readInt();
        sliceRuleId = in.readString();
        spaceId = in.readString();
        ioUrl = in.readString();
        completeUrl = in.readString();
        cloudThumbInfo = in.readString();
        ignoreSpaceLogic = in.readInt();
        serverMd5 = in.readString();
        subDownloadType = in.readInt();
        isSupportRange = in.readInt();
        userRoute = in.readString();
    }

    /**
     * Leaves every field at its initializer, so md5, userRoute and serverMd5 are null until a
     * setter or set() fills them.
     */
    public CloudIOFile() {
    }

    /**
     * Android uses this to rebuild records and arrays from a Parcel; createFromParcel hands the
     * work to the Parcel constructor.
     */
    public static final Creator<CloudIOFile> CREATOR = new Creator<CloudIOFile>() {
        @Override
        public CloudIOFile createFromParcel(Parcel in) {
            return new CloudIOFile(in);
        }

        @Override
        public CloudIOFile[] newArray(int size) {
            return new CloudIOFile[size];
        }
    };

    public String getRecordId() {
        return recordId;
    }

    public String getModule() {
        return module;
    }

    public String getZone() {
        return zone;
    }

    public int getType() {
        return type;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getMd5() {
        return md5;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getCacheUri() {
        return cacheUri;
    }

    public int getPriority() {
        return priority;
    }

    public String getExtra() {
        return extra;
    }

    public String getServerExtra() {
        return serverExtra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null becomes "" here and in most string setters. setZone, setExtra, setServerExtra,
     * setCheckPayload, setCloudThumbInfo, setServerMd5 and setUserRoute store their argument
     * unchanged, null included.
     */
    public void setRecordId(String recordId) {
        if (recordId == null) {
            this.recordId = "";
        } else {
            this.recordId = recordId;
        }
    }

    /**
     * The final setters cannot be overridden, so a constructor that calls them runs this exact
     * code even in a subclass.
     */
    public final void setModule(String module) {
        if (module == null) {
            this.module = "";
        } else {
            this.module = module;
        }
    }

    public final void setZone(String zone) {
        this.zone = zone;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setFileUri(String fileUri) {
        if (fileUri == null) {
            this.fileUri = "";
        } else {
            this.fileUri = fileUri;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so after this call md5 is never null.
     */
    public final void setMd5(String md5) {
        if (TextUtils.isEmpty(md5)) {
            this.md5 = "";
        } else {
            this.md5 = md5;
        }
    }

    public final void setCloudId(String cloudId) {
        if (cloudId == null) {
            this.cloudId = "";
        } else {
            this.cloudId = cloudId;
        }
    }

    public final void setFilePath(String filePath) {
        if (filePath == null) {
            this.filePath = "";
        } else {
            this.filePath = filePath;
        }
    }

    public final void setShareInfo(String shareInfo) {
        if (shareInfo == null) {
            this.shareInfo = "";
        } else {
            this.shareInfo = shareInfo;
        }
    }

    public final void setCacheUri(String cacheUri) {
        if (cacheUri == null) {
            this.cacheUri = "";
        } else {
            this.cacheUri = cacheUri;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setServerExtra(String serverExtra) {
        this.serverExtra = serverExtra;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public void setErrorMsg(String errorMsg) {
        if (errorMsg == null) {
            this.errorMsg = "";
        } else {
            this.errorMsg = errorMsg;
        }
    }

    public String getCheckPayload() {
        return checkPayload;
    }

    public void setCheckPayload(String checkPayload) {
        this.checkPayload = checkPayload;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSliceRuleId() {
        return sliceRuleId;
    }

    public void setSliceRuleId(String ruleId) {
        if (ruleId == null) {
            this.sliceRuleId = "";
        } else {
            this.sliceRuleId = ruleId;
        }
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        if (spaceId == null) {
            this.spaceId = "";
        } else {
            this.spaceId = spaceId;
        }
    }

    public String getIoUrl() {
        return ioUrl;
    }

    public void setIoUrl(String ioUrl) {
        if (ioUrl == null) {
            this.ioUrl = "";
        } else {
            this.ioUrl = ioUrl;
        }
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        if (completeUrl == null) {
            this.completeUrl = "";
        } else {
            this.completeUrl = completeUrl;
        }
    }

    public String getCloudThumbInfo() {
        return cloudThumbInfo;
    }

    public void setCloudThumbInfo(String cloudThumbInfo) {
        this.cloudThumbInfo = cloudThumbInfo;
    }


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSmallFile() {
        return isSmallFile;
    }

    public void setSmallFile(boolean smallFile) {
        isSmallFile = smallFile;
    }

    public int getSliceSize() {
        return sliceSize;
    }

    public void setSliceSize(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public int getIgnoreSpaceLogic() {
        return ignoreSpaceLogic;
    }

    public void setIgnoreSpaceLogic(int ignoreSpaceLogic) {
        this.ignoreSpaceLogic = ignoreSpaceLogic;
    }

    public String getServerMd5() {
        return serverMd5;
    }

    public void setServerMd5(String serverMd5) {
        this.serverMd5 = serverMd5;
    }

    public int getSubDownloadType() {
        return subDownloadType;
    }

    public void setSubDownloadType(int subDownloadType) {
        this.subDownloadType = subDownloadType;
    }

    public int getIsSupportRange() {
        return isSupportRange;
    }

    public void setIsSupportRange(int isSupportRange) {
        this.isSupportRange = isSupportRange;
    }

    public String getUserRoute() {
        return userRoute;
    }

    public void setUserRoute(String userRoute) {
        this.userRoute = userRoute;
    }

    /**
     * Joins module, zone, type and the given data type with " | ". For an upload it then adds
     * fileUri, md5 and shareInfo; for any other type it adds filePath, md5, cloudId,
     * cloudThumbInfo and shareInfo. recordId, id, status and error fields are left out, so two
     * records for the same transfer give equal keys whatever their progress. Example: an upload
     * with module "m", zone "z", fileUri "u", md5 "h" and shareInfo "" gives "m | z | T | D | u |
     * h | ", where T and D are the two type ints. A null field appears as the text "null".
     */
    public String getKey(CloudDataType dataType) {
        String keyString = "" + module + " | " + getZone() + " | " + getType()
                + " | " + dataType.getType();
        if (getType() == CloudIOType.UPLOAD.getType()) {
            return keyString + " | " + fileUri + " | " + md5 + " | " + shareInfo; //上传 使用的是fileUri和md5
        } else {
            return keyString + " | " + filePath + " | " + md5 + " | " + cloudId + " | " + cloudThumbInfo + " | " + shareInfo; //下载使用的是文件路径和cloudId
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this existing instance from a Parcel, in the same order as the Parcel constructor.
     * It overwrites every parcelled field and leaves updateTime, isSmallFile and sliceSize as they
     * were.
     */
    public void readFromParcel(Parcel in) {
        recordId = in.readString();
        module = in.readString();
        zone = in.readString();
        type = in.readInt();
        fileUri = in.readString();
        md5 = in.readString();
        cloudId = in.readString();
        filePath = in.readString();
        shareInfo = in.readString();
        cacheUri = in.readString();
        priority = in.readInt();
        extra = in.readString();
        serverExtra = in.readString();
        errorCode = in.readInt();
        subErrorCode = in.readInt();
        errorMsg = in.readString();
        checkPayload = in.readString();
        limitType = in.readInt();
        id = in.readLong();
        fileSize = in.readLong();
        status = in.readInt();
        sliceRuleId = in.readString();
        spaceId = in.readString();
        ioUrl = in.readString();
        completeUrl = in.readString();
        cloudThumbInfo = in.readString();
        ignoreSpaceLogic = in.readInt();
        serverMd5 = in.readString();
        subDownloadType = in.readInt();
        isSupportRange = in.readInt();
        userRoute = in.readString();
    }

    /**
     * Writes fields in the fixed order that the Parcel constructor and readFromParcel read back.
     * writeString accepts null, so a null zone, md5 or userRoute comes back as null after the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(module);
        dest.writeString(zone);
        dest.writeInt(type);
        dest.writeString(fileUri);
        dest.writeString(md5);
        dest.writeString(cloudId);
        dest.writeString(filePath);
        dest.writeString(shareInfo);
        dest.writeString(cacheUri);
        dest.writeInt(priority);
        dest.writeString(extra);
        dest.writeString(serverExtra);
        dest.writeInt(errorCode);
        dest.writeInt(subErrorCode);
        dest.writeString(errorMsg);
        dest.writeString(checkPayload);
        dest.writeInt(limitType);
        dest.writeLong(id);
        dest.writeLong(fileSize);
        dest.writeInt(status);
        dest.writeString(sliceRuleId);
        dest.writeString(spaceId);
        dest.writeString(ioUrl);
        dest.writeString(completeUrl);
        dest.writeString(cloudThumbInfo);
        dest.writeInt(ignoreSpaceLogic);
        dest.writeString(serverMd5);
        dest.writeInt(subDownloadType);
        dest.writeInt(isSupportRange);
        dest.writeString(userRoute);
    }

    /**
     * Copies local's fields through the setters, so a null string in local becomes "" here
     * wherever that setter normalizes it. isSmallFile and sliceSize are not copied and keep this
     * record's values. local must not be null.
     */
    public void set(CloudIOFile local) {
        setRecordId(local.getRecordId());
        setModule(local.getModule());
        setZone(local.getZone());
        setType(local.getType());
        setFileUri(local.getFileUri());
        setMd5(local.getMd5());
        setCloudId(local.getCloudId());
        setFilePath(local.getFilePath());
        setShareInfo(local.getShareInfo());
        setCacheUri(local.getCacheUri());
        setPriority(local.getPriority());
        setExtra(local.getExtra());
        setServerExtra(local.getServerExtra());
        setErrorCode(local.getErrorCode());
        setSubErrorCode(local.getSubErrorCode());
        setErrorMsg(local.getErrorMsg());
        setCheckPayload(local.getCheckPayload());
        setLimitType(local.getLimitType());
        setId(local.getId());
        setFileSize(local.getFileSize());
        setStatus(local.getStatus());
        setSliceRuleId(local.getSliceRuleId());
        setSpaceId(local.getSpaceId());
        setIoUrl(local.getIoUrl());
        setCompleteUrl(local.getCompleteUrl());
        setCloudThumbInfo(local.getCloudThumbInfo());
        setUpdateTime(local.getUpdateTime());
        setIgnoreSpaceLogic(local.getIgnoreSpaceLogic());
        setServerMd5(local.getServerMd5());
        setSubDownloadType(local.getSubDownloadType());
        setIsSupportRange(local.getIsSupportRange());
        setUserRoute(local.getUserRoute());
    }
}
