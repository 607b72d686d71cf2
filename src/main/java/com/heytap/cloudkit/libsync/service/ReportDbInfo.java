/*
 * Plain holder for a report id, a report database file id and a module name, read through getters
 * and printed by toString.
 */
package com.heytap.cloudkit.libsync.service;

import androidx.annotation.Keep;

/**
 * 使用@Keep保证类名和成员变量名不要被混淆
 */
@Keep
public class ReportDbInfo {
  public String reportId;
  public String reportDbFileId;
  public String module;

  public String getModule() { return module; }
  public String getReportDbFileId() { return reportDbFileId; }
  public String getReportId() { return reportId; }

  @Override
  public String toString() {
    // A null field prints as the text null inside quotes, for example reportId='null'.
    return "ReportDbInfo{" +
        "reportId='" + reportId + '\'' +
        ", reportDbFileId='" + reportDbFileId + '\'' +
        ", module='" + module + '\'' +
        '}';
  }
}
