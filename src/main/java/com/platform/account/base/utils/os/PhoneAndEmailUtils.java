/*
 * Gathers SIM, subscription and contact-format helpers for the account code. It reads phone
 * numbers and country codes from active subscriptions, classifies the SIM operator, resolves
 * default data subscription and slot ids, reads subscriber ids, and checks or masks phone numbers
 * and email addresses. SIM reads use SubscriptionManager from the application context held by
 * BizAgent, after a READ_PHONE_STATE check. The lists built for all slots stay in static caches
 * until clear() drops them. On older releases, hidden platform methods are reached by reflection;
 * caught exceptions are logged and turned into -1, null or false.
 */
package com.platform.account.base.utils.os;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.LocalMccAndPhone;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.data.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PhoneAndEmailUtils {
    private static final String TAG = "PhoneAndEmailUtils";

    /**
     * Sentinel for "no operator read"; getSimOperator returns it when the operator string is empty
     * or reading throws, and getOperatorType maps it to UN.
     */
    private static final String DEFAULT = "00000";
    /**
     * The four values getOperatorType can return; UN covers both the sentinel and any operator
     * string not listed in the arrays below.
     */
    public static final String CM = "CM";
    public static final String CU = "CU";
    public static final String CT = "CT";
    public static final String UN = "UN";
    /**
     * Number of slots scanned, 0 and 1, when readSimInfo or readMccAndPhone is asked for all
     * slots.
     */
    private final static int SIM_COUNT = 2;
    /**
     * Slot or subscription argument meaning "every slot"; it is also the only argument whose
     * result is cached.
     */
    private final static int ALL = -1;
    /**
     * Result of getSimInfo(ALL), reused until clear(); null means not built yet.
     */
    private static List<LocalSimCardBean> mCacheList;
    /**
     * Result of getMccAndPhone(ALL), reused until clear().
     */
    private static List<LocalMccAndPhone> mCacheMccList;
    /**
     * Time of the last real subscriber-id read for any subscription, shared by all ids in the
     * throttle check of getSubscriberId.
     */
    private static long mLastReceiveIMSITime = 0L;
    /**
     * Compiled once; an accepted string is eleven characters: a leading 1, one character from the
     * bracket class, then nine digits.
     */
    private static Pattern sCNMobileNumPattern = Pattern.compile("^1[3|4|5|6|7|8|9][0-9]\\d{8}$");
    /**
     * Last subscriber id read per subscription id; a null or empty entry is never served from
     * here.
     */
    private static Map<Integer, String> mLastIMSI = new HashMap<>();

    public static void clear() {
        // Only the references are dropped: the cached lists were handed to callers, who may
        // still hold them.
        mCacheList = null;
        mCacheMccList = null;
    }

    /**
     * 校验手机号非空且不只是"+区号"
     */
    private static boolean checkPhone(@NonNull String phone, @NonNull String mcc) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(mcc)) {
            return false;
        }
        return !phone.equals("+" + mcc);
    }

    /**
     * The operator strings getOperatorType compares against, by exact equality; the arrays are
     * checked in CT, CM, CU order.
     */
    private static final String[] CT_ARR = {"46003", "46005", "46011"};
    private static final String[] CM_ARR = {"46000", "46002", "46004", "46007", "46008"};
    private static final String[] CU_ARR = {"46001", "46006", "46009"};

    /**
     * Reads the SIM operator string and returns CT, CM or CU for the first array containing it, or
     * UN for the sentinel and any other value.
     */
    public static String getOperatorType(Context context) {
        String simOperator = getSimOperator(context);

        if (TextUtils.equals(DEFAULT, simOperator)) {
            return UN;
        }

        for (String ct : CT_ARR) {
            if (ct.equals(simOperator)) {
                return CT;
            }
        }

        for (String cm : CM_ARR) {
            if (cm.equals(simOperator)) {
                return CM;
            }
        }

        for (String cu : CU_ARR) {
            if (cu.equals(simOperator)) {
                return CU;
            }
        }

        return UN;
    }

    /**
     * A missing telephony service or a thrown exception is logged and ends in DEFAULT, so the
     * caller never sees null or an empty string.
     */
    private static String getSimOperator(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }

        return DEFAULT;
    }

    /**
     * 判断手机是否是符合要求的CN手机
     */
    public static boolean isCNMobileNum(String number) {
        // matches() requires the whole string to fit the pattern, and number must not be null. For
        // example, "13012345678" matches, while a twelve-digit string or one with a "+" prefix
        // does not.
        return sCNMobileNumPattern.matcher(number).matches();
    }

    /**
     * Looks up the int country code reported by SubscriptionInfo.getMcc() in a table and returns
     * the string the other methods place after "+". Any code absent from the table yields null.
     * The SparseArray is rebuilt and cleared on every call, so nothing is kept between lookups.
     */
    public static String mccMathCode(int mcc) {
        SparseArray<String> mccArray = new SparseArray<>();
        mccArray.put(202, "30");
        mccArray.put(204, "31");
        mccArray.put(206, "32");
        mccArray.put(208, "33");
        mccArray.put(212, "377");
        mccArray.put(213, "376");
        mccArray.put(214, "34");
        mccArray.put(216, "36");
        mccArray.put(218, "387");
        mccArray.put(219, "385");
        mccArray.put(220, "381");
        mccArray.put(222, "39");
        mccArray.put(225, "379");
        mccArray.put(226, "40");
        mccArray.put(228, "41");
        mccArray.put(230, "420");
        mccArray.put(231, "421");
        mccArray.put(232, "43");
        mccArray.put(234, "44");
        mccArray.put(235, "44");
        mccArray.put(238, "45");
        mccArray.put(240, "46");
        mccArray.put(242, "47");
        mccArray.put(244, "358");
        mccArray.put(246, "370");
        mccArray.put(247, "371");
        mccArray.put(248, "372");
        mccArray.put(250, "7");
        mccArray.put(255, "380");
        mccArray.put(257, "375");
        mccArray.put(259, "373");
        mccArray.put(260, "48");
        mccArray.put(262, "49");
        mccArray.put(266, "350");
        mccArray.put(268, "351");
        mccArray.put(270, "352");
        mccArray.put(272, "353");
        mccArray.put(274, "354");
        mccArray.put(276, "355");
        mccArray.put(278, "356");
        mccArray.put(280, "357");
        mccArray.put(282, "995");
        mccArray.put(283, "374");
        mccArray.put(284, "359");
        mccArray.put(286, "90");
        mccArray.put(288, "298");
        mccArray.put(290, "299");
        mccArray.put(292, "378");
        mccArray.put(293, "386");
        mccArray.put(294, "389");
        mccArray.put(295, "423");
        mccArray.put(297, "382");
        mccArray.put(302, "1");
        mccArray.put(308, "508");
        mccArray.put(310, "1");
        mccArray.put(311, "1");
        mccArray.put(312, "1");
        mccArray.put(313, "1");
        mccArray.put(314, "1");
        mccArray.put(315, "1");
        mccArray.put(316, "1");
        mccArray.put(330, "1787");
        mccArray.put(332, "1340");
        mccArray.put(334, "52");
        mccArray.put(338, "1876");
        mccArray.put(340, "596");
        mccArray.put(342, "1246");
        mccArray.put(344, "1268");
        mccArray.put(346, "1345");
        mccArray.put(348, "1284");
        mccArray.put(350, "1441");
        mccArray.put(352, "1473");
        mccArray.put(354, "1664");
        mccArray.put(356, "1869");
        mccArray.put(358, "1758");
        mccArray.put(360, "1784");
        mccArray.put(362, "5999");
        mccArray.put(363, "297");
        mccArray.put(364, "1242");
        mccArray.put(365, "1264");
        mccArray.put(366, "1767");
        mccArray.put(368, "53");
        mccArray.put(370, "1809");
        mccArray.put(372, "509");
        mccArray.put(374, "1868");
        mccArray.put(376, "1649");
        mccArray.put(400, "994");
        mccArray.put(401, "7");
        mccArray.put(402, "975");
        mccArray.put(404, "91");
        mccArray.put(405, "91");
        mccArray.put(406, "91");
        mccArray.put(410, "92");
        mccArray.put(412, "93");
        mccArray.put(413, "94");
        mccArray.put(414, "95");
        mccArray.put(415, "961");
        mccArray.put(416, "962");
        mccArray.put(417, "963");
        mccArray.put(418, "964");
        mccArray.put(419, "965");
        mccArray.put(420, "966");
        mccArray.put(421, "967");
        mccArray.put(422, "968");
        mccArray.put(424, "971");
        mccArray.put(425, "970");
        mccArray.put(426, "973");
        mccArray.put(427, "974");
        mccArray.put(428, "976");
        mccArray.put(429, "977");
        mccArray.put(430, "971");
        mccArray.put(431, "971");
        mccArray.put(432, "98");
        mccArray.put(434, "998");
        mccArray.put(436, "992");
        mccArray.put(437, "996");
        mccArray.put(438, "993");
        mccArray.put(440, "81");
        mccArray.put(441, "81");
        mccArray.put(450, "82");
        mccArray.put(452, "84");
        mccArray.put(454, "852");
        mccArray.put(455, "853");
        mccArray.put(456, "855");
        mccArray.put(457, "856");
        mccArray.put(460, "86");
        mccArray.put(461, "86");
        mccArray.put(466, "886");
        mccArray.put(467, "850");
        mccArray.put(470, "880");
        mccArray.put(472, "960");
        mccArray.put(502, "60");
        mccArray.put(505, "61");
        mccArray.put(510, "62");
        mccArray.put(514, "670");
        mccArray.put(515, "63");
        mccArray.put(520, "66");
        mccArray.put(525, "65");
        mccArray.put(528, "673");
        mccArray.put(530, "64");
        mccArray.put(534, "1670");
        mccArray.put(535, "1671");
        mccArray.put(536, "674");
        mccArray.put(537, "675");
        mccArray.put(539, "676");
        mccArray.put(540, "677");
        mccArray.put(541, "678");
        mccArray.put(542, "679");
        mccArray.put(543, "681");
        mccArray.put(544, "1684");
        mccArray.put(545, "686");
        mccArray.put(546, "687");
        mccArray.put(547, "689");
        mccArray.put(548, "682");
        mccArray.put(549, "685");
        mccArray.put(550, "691");
        mccArray.put(551, "692");
        mccArray.put(552, "680");
        mccArray.put(555, "683");
        mccArray.put(602, "20");
        mccArray.put(603, "213");
        mccArray.put(604, "212");
        mccArray.put(605, "216");
        mccArray.put(606, "218");
        mccArray.put(608, "221");
        mccArray.put(609, "222");
        mccArray.put(610, "223");
        mccArray.put(611, "224");
        mccArray.put(612, "225");
        mccArray.put(613, "226");
        mccArray.put(614, "227");
        mccArray.put(615, "228");
        mccArray.put(616, "229");
        mccArray.put(617, "230");
        mccArray.put(618, "231");
        mccArray.put(619, "232");
        mccArray.put(620, "233");
        mccArray.put(621, "234");
        mccArray.put(622, "235");
        mccArray.put(623, "236");
        mccArray.put(624, "237");
        mccArray.put(625, "238");
        mccArray.put(626, "239");
        mccArray.put(627, "240");
        mccArray.put(628, "241");
        mccArray.put(629, "242");
        mccArray.put(630, "243");
        mccArray.put(631, "244");
        mccArray.put(632, "245");
        mccArray.put(633, "248");
        mccArray.put(634, "249");
        mccArray.put(635, "250");
        mccArray.put(636, "251");
        mccArray.put(637, "252");
        mccArray.put(638, "253");
        mccArray.put(639, "254");
        mccArray.put(640, "255");
        mccArray.put(641, "256");
        mccArray.put(643, "258");
        mccArray.put(645, "260");
        mccArray.put(646, "261");
        mccArray.put(647, "262");
        mccArray.put(648, "263");
        mccArray.put(649, "264");
        mccArray.put(650, "265");
        mccArray.put(651, "266");
        mccArray.put(652, "267");
        mccArray.put(653, "268");
        mccArray.put(654, "269");
        mccArray.put(655, "27");
        mccArray.put(657, "291");
        mccArray.put(704, "502");
        mccArray.put(706, "503");
        mccArray.put(708, "504");
        mccArray.put(710, "505");
        mccArray.put(712, "506");
        mccArray.put(714, "507");
        mccArray.put(716, "51");
        mccArray.put(722, "54");
        mccArray.put(724, "55");
        mccArray.put(730, "56");
        mccArray.put(732, "57");
        mccArray.put(734, "58");
        mccArray.put(736, "591");
        mccArray.put(738, "592");
        mccArray.put(740, "593");
        mccArray.put(742, "594");
        mccArray.put(744, "595");
        mccArray.put(746, "597");
        mccArray.put(748, "598");
        mccArray.put(750, "500");
        String result = mccArray.get(mcc);
        mccArray.clear();
        return result;
    }

    /**
     * 获取SIM卡CardBean列表
     */
    @NonNull
    public static List<LocalSimCardBean> getSimInfo() {
        // Shares the ALL cache with getSimInfo(int), so repeated calls return the same list
        // instance until clear().
        return getSimInfo(ALL);
    }

    /**
     * 获取第一张SIM卡CardBean
     */
    public static LocalSimCardBean getOneSimInfo() {
        // Takes the first non-null entry of the all-slots list, in slot order; it returns null
        // when no card passed the checks.
        for (LocalSimCardBean simCardBean : getSimInfo(ALL)) {
            if (simCardBean != null) {
                return simCardBean;
            }
        }
        return null;
    }

    /**
     * 读取手机SIM卡信息
     */
    @NonNull
    public static List<LocalSimCardBean> getSimInfo(int slotIndex) {
        // Only the non-empty list built for ALL is cached and reused, until clear() is run. A
        // call for a specific slot always reads that slot.
        if (mCacheList != null && slotIndex == ALL) {
            return mCacheList;
        }
        // Each early return below yields an immutable empty list and leaves the cache untouched,
        // so the next call checks again.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            AccountLogUtil.w(TAG, "SDK_INT is " + sdkVersion);
            return Collections.emptyList();
        }
        Context appContext = BizAgent.getInstance().getAppContext();
        if (!PermissionsManager.getInstance().checkPermission(appContext, Manifest.permission.READ_PHONE_STATE)) {
            AccountLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        SubscriptionManager subscriptionManager = (SubscriptionManager) appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null) {
            AccountLogUtil.w(TAG, "subscriptionManager is null");
            AccountLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }

        // The count is checked only for -1; a count of zero still proceeds, and readSimInfo then
        // finds nothing.
        if (subscriptionManager.getActiveSubscriptionInfoCount() == -1) {
            AccountLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        List<LocalSimCardBean> list = new ArrayList<>();
        // Fills list in slot order; entries whose number or mapped country code fails checkPhone
        // are left out.
        readSimInfo(slotIndex, subscriptionManager, slotIndex, list);

        int listSize = list.size();
        if (listSize == 0) {
            AccountLogUtil.w(TAG, "list is 0");
            return Collections.emptyList();
        }
        // Only non-empty ALL results are cached, so an empty outcome is recomputed on every call.
        if (slotIndex == ALL) {
            mCacheList = list;
        }
        return list;
    }

    /**
     * Counts every active subscription the system lists, not only slots 0 and 1. It stays 0 when
     * DeviceUtil.isGrantTelephone returns false or the list is null.
     */
    public static int getSimCardCount(Context context) {
        int count = 0;
        if (DeviceUtil.isGrantTelephone(context)) {
            SubscriptionManager manager = SubscriptionManager.from(context);
            if (manager != null) {
                List<SubscriptionInfo> sList = manager.getActiveSubscriptionInfoList();
                if (sList != null) {
                    count = sList.size();
                }
            }
        }
        return count;
    }

    /**
     * 获取mcc和手机号列表
     */
    @NonNull
    public static List<LocalMccAndPhone> getMccAndPhone(int osSubId) {
        // Unlike getSimInfo, entries here carry the raw mcc as decimal text and are not filtered
        // by checkPhone.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            AccountLogUtil.w(TAG, "SDK_INT is " + sdkVersion);
            return Collections.emptyList();
        }
        // As with getSimInfo, only the list built for ALL is cached. Here the SDK check runs
        // before the cache lookup.
        if (mCacheMccList != null && osSubId == ALL) {
            return mCacheMccList;
        }
        Context appContext = BizAgent.getInstance().getAppContext();
        if (!PermissionsManager.getInstance().checkPermission(appContext, Manifest.permission.READ_PHONE_STATE)) {
            AccountLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        SubscriptionManager subscriptionManager = (SubscriptionManager) appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null) {
            AccountLogUtil.w(TAG, "subscriptionManager is null");
            AccountLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }

        if (subscriptionManager.getActiveSubscriptionInfoCount() == -1) {
            AccountLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        List<LocalMccAndPhone> list = new ArrayList<>();
        // In all-slots mode every active subscription in slots 0 and 1 is added, even one whose
        // number is null or empty.
        readMccAndPhone(osSubId, subscriptionManager, osSubId, list);

        int listSize = list.size();
        // An empty result is not cached, so a later call rereads the subscriptions.
        if (listSize == 0) {
            AccountLogUtil.w(TAG, "list is 0");
            return Collections.emptyList();
        }
        if (osSubId == ALL) {
            mCacheMccList = list;
        }
        return list;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @SuppressLint("MissingPermission")
    private static void readSimInfo(int slotIndex, SubscriptionManager manager, int slotId, List<LocalSimCardBean> list) {
        if (slotIndex != -1) {
            SubscriptionInfo infoForSimSlotIndex = manager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
            if (infoForSimSlotIndex != null) {
                if (!TextUtils.isEmpty(infoForSimSlotIndex.getNumber())) {
                    String phone = infoForSimSlotIndex.getNumber();
                    String mcc = PhoneAndEmailUtils.mccMathCode(infoForSimSlotIndex.getMcc());
                    if (checkPhone(phone, mcc)) {
                        list.add(new LocalSimCardBean(slotIndex, phone, mcc));
                    }
                }
            }
        } else {
            for (int i = 0; i < SIM_COUNT; i++) {
                SubscriptionInfo infoForSimSlotIndex = manager.getActiveSubscriptionInfoForSimSlotIndex(i);


                if (infoForSimSlotIndex != null) {
                    String phone = infoForSimSlotIndex.getNumber();

                    String mcc = PhoneAndEmailUtils.mccMathCode(infoForSimSlotIndex.getMcc());
                    if (checkPhone(phone, mcc)) {
                        list.add(new LocalSimCardBean(i, phone, mcc));
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @SuppressLint("MissingPermission")
    private static void readMccAndPhone(int osSubId, SubscriptionManager manager, int slotId, List<LocalMccAndPhone> list) {
        if (osSubId != -1) {
            SubscriptionInfo infoForSimSlotIndex = manager.getActiveSubscriptionInfoForSimSlotIndex(osSubId);
            if (infoForSimSlotIndex != null) {
                if (!TextUtils.isEmpty(infoForSimSlotIndex.getNumber())) {
                    String phone = infoForSimSlotIndex.getNumber();
                    int mcc = infoForSimSlotIndex.getMcc();
                    list.add(new LocalMccAndPhone(osSubId, phone, mcc + ""));
                }
            }
        } else {
            for (int i = 0; i < SIM_COUNT; i++) {
                SubscriptionInfo infoForSimSlotIndex = manager.getActiveSubscriptionInfoForSimSlotIndex(i);


                if (infoForSimSlotIndex != null) {
                    String phone = infoForSimSlotIndex.getNumber();
                    int mcc = infoForSimSlotIndex.getMcc();
                    list.add(new LocalMccAndPhone(i, phone, mcc + ""));
                }
            }
        }
    }

    /**
     * Drops the "+" plus mcc prefix when phone starts with it. For example, mcc "44" and
     * "+447000000000" give "447000000000" without the leading "+44", that is "7000000000".
     * String.replace removes every occurrence of the prefix. Any other phone is returned
     * unchanged, and phone must not be null.
     */
    public static String toPurePhoneNum(String mcc, String phone) {
        String startCode = "+" + mcc;

        if (phone.startsWith(startCode)) {
            return phone.replace(startCode, "");
        }

        return phone;
    }

    /**
     * Returns the default data subscription id through the public API from Android N. From
     * LOLLIPOP_MR1 it uses reflection, and below that it returns -1.
     */
    public static int getSubId() {
        int subId = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            subId = SubscriptionManager.getDefaultDataSubscriptionId();
            return subId;
        }
        Context context = BizAgent.getInstance().getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager manager = (SubscriptionManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            subId = getSubIdBeforeN(manager);
        }
        return subId;
    }

    /**
     * Calls the hidden getDefaultDataSubId on the manager's runtime class. A missing class or
     * method, or a failed invocation, is logged and returns -1.
     */
    private static int getSubIdBeforeN(SubscriptionManager manager) {
        int result = -1;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(manager.getClass().getName());
        } catch (ClassNotFoundException e) {
            AccountLogUtil.e(e);
            return result;
        }
        try {
            Method method = clazz.getMethod("getDefaultDataSubId");
            result = (int) method.invoke(manager);
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return result;
    }

    /**
     * Maps a subscription id to its SIM slot. A subId of -1 returns 0 at once, and below
     * LOLLIPOP_MR1 the result also stays 0. From Q the public static
     * SubscriptionManager.getSlotIndex is used. The context argument is replaced by the
     * application context before the manager is fetched.
     */
    public static int getSimIndex(Context context, int subId) {
        int result = 0;
        if (subId == -1) {
            return 0;
        }
        int osLevel = Build.VERSION.SDK_INT;
        if (osLevel >= Build.VERSION_CODES.Q) {
            return SubscriptionManager.getSlotIndex(subId);
        }
        context = BizAgent.getInstance().getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager manager = (SubscriptionManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            result = getSlotBeforeQ(manager, subId);
        }
        return result;
    }

    /**
     * Below O the hidden method is named getSlotId, and from O it is getSlotIndex; both take the
     * subscription id. Any reflection failure is logged and gives -1, unlike the 0 that
     * getSimIndex returns for subId -1.
     */
    private static int getSlotBeforeQ(SubscriptionManager manager, int subId) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(manager.getClass().getName());
        } catch (ClassNotFoundException e) {
            AccountLogUtil.e(e);
            return -1;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Method method = clazz.getMethod("getSlotId", int.class);
                return (int) method.invoke(manager, subId);
            }
            Method method = clazz.getMethod("getSlotIndex", int.class);
            return (int) method.invoke(manager, subId);
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return -1;
    }

    public static boolean matchEmailSimple(String input) {
        String regex = "[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}";
        return input.matches(regex);
    }

    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            int index = email.indexOf("@");
            if (index > 0) {// 账号名长度大于2时仅展示前2位字符，否则展示完整账号名
                email = index > 2 ? email.substring(0, 2) + "***" + email.substring(index)
                        : email.substring(0, index) + "***" + email.substring(index);
            }
        }
        return StringUtil.rtlString(email);
    }

    /**
     * 仅匹配符合6位及以上数字的手机号
     */
    public static boolean matchMobileSimple(String input) {
        // Matches whole strings of six or more ASCII digits, so "123456" passes and "+123456" or
        // "12345" fails.
        String regex = "\\d{6,}";
        return input.matches(regex);
    }

    /**
     * The stars number length minus 5. For example, "13012345678" (length 11) becomes "130" plus
     * six stars plus "78", and "123456" becomes "123*56". Strings of five characters or fewer pass
     * through unmasked before StringUtil.rtlString.
     */
    public static String maskMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            int length = mobile.length();
            if (length > 5) {// 号码长度大于5时保留前3位和后2位，其余用*掩盖
                StringBuilder builder = new StringBuilder(16);
                builder.append(mobile.substring(0, 3));
                for (int i = 0; i < length - 5; i++) {
                    builder.append("*");
                }
                builder.append(mobile.substring(length - 2));
                mobile = builder.toString();
            }
        }
        return StringUtil.rtlString(mobile);
    }

    /**
     * Calls the hidden TelephonyManager.getSubscriberId by reflection: with an int argument above
     * LOLLIPOP, and with a long argument on LOLLIPOP itself. Below LOLLIPOP, and on any exception,
     * the result is null.
     */
    private static String getImsiBeforeN(int subId) {
        BizAgent bizAgent = BizAgent.getInstance();
        TelephonyManager manager = (TelephonyManager) bizAgent.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> clazz;
        String imsi = null;
        try {
            clazz = Class.forName("android.telephony.TelephonyManager");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Method getSubscriberMethod = clazz.getMethod("getSubscriberId", int.class);
                imsi = (String) getSubscriberMethod.invoke(manager, subId);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubscriberMethod = clazz.getMethod("getSubscriberId", long.class);
                imsi = (String) getSubscriberMethod.invoke(manager, (long) subId);
            }

        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return imsi;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(int osSubId) {
        if (osSubId == -1) {
            return "";
        }
        // Serves the stored value when the last real read of any subscription was at most 1000 ms
        // ago and this subId has a non-empty entry. For example, reading sub 1 at t=0 and sub 2 at
        // t=600 means a read of sub 1 at t=1400 is still served from memory, because 1400 - 600 =
        // 800.
        if (System.currentTimeMillis() - mLastReceiveIMSITime <= 1000 && mLastIMSI.containsKey(osSubId) && !TextUtils.isEmpty(mLastIMSI.get(osSubId))) {
            AccountLogUtil.w(TAG, "getSubscriberId Frequent acquisition " + osSubId);
            return mLastIMSI.get(osSubId);
        }
        BizAgent bizAgent = BizAgent.getInstance();
        TelephonyManager manager = (TelephonyManager) bizAgent.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && manager != null) {
            try {
                // createForSubscriptionId binds the manager to this subscription before reading;
                // an exception leaves imsi empty, which sends the call to the fallback below.
                imsi = manager.createForSubscriptionId(osSubId).getSubscriberId();
            } catch (Exception e) {
                AccountLogUtil.e(e);
            }
            AccountLogUtil.w(TAG, "getSubscriberId Actual acquisition of the higher version " + osSubId);
        }
        // Also reached from Android N when the direct read returned empty. The fallback may return
        // null, and that null is stored, but the throttle check treats it as absent.
        if (TextUtils.isEmpty(imsi)) {
            imsi = getImsiBeforeN(osSubId);
            AccountLogUtil.w(TAG, "getSubscriberId Actual acquisition of the lower version " + osSubId);
        }
        // Every real read updates both the stored value and the shared timestamp, even when the
        // value is null or empty.
        mLastIMSI.put(osSubId, imsi);
        mLastReceiveIMSITime = System.currentTimeMillis();
        return imsi;
    }

    @SuppressLint("DiscouragedPrivateApi")
    public static boolean getMobileDataState() {
        boolean result = false;
        Context context = BizAgent.getInstance().getAppContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Method setDataEnabled;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionsManager.getInstance().checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    result = telephonyManager.isDataEnabled();
                }
            } else {
                ConnectivityManager ownerConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                setDataEnabled = ownerConnectivityManager.getClass().getDeclaredMethod("getMobileDataEnabled");
                // setAccessible is needed because getDeclaredMethod can return a method that is
                // not public, and invoke would otherwise throw.
                setDataEnabled.setAccessible(true);
                result = (boolean) setDataEnabled.invoke(ownerConnectivityManager);
            }

        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return result;
    }

}
