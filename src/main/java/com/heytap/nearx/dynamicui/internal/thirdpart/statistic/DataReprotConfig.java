/*
 * String constants for statistics: category ids, event ids grouped in EventID, and key names for
 * cloud file download, unzip, load, view load and crash reports. DataReportHandler passes only
 * FileDownLoadCategoryID and ViewLoadCategoryID, and it passes them as event ids. The key classes
 * hold names such as CloudFileName, which can serve as keys in the maps given to the report
 * methods, where each key becomes one event field.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic;

public final class DataReprotConfig {

    /**
     * Each event id shares its first three digits with a category id: 12101 to 12103 sit beside
     * 12100, 13101 beside 13100 and 14101 beside 14100.
     */
    public final static class EventID{
        public final static String CloudFileReportEventId = "12101";
        public final static String CloudFileUnzipReportEventId = "12102";
        public final static String CloudFileLoadReportEventId = "12103";
        public final static String ViewReportEventId = "13101";
        public final static String CrashCatchEventId = "14101";
    }

    /**
     * 云端文件的分类ID
     */
    public final static String FileDownLoadCategoryID = "12100";
    /**
     * View加载的分类ID
     */
    public final static String ViewLoadCategoryID = "13100";
    /**
     * Crash捕获的分类ID
     */
    public final static String CrashCatchCategoryID = "14100";


    public final static class CloudFileReportKey{
        public final static String FileName = "CloudFileName";
        public final static String FileSize = "CloudFileSize";
        public final static String FileMD5 = "CloudFileMD5";
    }

    public final static class CloudFileUnzipReportKey{
        public final static String UnzipResult = "UnzipResult";
    }

    public final static class CloudFileLoadReportKey{
        public final static String OldFileVersion = "OldFileVersion";
        public final static String OldFileMD5 = "OldFileMD5";
        public final static String NewFileMD5 = "NewFileMD5";
        public final static String NewFileVersion = "NewFileVersion";
    }

    public final static class ViewReportKey{
        public final static String ViewLoadName = "ViewLoadName";
        /**
         * The key value is isAsync, without the View prefix the other view keys carry.
         */
        public final static String ViewIsAsync = "isAsync";
        public final static String ViewLoadTime = "ViewLoadTime";
        public final static String ViewLoadResult = "ViewLoadResult";
        public final static String ViewLoadXMLName = "ViewLoadXMLName";

    }

    public final static class CrashCatchReportKey{
        public final static String CrashName = "CrashName";
        public final static String CrashMessage = "CrashMessage";
    }

}
