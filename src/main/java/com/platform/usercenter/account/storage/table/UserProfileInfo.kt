package com.platform.usercenter.account.storage.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.platform.usercenter.basic.annotation.Keep

@Keep
@Entity(
    tableName = "user_profileinfo",
    indices = [Index(value = ["ssoid"], unique = true)]
)
/**
 * Only ssoid is in the primary constructor, so the data-class copy() and component1() carry just
 * ssoid, and a copy gets default values for every body property.
 */
data class UserProfileInfo(@ColumnInfo(name = "ssoid") val ssoid: String?) {
    /**
     * Left at 0, Room treats the id as unset on insert and assigns a new row id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var accountName: String? = null
    var country: String? = null
    var userName: String? = null
    var avatarUrl: String? = null
    var realName: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var birthday: String? = null
    var sex: String? = null
    var maskedMobile: String? = null
    var maskedEmail: String? = null
    var status: String? = null
    var nameHasModified = false
    var emergencyContactHasRebind = false
    var rebindMobileAuditStatus: String? = null
    var latestLoginRecordStamp = 0L
    var deviceId: String? = null
    var privacyAuthorizationStatus = 0
    /**
     * Starts as "NONE" rather than null, and equals compares it like any other field.
     */
    var unbindContact: String? = "NONE"
    var emailConflictResolvingUrl: String? = null
    var mobileConflictResolvingUrl: String? = null
    var omojiVideoUrl: String? = null
    var omojiVideoSize: Long = 0L
    var childNum: String? = null
    /**
     * Not checked by equals or hashCode, so two profiles that differ only here compare equal.
     */
    var classifyByAge: String? = null

    /**
     * Not comparing id means a freshly built profile can equal a stored row with identical
     * content.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UserProfileInfo) {
            return other.ssoid == this.ssoid &&
                    other.accountName == this.accountName &&
                    other.country == this.country &&
                    other.userName == this.userName &&
                    other.avatarUrl == this.avatarUrl &&
                    other.realName == this.realName &&
                    other.lastName == this.lastName &&
                    other.firstName == this.firstName &&
                    other.birthday == this.birthday &&
                    other.sex == this.sex &&
                    other.maskedMobile == this.maskedMobile &&
                    other.maskedEmail == this.maskedEmail &&
                    other.status == this.status &&
                    other.nameHasModified == this.nameHasModified &&
                    other.emergencyContactHasRebind == this.emergencyContactHasRebind &&
                    other.rebindMobileAuditStatus == this.rebindMobileAuditStatus &&
                    other.latestLoginRecordStamp == this.latestLoginRecordStamp &&
                    other.deviceId == this.deviceId &&
                    other.privacyAuthorizationStatus == this.privacyAuthorizationStatus &&
                    other.unbindContact == this.unbindContact &&
                    other.emailConflictResolvingUrl == this.emailConflictResolvingUrl &&
                    other.mobileConflictResolvingUrl == this.mobileConflictResolvingUrl &&
                    other.omojiVideoUrl == this.omojiVideoUrl &&
                    other.omojiVideoSize == this.omojiVideoSize &&
                    other.childNum == this.childNum
        }
        // Reached for null or any non-UserProfileInfo argument.
        return false
    }

    /**
     * Standard 31-multiplier hash. id and classifyByAge are left out, matching equals. Nullable
     * fields contribute 0 when null.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (ssoid?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (realName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (maskedMobile?.hashCode() ?: 0)
        result = 31 * result + (maskedEmail?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + nameHasModified.hashCode()
        result = 31 * result + emergencyContactHasRebind.hashCode()
        result = 31 * result + (rebindMobileAuditStatus?.hashCode() ?: 0)
        result = 31 * result + latestLoginRecordStamp.hashCode()
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        // This Int is added directly because an Int's hash is its own value.
        result = 31 * result + privacyAuthorizationStatus
        result = 31 * result + (unbindContact?.hashCode() ?: 0)
        // Mobile comes before email here, the reverse of equals; the order affects only the hash
        // value, not its consistency with equals.
        result = 31 * result + (mobileConflictResolvingUrl?.hashCode() ?: 0)
        result = 31 * result + (emailConflictResolvingUrl?.hashCode() ?: 0)
        result = 31 * result + (omojiVideoUrl?.hashCode() ?: 0)
        result = 31 * result + omojiVideoSize.hashCode()
        result = 31 * result + (childNum?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only ssoid, so none of the other profile fields appear in the output.
     */
    override fun toString(): String {
        return "UserProfileInfo(ssoid=$ssoid)"
    }
}
