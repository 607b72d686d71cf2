/*
 * Immutable holder for one biometric binding, except for its bind time, which defaults to the
 * construction time and can be overwritten. @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.platform.account.db.biometric.tables;

import androidx.annotation.Keep;

@Keep
public class AcBiometricBindData {
    private final String ssoid;

    private long bindTime;

    private final String bindType;

    private final byte[] initializationVector;

    private final String encryptData;

    public AcBiometricBindData(String ssoid, String bindType, byte[] initializationVector, String encryptData) {
        this.ssoid = ssoid;
        this.bindType = bindType;
        this.initializationVector = initializationVector;
        this.encryptData = encryptData;
        bindTime = System.currentTimeMillis();
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getBindType() {
        return bindType;
    }

    public String getEncryptData() {
        return encryptData;
    }

    /**
     * Returns the stored array itself, not a copy. Changing its contents changes this object.
     */
    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }
}
