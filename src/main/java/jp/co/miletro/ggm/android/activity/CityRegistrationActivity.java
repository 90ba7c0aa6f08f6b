/*
 * Second step of area onboarding. It filters the area catalog by the "AREA_NAME" extra and shows
 * the matching areas in a list. Tapping an area opens PolicyAgreementActivity with that area's
 * "AREA_CODE" and uploads a tap log. fromGps, read from "FROM_GPS" and refreshed by onNewIntent,
 * decides which of two screen names the logs use.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import app.calralin.ActionLogUploader;
import app.epg.callback.FavoritePlaceholder;
import app.push.util.PushHelper;
import app.ui.adapter2.AreaListAdapter;
import app.util.AreaCatalog;
import app.util.text.TextHelpers;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.AreaData;

public class CityRegistrationActivity extends ActivityBase {

    public String areaName;
    public RecyclerView regionList;
    public AreaListAdapter adapter;

    public FavoritePlaceholder areaSelector = new FavoritePlaceholder();
    public boolean fromGps;
    public ArrayList<AreaData> areaList;

    public View.OnClickListener areaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag holds its index into areaList, which is the same filtered list the
            // adapter shows, so positions line up.
            int area = areaList.get((Integer) v.getTag()).getCode();
            startActivity(new Intent(CityRegistrationActivity.this, PolicyAgreementActivity.class)
                    .putExtra("AREA_CODE", area));

            // An area code of -1 hands a null log to the uploader.
            CalraLin calraLin = null;
            if(area != -1) {
                HashMap map = TextHelpers.mapOfTwoPairs("category", "event", "action", "area_tap");
                // The area code is added to the two-pair map, so the log carries category, action
                // and area.
                map.put("area", area);
                calraLin = new CalraLin(fromGps ?
                        "on_boarding_area_select_gps" : "on_boarding_area_select_2nd",
                        map);
            }
            ActionLogUploader.instance.upload(calraLin);
        }
    };

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_registration);

        regionList = findViewById(R.id.cityRegistrationregionList);

        Intent intent = getIntent();
        areaName = intent.getStringExtra("AREA_NAME");

        ArrayList<AreaData> areas = AreaCatalog.getAreas();
        ArrayList<AreaData> inArea = new ArrayList<AreaData>();

        // A name containing "東京都" or "北海道" keeps catalog areas whose names contain "東京" or "北海道",
        // and a "福岡" name keeps exactly "福岡" and "北九州". Any other name keeps the areas whose name
        // is a substring of it; for example, an area named "大阪" would be kept for "大阪府".
        if(areaName.contains("東京都")) {
            for(AreaData area : areas) {
                if(area.getName().contains("東京")) {
                    inArea.add(area);
                }
            }
        }else if(areaName.contains("北海道")) {
            for(AreaData area : areas) {
                if(area.getName().contains("北海道")) {
                    inArea.add(area);
                }
            }
        }else if(areaName.contains("福岡")) {
            for(AreaData area : areas) {
                if(area.getName().equals("福岡") || area.getName().equals("北九州")){
                    inArea.add(area);
                }
            }
        }else{
            for(AreaData area : areas) {
                if(areaName.contains(area.getName())) {
                    inArea.add(area);
                }
            }
        }

        areaList = inArea;
        adapter = new AreaListAdapter(inArea, areaClickListener);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        regionList.setAdapter(adapter);

        findViewById(R.id.cityRegistrationBackButton).setOnClickListener(backClickListener);

        // fromGps is read after the list is built; it is only used by the click listener and
        // onStart, which both run later.
        fromGps = intent.getBooleanExtra("FROM_GPS", false);
    }

    @Override
    public void onStart(){
        super.onStart();

        // Logs a screen view under the same gps or 2nd screen name that the tap log uses.
        CalraLin calraLin = PushHelper.hashMapSvLog(fromGps ?
                "on_boarding_area_select_gps" : "on_boarding_area_select_2nd");
        ActionLogUploader.instance.upload(calraLin);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        fromGps = newIntent.getBooleanExtra("FROM_GPS", false);
    }
}
