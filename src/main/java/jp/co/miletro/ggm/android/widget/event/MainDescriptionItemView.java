/*
 * Inflates one description row with a title and a note text and binds both through ButterKnife.
 * The talents and description fields are public and are left null here for outside code to fill.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.event.EventDescription;
import jp.co.miletro.ggm.android.model.event.EventTalent;
import jp.co.miletro.ggm.android.widget.SelectableTextView;

public class MainDescriptionItemView extends LinearLayout {

    @BindView(R.id.description_title)
    public SelectableTextView mTitleText;
    @BindView(R.id.description_note)
    public SelectableTextView mDescriptionText;

    public Context context;
    public ArrayList<EventTalent> talents;
    public EventDescription description;

    public MainDescriptionItemView(Context context) {
        // Attributes are passed as null, so this row is built in code rather than from XML; the
        // Context is also kept in a field.
        super(context, null);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.item_event_main_description, this);

        ButterKnife.bind(this, root);
    }
}
