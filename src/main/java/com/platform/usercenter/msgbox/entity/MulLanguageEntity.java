/*
 * Stores one language version of a message's texts, keyed by tag, packageName and languageCode.
 * The unique constraint uses REPLACE, so each message has at most one row per language code. A
 * second write for tag "a", package "p" and code "en" replaces the first instead of adding a row.
 */
package com.platform.usercenter.msgbox.entity;

import androidx.annotation.Keep;

import com.platform.usercenter.account.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.account.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.account.support.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = "tag, packageName, languageCode")
@Keep
public class MulLanguageEntity extends NearmeEntity {
    /**
     * 直达所属Tag
     */
    public String tag;
    /**
     * 应用包名
     */
    public String packageName;

    /**
     * message tag message title和message content的名称，所对应的语言类型
     */
    public String languageCode;

    /**
     * 多语言信息
     */
    public String mulLanguage;
}
