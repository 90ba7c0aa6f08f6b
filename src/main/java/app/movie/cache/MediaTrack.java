/*
 * Track that also carries an input and an output MediaFormat, both null until assigned.
 */
package app.movie.cache;

import android.media.MediaFormat;

import ad.view.AdLogger;

public final class MediaTrack extends Track {

    public MediaTrack(AdLogger context) {
        super(context);
    }

    public MediaFormat inputFormat;
    public MediaFormat outputFormat;
}
