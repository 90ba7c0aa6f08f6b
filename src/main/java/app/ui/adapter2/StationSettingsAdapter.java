/*
 * Presents station selection as one flat RecyclerView list built from sections, each a header row
 * followed by its station rows. The constructor records the flat position of each section's header
 * and the total row count. Every later lookup maps a flat position back to a section and item
 * through those header positions. Rows of collapsed sections get a separate hidden view type that
 * binds nothing, so expanding or collapsing only needs the affected range rebound. Checkbox clicks
 * are forwarded to the abstract onSectionToggled and onItemToggled, which subclasses implement.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import ads.integration.AdIntegrationUtils;
import app.core.client.mobile.main.station.StationViewData;
import app.section.SectionGroup;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.viewdata.SectionItemIndex;
import jp.co.miletro.ggm.android.widget.station.StationSettingsHeaderPanel;
import jp.co.miletro.ggm.android.widget.station.StationSettingsItemPanel;

/**
 * Adapter that manages the list of channel selector in the station settings screen.
 */
public abstract class StationSettingsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<SectionGroup> sections;
    /**
     * Flat position of each section's header, in section order; filled once by the constructor.
     */
    public SectionItemIndex.HeaderPositionList headerPositions;
    /**
     * Total rows across all sections, fixed at construction, so sections must keep their item
     * counts while this adapter is in use.
     */
    public int itemCount;

    /**
     * One instance is shared by every header panel, and each bound header stores it along with its
     * own position and section.
     */
    public StationSettingsHeaderPanel.OnHeaderActionListener headerListener = new StationSettingsHeaderPanel.OnHeaderActionListener() {
        @Override
        public void onCheckBoxClick(int position, SectionGroup section) {
            StationSettingsAdapter.this.onSectionToggled(position, section);
        }

        // Here itemCount is the range reported by the panel, not the adapter total; the rebind
        // works because getItemViewType reads section.expanded each time.
        @Override
        public void onGenreOpenCloseChanged(int position, int itemCount) {
            // Rebinds the header and its rows, which switch between shown and hidden.
            notifyItemRangeChanged(position, itemCount);
        }
    };

    public StationSettingsItemPanel.OnItemActionListener itemListener = new StationSettingsItemPanel.OnItemActionListener() {
        @Override
        public void onItemClick(int position, StationViewData station) {
            StationSettingsAdapter.this.onItemToggled(position, station);
        }
    };

    public StationSettingsAdapter(Context context, ArrayList<SectionGroup> sections) {
        this.context = context;
        this.sections = sections;

        // Example: sections whose getItemCount values are 3 and 2 record headers at 0 and 3 and a
        // total of 5, so each section's count includes its own header row.
        SectionItemIndex.HeaderPositionList headerPositions = new SectionItemIndex.HeaderPositionList();
        int count = 0;

        for (SectionGroup section : sections) {
            headerPositions.add(count);
            count += section.getItemCount();
        }

        this.itemCount = count;
        this.headerPositions = headerPositions;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header, 1 a visible station row and 2 a row of a collapsed section;
        // onCreateViewHolder maps these to layouts.
        if (headerPositions.contains(position)) {
            // Header position.
            return 0;
        } else {
            // Item position.
            SectionItemIndex sivc = headerPositions.getSectionItemIndex(position);
            SectionGroup section = sections.get(sivc.sectionIndex);

            if (section.expanded) {
                // Show items.
                return 1;
            } else {
                // Hide items.
                return 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Hidden rows match neither branch below, so they receive no binding.
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;

        if (sectionViewHolder instanceof  HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) sectionViewHolder;

            // Find the header for this position.
            int sectionIndex = headerPositions.getSectionIndex(position);
            SectionGroup section = sections.get(sectionIndex);

            StationSettingsHeaderPanel headerPanel = headerViewHolder.headerPanel;
            // The panel keeps its position, section and listener so its own callbacks can report
            // which header was used.
            headerPanel.position = position;
            headerPanel.genre = section;
            headerPanel.listener = headerListener;

            EpgGenre genre = section.genre;
            ArrayList<StationViewData> stations = section.items;
            // Only CS genres show their own name and an open/close arrow, and the arrow also needs
            // at least one station; INVISIBLE keeps its space in the layout.
            if (genre.isCsGenre()) {
                headerPanel.mGenreNameText.setText(genre.getName());
                if (stations.size() > 0) {
                    headerPanel.mOpenCloseImage.setVisibility(View.VISIBLE);
                    int imageRes = section.expanded
                            ? R.drawable.station_settings_section_open
                            : R.drawable.station_settings_section_close;
                    headerPanel.mOpenCloseImage.setImageResource(imageRes);
                } else {
                    headerPanel.mOpenCloseImage.setVisibility(View.INVISIBLE);
                }
            } else {
                // Any other genre is shown as the "all" header without open/close.
                headerPanel.mGenreNameText.setText("\u3059\u3079\u3066");
                // Non-CS genres never show the arrow, even when they have stations.
                headerPanel.mOpenCloseImage.setVisibility(View.INVISIBLE);
            }

            // For every genre, the header checkbox appears only for a non-empty section and
            // mirrors section.isChecked().
            if (stations.size() > 0) {
                headerPanel.mCheckBox.setVisibility(View.VISIBLE);
                headerPanel.mCheckBox.setChecked(section.isChecked());
            } else {
                headerPanel.mCheckBox.setVisibility(View.INVISIBLE);
            }

        } else if (sectionViewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) sectionViewHolder;

            SectionItemIndex svice = headerPositions.getSectionItemIndex(position);
            SectionGroup section = sections.get(svice.sectionIndex);
            // itemIndex is used directly as an index into section.items, so it must lie within
            // that list.
            StationViewData station = section.items.get(svice.itemIndex);

            StationSettingsItemPanel itemPanel = itemViewHolder.itemPanel;
            itemPanel.position = position;
            itemPanel.station = station;
            itemPanel.listener = itemListener;
            // Logo, name and checkbox are all set on every bind, so a recycled row shows nothing
            // from its previous station.
            AdIntegrationUtils.loadImageUrl(itemPanel.mStationLogoImage, station.stationData.logoUrl);
            itemPanel.mStationNameText.setText(station.stationData.name);
            itemPanel.mCheckBox.setChecked(station.isSelected());

        }
    }

    @NonNull
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        SectionViewHolder sectionViewHolder;
        // Any view type other than 0 or 1 gets the hidden layout.
        if (viewType == 0) {
            final View view = TextHelpers.inflateView(parent, R.layout.item_station_settings_header, parent, false);
            sectionViewHolder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            final View view = TextHelpers.inflateView(parent, R.layout.item_station_settings, parent, false);
            sectionViewHolder = new ItemViewHolder(view);
        } else {
            final View view = TextHelpers.inflateView(parent, R.layout.item_station_settings_hidden, parent, false);
            sectionViewHolder = new HiddenViewHolder(view);
        }

        return sectionViewHolder;
    }

    /**
     * Called from the header and item listeners with the flat position; subclasses decide what
     * toggling changes and what to refresh.
     */
    public abstract void onSectionToggled(int position, SectionGroup header);
    public abstract void onItemToggled(int position, StationViewData station);

    /**
     * Common base so onBindViewHolder can cast every holder before testing its concrete type.
     */
    public abstract static class SectionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class HeaderViewHolder extends SectionViewHolder {

        public StationSettingsHeaderPanel headerPanel;

        public HeaderViewHolder(View view) {
            super(view);
            headerPanel = view.findViewById(R.id.header_panel);
        }
    }

    public static class ItemViewHolder extends SectionViewHolder {

        public StationSettingsItemPanel itemPanel;

        public ItemViewHolder(View view) {
            super(view);
            itemPanel = view.findViewById(R.id.item_panel);
        }
    }

    public static class HiddenViewHolder extends SectionViewHolder {

        public HiddenViewHolder(View view) {
            super(view);
        }
    }
}
