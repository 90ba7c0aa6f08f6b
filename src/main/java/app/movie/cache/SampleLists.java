/*
 * Pairs a list of buffered chunks with a list of sync-sample chunks. Both lists are stored as
 * passed in and are annotated non-null.
 */
package app.movie.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class SampleLists {

    @NonNull
    public List<BufferedChunk> samples;
    @NonNull
    public List<BufferedChunk> syncSamples;

    public SampleLists(List<BufferedChunk> samples, List<BufferedChunk> syncSamples) {
        this.samples = samples;
        this.syncSamples = syncSamples;
    }
}
