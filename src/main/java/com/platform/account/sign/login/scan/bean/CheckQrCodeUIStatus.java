/*
 * Pairs a QR code check result with a QrCodeStatus for the page to render. Both fields are mutable
 * through setters. The status-only constructor leaves data null, so readers of getData must allow
 * for null.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class CheckQrCodeUIStatus {

    private CheckQrCodeResult data;
    private QrCodeStatus pageStatus;

    public CheckQrCodeUIStatus(CheckQrCodeResult data, QrCodeStatus pageStatus) {
        this.data = data;
        this.pageStatus = pageStatus;
    }

    /**
     * Status-only form; data stays null until setData is called.
     */
    public CheckQrCodeUIStatus(QrCodeStatus pageStatus) {
        this.pageStatus = pageStatus;
    }

    public CheckQrCodeResult getData() {
        return data;
    }

    public QrCodeStatus getPageStatus() {
        return pageStatus;
    }

    public void setData(CheckQrCodeResult data) {
        this.data = data;
    }

    public void setStatus(QrCodeStatus pageStatus) {
        this.pageStatus = pageStatus;
    }
}
