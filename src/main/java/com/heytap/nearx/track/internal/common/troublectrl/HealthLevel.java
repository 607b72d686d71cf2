/*
 * Ranks health from 0 to 3, each constant holding its numeric level; getEnum turns a stored number
 * back into a constant and healthName gives its label.
 */
package com.heytap.nearx.track.internal.common.troublectrl;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum HealthLevel {
    HEALTH(0),
    LIGHT(1),
    SERIOUS(2),
    BLOCK(3);
    
    public static final Companion Companion = new Companion(null);

    public static HealthLevel getEnum(int i) {
        return Companion.getEnum(i);
    }
    private final int level;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Scans the constants in declaration order for a matching value; an unmatched number such
         * as 7 or -1 falls back to HEALTH.
         */
        public final HealthLevel getEnum(int i) {
            for (HealthLevel healthLevel : HealthLevel.values()) {
                if (healthLevel.value() == i) {
                    return healthLevel;
                }
            }
            return HealthLevel.HEALTH;
        }
    }

    HealthLevel(int i) {
        this.level = i;
    }

    public final String healthName() {
        int i = this.level;
        // Levels 1, 2 and 3 read light, serious and block; any other level, including 0, reads
        // health.
        return i != 1 ? i != 2 ? i != 3 ? "health" : "block" : "serious" : "light";
    }

    public final int value() {
        return this.level;
    }
}
