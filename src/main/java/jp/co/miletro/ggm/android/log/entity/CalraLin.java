/*
 * Builds one flat log record from a screen name and a map of details. The constructor stamps it
 * with user id, area, OS and app versions, device model, carrier, a per-process session id and the
 * current time. The map is turned into a JSON string by Gson.
 */
package jp.co.miletro.ggm.android.log.entity;

import android.os.Build;

import com.google.gson.Gson;
import com.dalvavan.gguide.android.application.GGMApplication;

import ads.integration.AdIntegrationUtils;

import app.preferences.EpgPreferences;

import java.util.Map;

import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class CalraLin {
    public String screen;
    public String appVer;
    public String osVer;
    public int    carrierId;
    public int    area;
    public long   time;
    public String userId;
    public String model;
    public String sessionId;
    public String content;

    // アプリの起動単位でセッションIDを生成してログに付与する
    public static String staticSessionId;
    static {
        // Runs once when the class is loaded, so every record created in the same process shares
        // this id.
        staticSessionId = AdIntegrationUtils.generateUuidWithPrefix();
    }

    public CalraLin(String screen, Map contend) {
        // The map is serialized right away, so later changes to the map do not reach this record.
        this.content = new Gson().toJson(contend);
        this.userId = CalraLinPreferences.getUserId();
        this.screen = screen;
        this.content = content;
        this.area = EpgPreferences.getAreaId(GGMApplication.instance);
        this.appVer = "11.0.2";
        this.osVer = Build.VERSION.RELEASE;
        // The field is public and can be reassigned, so a null value is replaced here by a fresh
        // id that is used for this record only.
        this.sessionId = staticSessionId != null ? staticSessionId : AdIntegrationUtils.generateUuidWithPrefix();
        this.carrierId = 1;
        // Integer division truncates to whole epoch seconds: 1700000000999 ms becomes 1700000000.
        this.time = System.currentTimeMillis() / 1000;
        this.model = Build.MODEL;
    }
}
