/*
 * Marker type for an AudioOutput's owner; MediaDecoder implements it, and the audio tasks cast it
 * to MediaDecoder.
 */
package app.playback.sync.audio;

public interface AudioSink {
}
