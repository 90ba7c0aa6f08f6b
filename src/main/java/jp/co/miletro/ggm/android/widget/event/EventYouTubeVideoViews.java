/*
 * Inflates a video section layout into this ConstraintLayout and keeps its list container for rows
 * added later. The activity, holder list, ID list and callback are public fields that stay null
 * until outside code assigns them; nothing here adds rows.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.callbacks.Callback;
import app.core.guide.mobile.client.build.youtube.YouTubeWebViewHolder;

public class EventYouTubeVideoViews extends ConstraintLayout {

    public Context context;

    public Activity activity;
    public LinearLayout listContainer;
    public ArrayList<YouTubeWebViewHolder> videoViews;
    public ArrayList<String> videoIds;

    public Callback listener;

    public EventYouTubeVideoViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The cast holds because inflate with a root attaches to it and returns that root, which
        // is this view, so the following lookup searches the layout just attached.
        ViewGroup root = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.layout_event_youtube_video, this);

        this.listContainer = root.findViewById(R.id.youtube_list_container);
    }
}
