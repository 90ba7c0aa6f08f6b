/*
 * Defines the push notification kinds used by logging, each tied to the display name it is written
 * and looked up by. Lookups from a name or from a PlainPushType never fail: anything that does not
 * match resolves to UNKNOWN. getLong gives each kind a fixed numeric code.
 */
package jp.co.miletro.ggm.android.log;

import jp.co.belsatia.ggm.android.enumation.PlainPushType;

public enum PushType {
    FAVORITE("Favorite"),
    INFO("Info"),
    TODAY("Today"),
    LAUNCH("Launch"),
    UNKNOWN("Unknown"),
    ;

    private final String mName;
    PushType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Matches names without regard to case, so "today" and "TODAY" both give TODAY. A null or
     * unmatched name gives UNKNOWN, because equalsIgnoreCase(null) is false.
     */
    public static PushType getByName(String name) {
        for (PushType type : values()) {
            if (type.mName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return PushType.UNKNOWN;
    }

    /**
     * Depends on constant order, so reordering PlainPushType changes the result. A null argument
     * throws NullPointerException.
     */
    public static PushType toPushType(PlainPushType plainPushType) {
        // only the first PlainPushType constant maps to INFO
        return plainPushType.ordinal() == 0 ? INFO : UNKNOWN;
    }

    /**
     * INFO and LAUNCH give 5, and TODAY gives 1. FAVORITE and UNKNOWN reach the default branch and
     * give 99.
     */
    public Long getLong() {
        switch (this) {
            case INFO:
                return 5L;
            case TODAY:
                return 1L;
            case LAUNCH:
                return 5L;
            default:
                return 99L;
        }
    }
}
