package app.core.guide.mobile.client.build.youtube;

/**
 * One YouTube video view of an event, as EventYouTubeVideoViews lists them.
 */
public class YouTubeWebViewHolder {
}
