package ad.playback.core;

import java.nio.charset.Charset;

/**
 * Holds a shared UTF-8 Charset, looked up once when the class loads.
 */
public final class Utf8Constants {

    public static final Charset UTF8 = Charset.forName("UTF-8");
}
