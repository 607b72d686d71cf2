/*
 * Mutable logger configuration: paths, a name prefix, a trace package, file and console levels, a
 * file expiry in days, and providers for HTTP, IMEI and open IDs. Getters and setters pass values
 * through unchecked, so null, empty or negative values are kept as given. Strings default to
 * empty, both levels to 1 and expiry to 7. The open-ID provider defaults to one that returns empty
 * strings, while the HTTP delegate and IMEI provider start null.
 */
package com.oplus.log;

import com.oplus.log.uploader.IHttpDelegate;

public class Settings {
    private IHttpDelegate httpDelegate;
    private IImeiProvider imeiProvider;
    private String path = "";
    private String cacheDir = "";
    private String uploadPath = "";
    private String namePrefix = "";
    private String tracePkg = "";
    /**
     * Levels are stored as raw ints, and their meaning rests with the code that reads them.
     */
    private int fileLogLevel = 1;
    private int consoleLogLevel = 1;
    private int fileExpireDays = 7;
    /**
     * This default answers every ID query with an empty string, so the getter returns non-null
     * unless a caller sets null.
     */
    private IOpenIdProvider openIdProvider = new IOpenIdProvider() {
        public String getOuid() {
            return "";
        }

        public String getDuid() {
            return "";
        }

        public String getGuid() {
            return "";
        }
    };

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getCacheDir() {
        return this.cacheDir;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUploadPath() {
        return this.uploadPath;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public String getNamePrefix() {
        return this.namePrefix;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    public String getTracePkg() {
        return this.tracePkg;
    }

    public void setFileLogLevel(int fileLogLevel) {
        this.fileLogLevel = fileLogLevel;
    }

    public int getFileLogLevel() {
        return this.fileLogLevel;
    }

    public void setConsoleLogLevel(int consoleLogLevel) {
        this.consoleLogLevel = consoleLogLevel;
    }

    public int getConsoleLogLevel() {
        return this.consoleLogLevel;
    }

    public void setFileExpireDays(int fileExpireDays) {
        this.fileExpireDays = fileExpireDays;
    }

    public int getFileExpireDays() {
        return this.fileExpireDays;
    }

    public void setOpenIdProvider(IOpenIdProvider openIdProvider) {
        this.openIdProvider = openIdProvider;
    }

    public IOpenIdProvider getOpenIdProvider() {
        return this.openIdProvider;
    }

    public void setHttpDelegate(IHttpDelegate httpDelegate) {
        this.httpDelegate = httpDelegate;
    }

    public IHttpDelegate getHttpDelegate() {
        return this.httpDelegate;
    }

    public void setImeiProvider(IImeiProvider imeiProvider) {
        this.imeiProvider = imeiProvider;
    }

    public IImeiProvider getImeiProvider() {
        return this.imeiProvider;
    }

    /**
     * Callback so the IMEI is produced by the caller, not held as a field.
     */
    public interface IImeiProvider {
        String getImei();
    }

    public interface IOpenIdProvider {
        String getDuid();

        String getGuid();

        String getOuid();
    }
}
