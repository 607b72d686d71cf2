/*
 * Gson model of the decoded download header: speed-limit data from CloudIOLimitRsp, plus fileMd5
 * for whole files and rangeMd5 for slices.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.io.net.CloudIOLimitRsp;

@Keep
public class CloudSmallFileDownloadData extends CloudIOLimitRsp {

  public BizResult bizResult;

  @Keep
  public static class BizResult {

    public String fileMd5;
    public String rangeMd5;

    @Override
    public String toString() {
      return "BizResult{" +
          "fileMd5='" + fileMd5 + '\'' +
          ", rangeMd5='" + rangeMd5 + '\'' +
          '}';
    }
  }

}
