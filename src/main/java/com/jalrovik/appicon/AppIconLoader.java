package com.jalrovik.appicon;

import android.content.Context;

import com.heytap.usercenter.R;
import com.jalrovik.account.id.AgeUtils;
import com.platform.account.sign.boot.bean.AcBootGuideListBean;

import java.util.ArrayList;

/**
 * Builds the rows of the boot guide list: on domestic devices the digital-assets and the
 * smart-services entries; overseas devices get no rows.
 */
public final class AppIconLoader {

    /** The rows for the device brand {@code brand}. */
    public ArrayList<AcBootGuideListBean> loadIcons(Context context, String brand) {
        return load(context, AgeUtils.isOverseas());
    }

    /** The rows for the device region {@code region}. */
    public ArrayList<AcBootGuideListBean> loadAppIcons(Context context, String region) {
        return load(context, AgeUtils.isOverseas());
    }

    private static ArrayList<AcBootGuideListBean> load(Context context, boolean overseas) {
        ArrayList<AcBootGuideListBean> list = new ArrayList<>();
        if (overseas) {
            return list;
        }
        list.add(new AcBootGuideListBean(0, context.getString(R.string.ac_string_boot_digital_assets_title),
                context.getString(R.string.ac_string_boot_digital_assets_content), R.drawable.ac_boot_digital_assets));
        list.add(new AcBootGuideListBean(1, context.getString(R.string.ac_string_boot_smart_services_title),
                context.getString(R.string.ac_string_boot_smart_services_content), R.drawable.ac_boot_smart_services));
        return list;
    }
}
