/*
 * Describes a cloud-control client that creates service proxies, checks for updates, takes product
 * update notices and exposes a product version. The companion supplies one shared default that
 * does nothing.
 */
package com.heytap.nearx.track.internal.cloudctrl;

import kotlin.Pair;

public interface IControl {
    Companion Companion = new Companion();

    static IControl getDefault() {
        return Companion.getDefault();
    }

    <T> T createService(Class<T> clazz);

    boolean checkUpdate();

    void notifyProductUpdated(int productType);

    Pair<String, Integer> productVersion();


    public final static class Companion {

        /**
         * The shared default reports an empty name with version -1, returns null from
         * createService, never reports an update and ignores notifications.
         */
        private final static IControl default_ = new IControl() {


            public Pair<String, Integer> productVersion() {
                return new Pair<String, Integer>("", -1);
            }

            public <T> T createService(Class<T> clazz) {
                return null;
            }

            public boolean checkUpdate() {
                return false;
            }

            public void notifyProductUpdated(int productType) {

            }


        };

        private Companion() {
        }

        public final IControl getDefault() {
            return default_;
        }
    }
}
