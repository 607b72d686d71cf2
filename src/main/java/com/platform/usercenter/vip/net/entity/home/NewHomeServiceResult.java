package com.platform.usercenter.vip.net.entity.home;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One page of the home page's service list as handed to the home page script; {@link #isCache}
 * tells whether it came from the local copy, {@link #loadingStatus} the load state it was read in.
 */
@Keep
public class NewHomeServiceResult {
    public boolean isCache;
    public String loadingStatus;
}
