/*
 * Body for opTokenUpgrade. The constructor takes the context from AppContextHolder.Holder.INSTANCE
 * and uses it both to obtain a DeviceContext and to turn the packageList string into the packages
 * array through AcProviderBundleReader.readPackages.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.jalrovik.context.AppContextHolder;
import javax.inject.Inject;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.platform.account.base.utils.os.DeviceContext;

@Keep
public class AcOpTokenUpgradeRequest {

    private String ssoid;
    private String oneplusToken;
    public String[] packages;


    /**
     * Assigned directly in the constructor rather than left to injection.
     */
    @Inject
    public DeviceContext context;

    public AcOpTokenUpgradeRequest(String ssoid, String oneplusToken, String packageList) {
        AppContextHolder appContextHolder = AppContextHolder.Holder.INSTANCE;
        context = DeviceContext.getInstance(appContextHolder.context);
        this.ssoid = ssoid;
        this.oneplusToken = oneplusToken;
        this.packages = AcProviderBundleReader.readPackages(appContextHolder.context, packageList);
    }
}
