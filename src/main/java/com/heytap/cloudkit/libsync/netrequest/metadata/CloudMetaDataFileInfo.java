/*
 * Describes one file attached to a metadata record: its ocloud id, a file check payload, an attach
 * id, an MD5 string, a size, an operator type and a type string. CloudMetaDataRecord carries a
 * list of these. The short constructor sets only the first two fields and the long one sets all
 * seven, and every field also has a setter. The nested class lists three operator type strings.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudMetaDataFileInfo {
    private String ocloudId;
    private String fileCheckPayload;
    private String attachId;
    private String fileMD5;
    private long size;

    private String operatorType;
    private String mType;

    /**
     * Leaves attachId, fileMD5, operatorType and mType null and size 0 until their setters are
     * called.
     */
    public CloudMetaDataFileInfo(String ocloudId, String fileCheckPayload) {
        this.ocloudId = ocloudId;
        this.fileCheckPayload = fileCheckPayload;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getFileCheckPayload() {
        return fileCheckPayload;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getOcloudId() {
        return ocloudId;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public long getSize() {
        return size;
    }

    /**
     * The getter and setter names keep the lower-case m of the field name mType as it stands.
     */
    public String getmType() {
        return mType;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setFileCheckPayload(String fileCheckPayload) {
        this.fileCheckPayload = fileCheckPayload;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setOcloudId(String ocloudId) {
        this.ocloudId = ocloudId;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        return "CloudMetaDataFileInfo{" +
                "ocloudId='" + ocloudId + '\'' +
                ", fileCheckPayload='" + fileCheckPayload + '\'' +
                ", attachId='" + attachId + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", size=" + size +
                ", operatorType='" + operatorType + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }

    /**
     * Takes the fields in the same order that toString prints them.
     */
    public CloudMetaDataFileInfo(String ocloudId, String fileCheckPayload, String attachId
            , String fileMD5, long size, String operatorType, String mType) {
        this.ocloudId = ocloudId;
        this.fileCheckPayload = fileCheckPayload;
        this.attachId = attachId;
        this.fileMD5 = fileMD5;
        this.size = size;
        this.operatorType = operatorType;
        this.mType = mType;
    }

    /**
     * 文件变更类型
     */
    public static class CloudSysFileOperationType {
        /**
         * Nothing in this file checks that setOperatorType receives one of these three values; any
         * string is stored.
         */
        public static final String OPERATOR_TYPE_CREATE = "create";
        public static final String OPERATOR_TYPE_MODIFY = "modify";
        public static final String OPERATOR_TYPE_DELETE = "delete";
    }
}
