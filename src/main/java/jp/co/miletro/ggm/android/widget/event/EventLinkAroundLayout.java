/*
 * Keeps a Context and a list of ExternalUrl entries on a plain RelativeLayout; nothing here
 * inflates a layout or reads the list.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.event.ExternalUrl;

public class EventLinkAroundLayout extends RelativeLayout {

    public Context context;
    /**
     * The constructor leaves this null, so it stays null until outside code assigns it.
     */
    public ArrayList<ExternalUrl> externalUrls;
    public EventLinkAroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }
}
