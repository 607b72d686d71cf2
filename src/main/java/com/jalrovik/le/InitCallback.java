package com.jalrovik.le;

/**
 * Steps of the old account start: the account part in the main process (before and at init), and
 * the UI/network and business modules once the first screen opens.
 */
public interface InitCallback {

    void initUiAndNetwork();

    void initAccount();

    void beforeInitAccount();

    void initBizModules();
}
