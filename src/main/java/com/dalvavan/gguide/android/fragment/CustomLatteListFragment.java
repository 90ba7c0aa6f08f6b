/*
 * Shows a drag-sortable list of station entries and keeps StationListManager's saved station order
 * in step with it. onCreateView inflates a DragSortListView and attaches a LatteFloatViewManager,
 * which draws the dragged row from the adapter. onActivityCreated adds the drop and remove
 * listeners and an empty-state text. onResume asks StationDataAgent to reload the custom stations
 * through a CustomLatteLoadCallback that holds this fragment. The adapter field must hold the
 * list's adapter before any drag, drop or removal, because every listener and the float view read
 * it.
 */
package com.dalvavan.gguide.android.fragment;

import android.app.ListFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.dragsort.DragSortGestureHandler;
import app.epg.favorite.StationListManager;
import app.station.StationData;
import app.search.model.SearchEntry;
import app.ui.fragment.CustomLatteLoadCallback;

import com.ipg.gguide.dcm_app.android.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.agent.StationDataAgent;

public class CustomLatteListFragment extends ListFragment {

    public ArrayList<String> items = new ArrayList<String>();
    public DragSortListView listView;

    /**
     * Source of the rows and of the dragged float view; the drop and remove listeners change it in
     * place.
     */
    public ArrayAdapter<SearchEntry> adapter;

    /**
     * Moves the dragged row in the adapter, then repeats the same move in StationListManager's id
     * list and saves that list.
     */
    public DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop back onto the same position changes nothing and does not save.
            if (from != to) {
                SearchEntry item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);

                // 自局リストの更新
                StationListManager manager = StationListManager.instance;
                // The entry's name is used as the key into stationIds, so only entries whose name
                // is in that list get persisted.
                String name = item.name;
                // The bound check uses the size before removal. For example, with ids [A,B,C],
                // dragging A to 2 passes because 2 < 3. Removing A gives [B,C], and add(2, A)
                // gives [B,C,A].
                if (manager.stationIds.contains(name) && to < manager.stationIds.size()) {
                    manager.stationIds.remove(name);
                    manager.stationIds.add(to, name);
                    manager.saveStationIds();
                }
            }
        }
    };

    /**
     * A swipe removal only drops the row from the adapter; the station id list is not changed or
     * saved here.
     */
    public DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            adapter.remove(adapter.getItem(which));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        listView = (DragSortListView) inflater.inflate(R.layout.dslv_fragment_main, container, false);

        // The same object is both the float view manager and the touch listener, so it sees the
        // touches that start a drag.
        LatteFloatViewManager floatViewManager = new LatteFloatViewManager(listView);
        listView.setFloatViewManager(floatViewManager);
        listView.setOnTouchListener(floatViewManager);
        listView.setDragEnabled(true);

        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inflated root is itself a ListView, so getListView returns that same
        // DragSortListView. The listeners are set here because the view exists by now.
        listView = (DragSortListView) getListView();
        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Returning true consumes the long press, so nothing else reacts to it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                return true;
            }
        });

        // The empty view is added to the list's parent so it can fill the space. setEmptyView then
        // shows it in place of the list whenever the adapter has no items.
        TextView emptyText = new TextView(this.getActivity());
        emptyText.setText("カスタム番組表は0件です");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setBackgroundColor(Color.WHITE);
        emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listView.getParent()).addView(emptyText);
        listView.setEmptyView(emptyText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made on other screens show up when the
        // user returns.
        StationDataAgent.getInstance().loadCustomEpgStation(new CustomLatteLoadCallback(this));
    }

    /**
     * Builds a fresh list of entries in the order given by StationListManager's station data,
     * copying id, name and logo URL. The fragment argument is not read.
     */
    public static ArrayList<SearchEntry> createAdapterItems(CustomLatteListFragment fragment) {
        ArrayList<SearchEntry> ret = new ArrayList<>();
        for (StationData data : StationListManager.instance.getStationDataList()) {
            ret.add(new SearchEntry(data.stationId, data.name, data.logoUrl));
        }
        return ret;
    }

    /**
     * Gesture handler that starts drags from the row's drag_handle view and supplies the floating
     * row image.
     */
    public class LatteFloatViewManager extends DragSortGestureHandler {

        public DragSortListView dragListView;

        public LatteFloatViewManager(DragSortListView dlv) {
            super(dlv, R.id.drag_handle, 0, 1, 0, 0);
            dragListView = dlv;
        }

        @Override
        public View onCreateFloatView(int position) {
            // A null convertView makes the adapter build a new row, so the floating copy never
            // shares a view with the visible list.
            View v = adapter.getView(position, null, dragListView);
            // 10000 is the top of the Drawable level range, so the background is drawn at its
            // highest level while dragging.
            v.getBackground().setLevel(10000);
            return v;
        }

        @Override
        public void onDestroyFloatView(View floatView) {}
    }
}
