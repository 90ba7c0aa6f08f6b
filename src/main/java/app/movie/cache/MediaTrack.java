package app.movie.cache;

import android.media.MediaFormat;

import app.sdk.ads.EventLogger;

public final class MediaTrack extends Track {

    public MediaTrack(EventLogger context) {
        super(context);
    }

    public MediaFormat inputFormat;
    public MediaFormat outputFormat;
}
