/*
 * Shows a single-choice list of CS options from the favorite_cs_settings string array and, when
 * the choice has changed by the time the screen stops, turns it into the CS and CSP flags of a
 * FavoriteBroadCast. onCreate loads that object the same way as the broadcast settings screen,
 * reads the stored choice into both initialCsType and csType, and gives the list an adapter plus a
 * FavoriteCsItemClickListener that receives this activity. onStop compares csType with
 * initialCsType, sets the flags, uploads an action log and saves the object through
 * UserSettingAgent.
 */
package jp.co.miletro.ggm.android.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import app.ui.adapter2.CheckPanelAdapter;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import app.ui.listeners.FavoriteCsItemClickListener;
import app.calralin.ActionLogUploader;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;

public class FavoriteCsSettingsActivity extends ActivityBase {

    public ListView listView;
    public CheckPanelAdapter adapter;
    public FavoriteBroadCast favoriteBroadCast;
    /**
     * initialCsType keeps the stored choice from creation; csType starts equal to it and is the
     * value onStop acts on.
     */
    public int initialCsType;
    public int csType;

    // クラス読み込み時にインスタンスを生成する
    static {
        new FavoriteCsSettingsActivity();
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_favorite_cs_settings);
        String title = getString(R.string.broadcast_settings_favorite_title);
        normalHeader.setTitle(title);

        favoriteBroadCast = new FavoriteBroadCast();
        if(GGMApplication.instance.favoriteBroadCast != null){
            favoriteBroadCast = GGMApplication.instance.favoriteBroadCast;
        } else {
            favoriteBroadCast =  UserSettingAgent.getInstance().isAllFavBroadCast();
        }
        csType = UserSettingAgent.getInstance().getShowFavoriteCs();

        listView = (ListView) findViewById(R.id.settings_favorite_cs_list_view);
        initialCsType = UserSettingAgent.getInstance().getShowFavoriteCs();

        String[] optionList = getResources().getStringArray(R.array.favorite_cs_settings);

        ArrayList<String> list = new ArrayList<String>(Arrays.asList(optionList));

        /*
         * リストアダプタの生成
         */
        adapter = new CheckPanelAdapter(
                getApplicationContext(), initialCsType, list, R.layout.item_favorite_cs_settings);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new FavoriteCsItemClickListener(this));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        //設定が変更された場合は、アクションログを出力する
        if (initialCsType != csType) {
            // Maps the choice index to the two flags: 0 sets CS only, 1 sets CSP only, and any
            // other value, e.g. 2, clears both.
            switch (csType) {
                default:
                    //「選択しない」を選択
                    favoriteBroadCast.setCsp(false);
                    favoriteBroadCast.setCs(false);
                    break;
                case 0:
                    //「CS」を選択
                    favoriteBroadCast.setCs(true);
                    favoriteBroadCast.setCsp(false);
                    break;
                case 1:
                    //「CSP」を選択
                    favoriteBroadCast.setCsp(true);
                    favoriteBroadCast.setCs(false);
                    break;
            }

            //お気に入り番組編成種別のアクションログをupload
            String csList = favoriteBroadCast.getParseCsList();
            LinkedHashMap extras = new LinkedHashMap();
            extras.put("category", "event");
            extras.put("action", "change_favorite_cs_type");
            extras.put("csType", csList);
            CalraLin log = new CalraLin("favorite_si_type_settings", extras);

            ActionLogUploader.instance.upload(log);
            /*
             * Agentに値を設定
             */
            UserSettingAgent.getInstance().setAllFavoriteBroadCast(favoriteBroadCast);
        }
    }
}
