/*
 * Pairs a byte array with the count of its leading bytes that hold data; FileStore.read fills it
 * and may stop short of the array's end.
 */
package app.ad.storage;

import androidx.annotation.NonNull;

/**
 * The bytes of a stored file; length bytes of bytes are valid.
 */
public final class ByteData {

    @NonNull
    public final byte[] bytes;
    public final int length;

    public ByteData(@NonNull byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }
}
