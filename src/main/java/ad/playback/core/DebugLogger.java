package ad.playback.core;

public final class DebugLogger {

    public final void log(String str) {
        throw null;
    }
}
