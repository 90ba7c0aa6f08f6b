/*
 * Shows SearchKeywordHolder keywords as single-text rows and forwards a tap on a row to the
 * SearchKeywordListener given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.listener.SearchKeywordListener;

import app.search.model.SearchKeywordHolder;

import java.util.List;

public class SearchKeywordAdapter extends ArrayAdapter<SearchKeywordHolder> {

	public final LayoutInflater inflater;
	/**
	 * Overwritten on each getView call, so it only holds the holder of the row being bound at that
	 * moment.
	 */
	public ViewHolder holder = null;
	public SearchKeywordListener listener;
	
	public SearchKeywordAdapter(Context context, List<SearchKeywordHolder> data, SearchKeywordListener l) {
		// Resource 0 is passed because getView inflates item_search_keyword itself and never lets
		// the base class build rows.
		super(context, 0, data);
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = l;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final SearchKeywordHolder item = getItem(position);
		holder = null;
		
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_search_keyword, parent, false);
			this.holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(com.ipg.gguide.dcm_app.android.R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		holder.label.setText(item.keyword);

		// The click listener is replaced on every bind. A recycled row therefore reports the item
		// now at this position, not the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClickKeyword(item);
			}
		});
		return convertView;

	}
	
	
	public class ViewHolder {
		public TextView label;
	}
	

}
