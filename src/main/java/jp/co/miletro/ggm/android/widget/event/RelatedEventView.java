/*
 * Inflates a section with a title and a RecyclerView and gives the list a vertical
 * LinearLayoutManager. The adapter field is public and is not attached to the RecyclerView here.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.ui.adapter2.RelatedEventListAdapter;

public class RelatedEventView extends LinearLayout {
    public interface RelatedEventListener {
    }

    public Context context;
    public RelatedEventListAdapter adapter;

    @BindView(R.id.related_recycler)
    public RecyclerView mRelatedRecyclerView;
    @BindView(R.id.related_title)
    public TextView mRelatedTitleText;

    public RelatedEventView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_event_related, this);
        ButterKnife.bind(this, view);

        // false tells RecyclerView that changes to the items may change its own size, so it lays
        // itself out again when the contents change.
        mRelatedRecyclerView.setHasFixedSize(false);

        // Built from only a Context, a LinearLayoutManager lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        mRelatedRecyclerView.setLayoutManager(layoutManager);
    }
}
