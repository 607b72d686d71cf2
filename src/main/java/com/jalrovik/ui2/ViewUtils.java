/*
 * A collection of unrelated static helpers. Most of them write fields into a Parcel in a tagged
 * layout. Each field starts with an int that holds the field id in the low 16 bits and the field
 * size in the high 16 bits. Variable-sized values instead put 0xFFFF in the high bits and follow
 * it with a length int that is filled in after the data is written. The other helpers build
 * unmodifiable analytics maps, place a preference or card within its visual group, pick a random
 * long in a range, verify an ECDSA signature, strip keys from a tracking event's JSON, and close a
 * database quietly.
 */
package com.jalrovik.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.jalrovik.crash.AccountLogHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.preference.ExtendedPreference;
import kotlin.ranges.LongRange;
import com.jalrovik.resolve.ResolveSource;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.jalrovik.userinfo.AcUserInfoRefresher;
import com.jalrovik.util2.CommonUtils;
import com.oplus.nearx.track.internal.record.TrackBean;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;

import org.json.JSONObject;

public final class ViewUtils {

    /**
     * Fixed-size field: a header with size 8, then the value. For example, field 3 gets the header
     * 0x00080003. Null writes nothing, so the field is simply absent.
     */
    public static void writeLongField(Parcel parcel, int i, Long l) {
        if (l == null) {
            return;
        }
        long longValue = l.longValue();
        ViewUtils.writeFieldHeader(parcel, i, 8);
        parcel.writeLong(longValue);
    }

    /**
     * Null writes nothing unless the flag is set; then a header with size 0 marks the field as
     * present but null. i2 is passed to the Parcelable as its write flags.
     */
    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2, boolean z) {
        if (parcelable != null) {
            int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
            parcelable.writeToParcel(parcel, i2);
            ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
            return;
        }
        if (z) {
            ViewUtils.writeFieldHeader(parcel, i, 0);
        }
    }

    public static void writeStringField(Parcel parcel, int i, String str, boolean z) {
        if (str != null) {
            int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
            parcel.writeString(str);
            ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
            return;
        }
        if (z) {
            ViewUtils.writeFieldHeader(parcel, i, 0);
        }
    }

    /**
     * Null writes nothing. Unlike the string and parcelable writers, there is no flag for writing
     * an explicit null header.
     */
    public static void writeStringListField(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
        parcel.writeStringList(list);
        ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Layout: an object header, the element count, then for each element an int followed by the
     * element's bytes. A null element is written as a single int 0.
     */
    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Each element is prefixed by its size, back-filled after writing it
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Uses the same element layout as writeParcelableArrayField, but each element is written with
     * flags 0. The flag argument controls whether a null list gets a size-0 header.
     */
    public static void writeParcelableListField(Parcel parcel, int i, List list, boolean z) {
        if (list == null) {
            if (z) {
                ViewUtils.writeFieldHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // This int is a placeholder. After the element is written, the code seeks back and
                // overwrites it with the element's byte size, for example 16 for an element that
                // writes 16 bytes.
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    // Writes the field id with a length placeholder and returns the position where the data starts
    public static int beginObjectHeader(Parcel parcel, int i) {
        // The id is masked to 16 bits and 0xFFFF fills the high half, which marks that a separate
        // length int follows. That int is written as 0 for now.
        parcel.writeInt((65535 & i) | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Back-fills the length of the data written since the given start position
    public static void finishObjectHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        // The length int sits just before the data start, so this must be given the position
        // returned by beginObjectHeader and called after all of the field's data. For example,
        // with the header at 0, the length at 4 and data from 8 to 20, the method writes 12 at 4
        // and returns the position to 20.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeFieldHeader(Parcel parcel, int i, int i2) {
        // The id is not masked, so it must fit in 16 bits or it runs into the size half. The sizes
        // used here are 0, 4 and 8.
        parcel.writeInt(i | (i2 << 16));
    }

    public static void setAccessibleDescription(View view, String str) {
        // A null view or empty text leaves the description unchanged. For example, "12*4" becomes
        // "1 2 * 4 ", with a trailing space.
        if (view != null && !TextUtils.isEmpty(str)) {
            // Separate digits and asterisks so they are read out one by one
            view.setContentDescription(str.replaceAll("(\\d|\\*)", "$1 "));
        }
    }

    public static Map buildInviteResultLog(String str, String str2) {
        // The number passed equals the entry count the map ends with: 2 here plus 5 puts gives 7.
        // Each of the other log builders follows the same count.
        HashMap createMap = CallbackHelper.createMap("method_id", "send_invite", 7, "log_tag", "104");
        createMap.put("event_id", "104002");
        createMap.put("result", str);
        createMap.put("is_create_invite", "true");
        createMap.put("fail_reason", str2);
        createMap.put("className", "AcFamilyInviteMemberFragment");
        // HashMap accepts null values, so null arguments are stored as they are. The wrapper stops
        // callers from adding or changing keys.
        return Collections.unmodifiableMap(createMap);
    }

    public Object resolve(ResolveSource resolveSource) {
        return null;
    }

    public static void setGroupPosition(int i, View view) {
        // Any other view type is left unchanged.
        if (view instanceof COUICardListSelectedItemLayout) {
            ((COUICardListSelectedItemLayout) view).setPositionInGroup(i);
        }
    }

    public static void removeEventInfoKey(String str, TrackBean trackBean) {
        // Strip the surrounding brackets of a list such as "[a,b]"
        if (TextUtils.equals("[", String.valueOf(str.charAt(0)))
                && TextUtils.equals("]", String.valueOf(str.charAt(str.length() - 1)))) {
            // For example, "[a,b]" becomes "a,b".
            str = kotlin.text.StringsKt.trim((CharSequence) str).toString().substring(1, str.length() - 1);
        }
        // An empty list, as from "[]", removes nothing.
        if (str.length() == 0) {
            return;
        }
        // Splitting with limit 0 keeps every piece. Keys are not trimmed, so in "a, b" the second
        // key is " b" and must match exactly.
        for (String key : (List<String>) kotlin.text.StringsKt.split(str, new String[]{","}, false, 0)) {
            try {
                // The event JSON is parsed again for each key and written back only when that key
                // was present. A parse failure skips that key without error.
                JSONObject jSONObject = new JSONObject(trackBean.getEvent_info());
                if (jSONObject.has(key)) {
                    jSONObject.remove(key);
                    String jSONObject2 = jSONObject.toString();
                    trackBean.setEvent_info(jSONObject2);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static Map buildBioTipClickLog(String str) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "bio_tip_dialog_click");
        createMap.put("type", "click");
        createMap.put("btn_text", str);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildBioCheckErrorLog(String str) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "bio_check_remote_error");
        createMap.put("type", "error");
        createMap.put("error_msg", str);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildBioGuideErrorLog(String str) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "bio_guide_error");
        createMap.put("type", "error");
        createMap.put("error_msg", str);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildPasskeyRegisterStartLog() {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_start");
        createMap.put("type", "background");
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildPasskeyCreateResultLog(String str, String str2) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "guide_passkey_create_result");
        createMap.put("type", "network");
        createMap.put("result_id", str);
        createMap.put("error_msg", str2);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildPasskeyDialogClickLog(String str) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id", "passkey_guide_dialog_clk");
        createMap.put("type", "click");
        createMap.put("btn_text", str);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildSdkResultLog(String str, String str2, String str3, String str4) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 7, "event_id", "bio_check_remote_end");
        createMap.put("type", "sdk");
        createMap.put("result_id", str);
        createMap.put("error_msg", str2);
        createMap.put("error_code", str3);
        createMap.put("responseBody", str4);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildOauthExitLog(String str, String str2, String str3) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "sdk_oauth", 6, "event_id", "exit");
        createMap.put("type", "background");
        createMap.put("result_id", str);
        createMap.put("err_code", str2);
        createMap.put("err_msg", str3);
        return Collections.unmodifiableMap(createMap);
    }

    public static Map buildWebInfoFailLog(String str, String str2) {
        HashMap createMap = CallbackHelper.createMap("log_tag", "account_login_guide", 6, "event_id", "web_information_result");
        createMap.put("type", "background");
        createMap.put("result_id", "fail");
        createMap.put("error_code", str);
        createMap.put("error_msg", str2);
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * Formats the range as half-open: the first bound is inclusive and the second is exclusive.
     */
    public static final String buildEmptyRangeMessage(Number number, Number number2) {
        return "Random range is empty: [" + number + ", " + number2 + ").";
    }

    /**
     * The range is inclusive at both ends, but nextLong(from, until) excludes until. So the upper
     * bound is raised by one whenever that cannot overflow.
     */
    public static final long nextLongInRange(LongRange longRange, Random random) {
        if (longRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + longRange);
        }
        long last = longRange.getLast();
        long first = longRange.getFirst();
        // For example, 5..10 calls nextLong(5, 11). When last equals Long.MAX_VALUE the draw is
        // shifted down instead: 3..MAX draws from [2, MAX) and adds 1, giving [3, MAX]. When the
        // range covers every long, any long value is valid.
        return last < Long.MAX_VALUE ? random.nextLong(first, last + 1L)
                : first > Long.MIN_VALUE ? random.nextLong(first - 1L, last) + 1L : random.nextLong();
    }

    /**
     * Closes the database only if it is open. Any error from the check or the close is swallowed,
     * so callers never get an exception.
     */
    public static final void dismissSafely(SupportSQLiteDatabase supportDatabase) {
        try {
            if (supportDatabase.isOpen()) {
                supportDatabase.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports the error through RxJava's global error hook instead of throwing it to the caller.
     * The class name appears twice in the message.
     */
    public static void reportDuplicateSubscription(Class clazz) {
        String name = clazz.getName();
        RxJavaPlugins.onError(new ProtocolViolationException(String.join("", "It is not allowed to subscribe with a(n) ",
                name, " multiple times. Please create a fresh instance of ", name,
                " and subscribe that to the target source instead.")));
    }

    // Returns 1 for the first, 2 for a middle, 3 for the last and 4 for a lone item of its group
    public static int computePreferencePosition(Preference preference) {
        PreferenceGroup preferenceGroup = preference.getParent();
        // Stays 0 and is returned as is when the preference has no parent.
        int i = 0;
        if (preferenceGroup != null) {
            ArrayList arrayList = new ArrayList<>();
            // Only visible children are counted, so hidden siblings do not split a group.
            for (int i2 = 0; i2 < preferenceGroup.getPreferenceCount(); i2++) {
                Preference child = preferenceGroup.getPreference(i2);
                if (child.isVisible()) {
                    arrayList.add(child);
                }
            }
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                if (preference == arrayList.get(i2)) {
                    // If the preference is not among the visible children, the index stays 0 and
                    // it is treated as first.
                    i = i2;
                    break;
                }
            }
            Preference next = null;
            Preference previous;
            if (i > 0) {
                previous = (Preference) arrayList.get(i - 1);
            } else {
                previous = null;
            }
            if (i < size - 1) {
                next = (Preference) arrayList.get(i + 1);
            }
            // Under a PreferenceScreen, a neighbour joins the group only if it is an
            // ExtendedPreference whose isInGroup returns true. Under any other group, every
            // neighbour that is not a PreferenceCategory joins.
            if (previous != null && (preferenceGroup instanceof PreferenceScreen
                    ? previous instanceof ExtendedPreference && ((ExtendedPreference) previous).isInGroup()
                    : !(previous instanceof PreferenceCategory))) {
                i = 2;
            } else {
                i = 1;
            }
            if (next != null && (preferenceGroup instanceof PreferenceScreen
                    ? next instanceof ExtendedPreference && ((ExtendedPreference) next).isInGroup()
                    : !(next instanceof PreferenceCategory))) {
                // A grouped next neighbour keeps the value 1 or 2. For example, in a category with
                // three visible items the middle one gets 2, the last gets 3, and a lone item gets
                // 4.
                return i;
            }
            if (i == 1) {
                return 4;
            }
            return 3;
        }
        return i;
    }

    /**
     * str is a hex-encoded X.509 public key, bArr is the signed data and bArr2 is the signature. A
     * false result means the inputs were read but the signature did not match. Bad hex, a bad key
     * or signature, and algorithm errors are rethrown wrapped in a RuntimeException.
     */
    public static boolean verifyEcdsaSignature(String str, byte[] bArr, byte[] bArr2) {
        try {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(AccountLogHelper.hexToBytes(str));
            PublicKey generatePublic = KeyFactory.getInstance("EC").generatePublic(x509EncodedKeySpec);
            Signature instance = Signature.getInstance("SHA1withECDSA");
            instance.initVerify(generatePublic);
            instance.update(bArr);
            return instance.verify(bArr2);
        } catch (Exception e) {
            throw new RuntimeException("verify sign with ecdsa error", e);
        }
    }

    public static void notifyIfChanged(Context context, String str, String str2) {
        // The refresh is skipped only when both values are non-empty and equal. If either value is
        // empty, the refresh still runs.
        if (!CommonUtils.isEmptySequence(str) && !CommonUtils.isEmptySequence(str2) && str.equals(str2)) {
            return;
        }
        AcUserInfoRefresher.refresh(context);
    }

    /**
     * Null writes nothing. The Bundle is written inside an object header, so its byte length is
     * recorded in front of it.
     */
    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
        parcel.writeBundle(bundle);
        ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Works like writeStringField: the flag writes a size-0 header for null.
     */
    public static void writeByteArrayField(Parcel parcel, int i, byte[] bArr, boolean z) {
        if (bArr != null) {
            int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
            parcel.writeByteArray(bArr);
            ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
            return;
        }
        if (z) {
            ViewUtils.writeFieldHeader(parcel, i, 0);
        }
    }

    /**
     * Fixed-size field with header size 8; null writes nothing.
     */
    public static void writeDoubleField(Parcel parcel, int i, Double d) {
        if (d == null) {
            return;
        }
        double doubleValue = d.doubleValue();
        ViewUtils.writeFieldHeader(parcel, i, 8);
        parcel.writeDouble(doubleValue);
    }

    /**
     * Null writes nothing. Otherwise the binder is written inside an object header whose length is
     * filled in afterwards.
     */
    public static void writeBinderField(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int beginObjectHeader = ViewUtils.beginObjectHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        ViewUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * A header with size 4, followed by the int; null writes nothing.
     */
    public static void writeIntegerField(Parcel parcel, int i, Integer num) {
        if (num == null) {
            return;
        }
        int intValue = num.intValue();
        ViewUtils.writeFieldHeader(parcel, i, 4);
        parcel.writeInt(intValue);
    }
}
