package app.ads.core;

import sdk.core.data.GlobalDataReader;

/**
 * Stand-in for the ironSource SDK's token generator, which no registry serves: the data reader a
 * token is built with and the device-data keys it carries.
 */
public final class Tokens {
    public static final class Generator {
        public final GlobalDataReader mGlobalDataReader = new GlobalDataReader();
    }

    public static final class Keys {
        public static final String[] mTokenKeyList = {"os", "osv", "apilvl", "make", "model", "lang", "tz", "md"};
    }
}
