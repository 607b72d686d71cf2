package com.jalrovik.data;

import javax.inject.Inject;

/**
 * Device information held by the account provider; the provider keeps it without asking it
 * for anything.
 */
public class DeviceInfoRepository {

    @Inject
    public DeviceInfoRepository() {
    }
}
