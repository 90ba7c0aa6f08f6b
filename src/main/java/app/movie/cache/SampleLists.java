package app.movie.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class SampleLists {

    @NonNull
    public List<BufferedChunk> samples;
    @NonNull
    public List<BufferedChunk> syncSamples;

    public SampleLists(ArrayList<BufferedChunk> samples, ArrayList<BufferedChunk> syncSamples) {
        this.samples = samples;
        this.syncSamples = syncSamples;
    }
}
