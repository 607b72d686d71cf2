/*
 * Contract of three no-argument update calls and one String getter.
 */
package com.platform.account.base.interfaces;

public interface ICloudConfig {
   void updateAllConfig();
   void updateDomainUrllistConfig();
   void updateMapConfig();
   String getGrayEnvScope();
}
