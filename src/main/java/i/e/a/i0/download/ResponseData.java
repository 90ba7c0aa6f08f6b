/*
 * Holds an HTTP status and a body. getText prefers the text field, otherwise decodes bytes as
 * UTF-8, and returns null when neither is set.
 */
package i.e.a.i0.download;

import androidx.annotation.Nullable;

import ad.playback.core.Utf8Constants;

public final class ResponseData {
    public int statusCode;
    public String text;
    public byte[] bytes;

    public ResponseData() {

    }

    @Nullable
    public final String getText() {
        return this.text != null ? this.text : this.bytes != null ? new String(this.bytes, Utf8Constants.UTF8) : null;
    }
}
