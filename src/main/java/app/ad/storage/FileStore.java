/*
 * Maps ids to files directly under one directory and gives access to them. The existence check and
 * reads report failures as Result2 values instead of throwing, while removal ignores whether
 * anything was deleted. Callers such as ReadChunkTask use getFile to open the file themselves.
 */
package app.ad.storage;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.t;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ad.playback.core.AdError2;
import ad.playback.core.internal.util.Result2;

/**
 * The SDK's files, one per id, in one directory.
 */
public final class FileStore {

    @NonNull
    public final File directory;

    public FileStore(@NonNull File directory) {
        this.directory = directory;
    }

    @NonNull
    public final File getFile(@NonNull String id) {
        return new File(this.directory, id);
    }

    @NonNull
    public final Result2<Boolean> exists(@NonNull String id) {
        try {
            return Result2.success(getFile(id).exists());
        } catch (SecurityException e) {
            return Result2.failure(new AdError2(t.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION, e));
        }
    }

    @NonNull
    public final Result2<ByteData> read(@NonNull String id) {
        File file = getFile(id);
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from the file's length when it is opened; if the file shrinks
            // meanwhile, length ends below bytes.length.
            byte[] bytes = new byte[(int) file.length()];
            int length = 0;
            // Loops because one read may return fewer bytes than asked, and stops when the array
            // is full or read returns 0 or -1. Example: a 10-byte file read as 6 then 4 gives
            // length 10.
            for (int n; length < bytes.length && (n = in.read(bytes, length, bytes.length - length)) > 0; ) {
                length += n;
            }
            return Result2.success(new ByteData(bytes, length));
        } catch (IOException | SecurityException e) {
            // A missing file arrives as FileNotFoundException, an IOException, and is reported
            // with its absolute path.
            return Result2.failure(new AdError2(t.BITMAP_DECODER_LOCAL_CACHE_FILE_NOT_FOUND, file.getAbsolutePath(), e, null));
        }
    }

    /** Deletes the file of the id, if there is one. */
    public final void remove(@NonNull String id) {
        // delete's boolean result is dropped, so callers can't tell a missing file from a removed
        // one.
        getFile(id).delete();
    }
}
