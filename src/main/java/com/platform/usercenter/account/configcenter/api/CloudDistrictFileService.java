/*
 * Declares a cloud-config interface bound to config code F2000 with type 2, whose content is
 * observed as a File.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.io.File;

@Config(configCode = "F2000", type = 2)
public interface CloudDistrictFileService {
    Observable<File> getFile();
}
