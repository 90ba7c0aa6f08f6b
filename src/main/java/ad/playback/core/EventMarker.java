package ad.playback.core;

/**
 * Empty marker interface that declares no members.
 */
public interface EventMarker {}
