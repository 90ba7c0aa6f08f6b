/*
 * Shows the software license list: onCreate turns each entry of the licenses array resource into a
 * LicenseItem and hands the list to a RecyclerView adapter. onStart opens a screen log entry and
 * keeps its id in savedLogId, onStop closes that same id, and onRestart records a comeback.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import app.ui.adapter2.LicenseListAdapter;
import app.calralin.BehaviorLogger;
import app.model.LicenseItem;

import java.util.ArrayList;
import java.util.Map;

public class LicenseActivity extends ActivityBase {

    /**
     * Log id from startScreen; it only means something between onStart and the onStop that passes
     * it back to finishScreen.
     */
    public int savedLogId;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be in place before binding, because the bind below searches the decor
        // view for recycler_view.
        addContentLayout(R.layout.activity_license);
        // ButterKnife keeps its binding cache package-private, so this reads none of it.
        Map bindings = java.util.Collections.emptyMap();
        ButterKnife.bind(this, getWindow().getDecorView());

        normalHeader.setTitle("ソフトウェアライセンス");

        // RecyclerView
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<LicenseItem> licenseList = new ArrayList<>();
        TypedArray licenseTypedArray = getResources().obtainTypedArray(R.array.licenses);
        for (int i = 0; i < licenseTypedArray.length(); i++) {
            // Entries that are not resource references yield the -1 default and are skipped by the
            // check below.
            int licenseId = licenseTypedArray.getResourceId(i, -1);
            if (licenseId >= 0) {
                // Each referenced array must hold at least two items, the title at index 0 and the
                // license text at index 1; a shorter array makes the indexing below throw.
                String[] licenseStrings = getResources().getStringArray(licenseId);
                String title = licenseStrings[0];
                String license = licenseStrings[1];
                licenseList.add(new LicenseItem(title, license));
            }
        }

        LicenseListAdapter mAdapter = new LicenseListAdapter(this, licenseList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        savedLogId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
    }

    @Override
    public void onStop() {
        BehaviorLogger.instance.finishScreen(savedLogId, AdIntegrationUtils.getScreenName(this));
        super.onStop();
    }
}
