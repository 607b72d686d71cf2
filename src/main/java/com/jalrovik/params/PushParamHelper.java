package com.jalrovik.params;

import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the request of the push settings page: the switch of every push category as a JSON array
 * of {"category", "switchStatus"} objects.
 */
public final class PushParamHelper {

    public static final Companion Companion = new Companion();

    private PushParamHelper() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Every category among {@code data} (other items are skipped) with its current switch;
         * {@code category} with {@code isChecked} instead.
         */
        public String splicingJsonParam(String category, boolean isChecked, List<Object> data) {
            JSONArray array = new JSONArray();
            if (data == null) {
                return array.toString();
            }
            try {
                for (Object item : data) {
                    if (!(item instanceof MineNotificationEntity)) {
                        continue;
                    }
                    MineNotificationEntity entity = (MineNotificationEntity) item;
                    boolean status = entity.getCategory() != null && entity.getCategory().equals(category)
                            ? isChecked : entity.getSwitchStatus();
                    JSONObject object = new JSONObject();
                    object.put("category", entity.getCategory());
                    object.put("switchStatus", status);
                    array.put(object);
                }
            } catch (JSONException e) {
                // the keys are fixed strings, so put cannot fail here
            }
            return array.toString();
        }
    }
}
