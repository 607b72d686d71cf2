/*
 * Converts between old account records and the current AccountInfo and SecondaryTokenInfo rows.
 * transform2DecryptResult parses JSON into SdDbAccountEntity with Gson. It then decodes encrypted
 * fields in place with TokenVerifyUtil and passes the accounts to innerEntity. outEntity works the
 * other way and packs AccountInfo rows into an SdDbAccountEntity.
 */
package com.platform.usercenter.account.storage.datahandle

import android.text.TextUtils
import com.jalrovik.app.AppContext
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.log.Logger2
import com.google.gson.Gson
import com.platform.usercenter.account.storage.datahandle.algorithm.TokenVerifyUtil
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo

object Transforms {
    /**
     * Maps each old entity to an AccountInfo, filling in defaults for missing fields. A secondary
     * token is kept only when a non-blank package signature is found for its package, and that
     * signature is stored with it.
     */
    fun innerEntity(
        entityList: List<OldDbAccountEntity>,
        secondaryList: List<OldSecondary> = arrayListOf()
    ): TransformData {
        val accountInfos = arrayListOf<AccountInfo>()
        for (entity in entityList) {
            val sso = entity.ssoid ?: ""
            val authToken = entity.primaryToken ?: ""
            // A missing refreshTicket falls back to authToken, so it stays null only when both are
            // null.
            val refreshTicket = entity.refreshTicket ?: entity.authToken
            val accountName = entity.showUserName ?: ""
            // userName falls back to showUserName. The AccountInfo accountName slot is filled from
            // showUserName, so the two names cross over.
            val userName = entity.accountName ?: accountName
            val alive = entity.alive ?: "1"
            val status = entity.loginStatus ?: "1"
            // The key field is the hash string of the ssoid, so two entities with the same ssoid
            // get the same key.
            val accountInfo = AccountInfo(
                sso,
                authToken,
                refreshTicket,
                userName,
                entity.country,
                entity.isNeed2Bind,
                entity.isNameModified,
                entity.autoTokenExpirationTime,
                entity.avatar,
                "",
                accountName,
                alive,
                status,
                sso.hashCode().toString(),
                entity.json
            )
            accountInfos.add(accountInfo)
        }

        val tokenEntity = arrayListOf<SecondaryTokenInfo>()
        for (token in secondaryList) {
            val sign = AppInfoUtil2.getPackageSign(token.pkg, AppContext.context)
            if (sign.isNotBlank()) {
                val secondaryToken = SecondaryTokenInfo(
                    token.userId,
                    token.pkg,
                    sign,
                    token.secondaryToken,
                    token.userId.hashCode().toString(),
                    token.json
                )
                tokenEntity.add(
                    secondaryToken
                )
            }

        }
        return TransformData(accountInfos, tokenEntity)
    }

    /**
     * Returns null instead of an empty wrapper when accountList is empty, and pairs the accounts
     * with a single LoginEntity whose fields are all empty.
     */
    fun outEntity(accountList: List<AccountInfo>): SdDbAccountEntity? {
        val infoList = arrayListOf<OldDbAccountEntity>()
        for (info in accountList) {
            val refreshTicket = info.refreshTicket ?: ""
            val accountEntity = OldDbAccountEntity(refreshTicket, info.userName, info.ssoid)
            accountEntity.apply {
                autoTokenExpirationTime = info.autoTokenExpirationTime
                avatar = info.avatar
                country = info.country
                isNeed2Bind = info.isNeed2Bind
                isNameModified = info.isNameModified
                // The same accountName fills showUserName, boundMobile and boundEmail.
                showUserName = info.accountName
                boundMobile = info.accountName
                boundEmail = info.accountName
                primaryToken = info.primaryToken
                // This replaces the "" passed to the constructor with the raw value, which may be
                // null.
                this.refreshTicket = info.refreshTicket
            }
            infoList.add(accountEntity)
        }
        val status = LoginEntity("", "", "")
        return if (infoList.size > 0) {
            SdDbAccountEntity(infoList, listOf(status))
        } else {
            null
        }
    }

    fun transform2DecryptResult(src: String): DecryptResult {
        val dbAccountEntity = Gson().fromJson(src, SdDbAccountEntity::class.java)
        // A null parse result gives a failure that carries the input text.
        if (dbAccountEntity == null) {
            return DecryptResult("transform2DecryptResult data is $src")
        }
        val accountEntities = dbAccountEntity.accountEntities
        val util = TokenVerifyUtil()
        for (entity in accountEntities) {
            // Only tokens not flagged as unencrypted have authToken, ssoid and country decoded.
            // Plain entries pass through unchanged.
            if (!util.isUnencryptedToken(entity.authToken)) {
                entity.also {
                    it.authToken = util.verifyOrDecodeToken(it.authToken)
                    it.ssoid = util.verifyOrDecodeSSOID(it.ssoid)
                    it.country = util.decodeContentByCount(
                        it.country,
                        util.getVERIFY_DECODE_TOKEN_COUNT()
                    )
                }
            }
            // The first entity whose authToken is empty after decoding fails the whole batch, and
            // no partial result is returned.
            if (TextUtils.isEmpty(entity.authToken)) {
                return DecryptResult("transform2DecryptResult decrypt data error, authToken is decode fail")
            }
            // An empty ssoid does not fail the batch. It is logged and replaced with a fixed
            // placeholder.
            if (TextUtils.isEmpty(entity.ssoid)) {
                Logger2.w("Transforms", "transform2DecryptResult ssoid is null or empty")
                entity.ssoid = "DEFAULT_SSOID"
            }
        }
        // No secondary list is passed, so results from this path never contain secondary tokens.
        return DecryptResult(transformData = innerEntity(accountEntities))
    }
}
