/*
 * Callback contract for showing or hiding a loading dialog and reporting a client failure status.
 */
package com.platform.usercenter.account.support.webview;

public interface IProcessStatus {
    void showLoadingDialog(boolean hideToolBar, int reportProgress);

    void hideLoadingDialog();

    void clientFailStatus(int errorStatus);


}
