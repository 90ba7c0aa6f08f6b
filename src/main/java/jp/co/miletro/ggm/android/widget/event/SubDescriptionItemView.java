/*
 * Inflates the sub-description item layout into a RelativeLayout and binds an expandable container
 * and two selectable text views to public fields through ButterKnife, so callers can fill and
 * expand the item once the constructor returns.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.event.EventDescription;
import jp.co.miletro.ggm.android.model.event.EventTalent;
import jp.co.miletro.ggm.android.widget.SelectableTextView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SubDescriptionItemView extends RelativeLayout {

    public Context context;

    public EventDescription eventDescription;
    public ArrayList<EventTalent> eventTalents;

    @BindView(R.id.expandable_layout)
    public ExpandableLayout mExpandableLayout;

    @BindView(R.id.description_title)
    public SelectableTextView mTitleText;

    @BindView(R.id.description_note)
    public SelectableTextView mDescriptionText;

    public SubDescriptionItemView(Context context) {
        // With only this constructor the class cannot be inflated from XML, because LayoutInflater
        // needs a (Context, AttributeSet) constructor; it is built from code only.
        super(context, null);
        this.context = context;

        // Inflating with this view as root attaches the layout's children to it, so the returned
        // view is this same object and ButterKnife looks up the ids beneath it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_sub_description,
                this);
        ButterKnife.bind(this, view);
    }

}
