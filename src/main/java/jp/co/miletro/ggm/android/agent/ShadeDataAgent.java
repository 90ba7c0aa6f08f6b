/*
 * Downloads a tab-separated list of program records with Volley, keeps the accepted rows in one
 * shared instance, and answers lookups against them. loadShade starts at most one request at a
 * time, which it tracks in mLoadRequest. Its success listener parses each line into a
 * ProgramRecord, replaces mShadeDataList and passes the list to
 * IShadeDataHolderCallbacks.onLoaded, while Volley errors go to onFailed. getShadeDataList,
 * getShadeDataString and isEventDetailExists all read the stored list, so they see null or nothing
 * until a load has succeeded. cancelLoad clears the pending request so that a later loadShade can
 * start a new one.
 */
package jp.co.miletro.ggm.android.agent;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.regex.Pattern;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.epg.EpgEvent;

import app.network.CharsetStringRequest;
import app.network.RequestQueueHolder;
import app.push.util.PushHelper;
import app.schedule.ProgramRecord;
import app.util.LinkUtil;

public class ShadeDataAgent {
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance is the
     * only way to reach it and every caller shares one stored list and one pending request.
     */
    private static final ShadeDataAgent INSTANCE = new ShadeDataAgent();
    /**
     * Null until the first non-empty response is parsed. Each later successful load replaces it as
     * a whole, and an empty response leaves the previous list in place.
     */
    private ArrayList<ProgramRecord> mShadeDataList = null;
    /**
     * Non-null only while a request is queued. Both listeners and cancelLoad reset it, and
     * loadShade refuses to start another request while it is set.
     */
    private Request mLoadRequest = null;

    // リトライ(回数)
    private static final int MAX_NUM_RITRIES = 2;
    // リトライ(タイムアウト)
    private static final int TIMEOUT_MILLISEC = 60 * 1000;
    // リトライ(バックオフ時間)
    private static final float BACKOFF_MULTIPLIER = 1.5f;

    public static ShadeDataAgent getInstance() {
        return ShadeDataAgent.INSTANCE;
    }

    private ShadeDataAgent() {
    }

    /**
     * A cancelled Volley request delivers to neither listener, so the callbacks of the cancelled
     * load never fire. Clearing the field lets the next loadShade call queue a fresh request.
     */
    public void cancelLoad() {
        if (mLoadRequest != null) {
            mLoadRequest.cancel();
            mLoadRequest = null;
        }
    }

    /**
     * Returns the stored list object itself, the same one that isEventDetailExists searches.
     */
    public ArrayList<ProgramRecord> getShadeDataList() {
        return mShadeDataList;
    }

    /**
     * 読み込んだシェードデータをカンマ区切りのテキストに変換する
     * @return シェードデータをテキスト化したもの。未読み込みの場合は null
     */
    public String getShadeDataString() {
        // Returns null only before any load has succeeded; a load that accepted no rows yields an
        // empty string instead.
        if (mShadeDataList == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Writes one line per record with the columns in the order start, end, description, id,
        // title and hashtag1 to hashtag8. Each value is followed by a comma except the last, which
        // ends with a newline, so two records give two newline-terminated lines.
        for (ProgramRecord r : mShadeDataList) {
            sb.append(new StringBuffer()
                    .append(r.startTime).append(",")
                    .append(r.endTime).append(",")
                    .append(r.description).append(",")
                    .append(r.id).append(",")
                    .append(r.title).append(",")
                    .append(r.hashtag1).append(",")
                    .append(r.hashtag2).append(",")
                    .append(r.hashtag3).append(",")
                    .append(r.hashtag4).append(",")
                    .append(r.hashtag5).append(",")
                    .append(r.hashtag6).append(",")
                    .append(r.hashtag7).append(",")
                    .append(r.hashtag8).append("\n")
            );
        }
        return sb.toString();
    }

    /**
     * A record matches when its description equals the event's program ID, or when its id and
     * title equal the event's service ID and event ID together. A null ID on the event skips the
     * test that uses it, and a list that was never loaded gives false.
     */
    public boolean isEventDetailExists(EpgEvent epgEvent) {
        if (mShadeDataList == null) {
            return false;
        }

        for (ProgramRecord r : mShadeDataList) {
            // The program-ID test is tried first for each record, and either test succeeding ends
            // the search at once.
            String pid0 = epgEvent.getProgramId();
            if (pid0 != null && pid0.equals(r.description)) {
                return true;
            }
            String sid0 = epgEvent.getServiceId();
            String eid0 = epgEvent.getEventId();
            if (sid0 != null && eid0 != null && sid0.equals(r.id) && eid0.equals(r.title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports onLoaded(null) at once for a null URL or an unparsable one and leaves the stored
     * list untouched. The URL goes through LinkUtil.toHttps before parsing. If a request is
     * already pending, the call does nothing and the callbacks passed in this call are never
     * invoked.
     */
    public void loadShade(String url, final IShadeDataHolderCallbacks callbacks) {
        if (url == null) {
            if (callbacks != null) {
                callbacks.onLoaded(null);
            }
            return;
        }
        Uri uri = Uri.parse(LinkUtil.toHttps(url));
        if (uri == null) {
            if (callbacks != null) {
                callbacks.onLoaded(null);
            }
            return;
        }
        if (mLoadRequest == null) {
            Request request = new CharsetStringRequest(
                    uri.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared first so that a callback which calls loadShade again can
                            // start a new request.
                            mLoadRequest = null;
                            // An empty body yields onLoaded(null) and keeps the previous
                            // mShadeDataList.
                            if (response == null || response.length() == 0) {
                                if (callbacks != null) {
                                    callbacks.onLoaded(null);
                                }
                                return;
                            }
                            ArrayList<ProgramRecord> list = new ArrayList<>();
                            String[] lines = response.split("\n");
                            for (String line : lines) {
                                ProgramRecord record = null;
                                try {
                                    // 1行はタブ区切りの13項目
                                    String[] columns = line.split("\t", -1);
                                    // The -1 limit keeps trailing empty columns, so a row whose
                                    // last hashtags are blank still splits into 13 parts; without
                                    // it "a\tb\t\t" would give 2 parts instead of 4. Rows with any
                                    // other column count are skipped.
                                    if (columns.length == 13) {
                                        String start = columns[0].trim();
                                        String end = columns[1].trim();
                                        Pattern timePattern = ProgramRecord.digitsPattern;
                                        // Both times must be exactly 14 characters long and
                                        // contain a match of ProgramRecord.digitsPattern. find()
                                        // only needs the pattern to occur somewhere in the string,
                                        // not across all of it.
                                        if (start.length() == 14 && end.length() == 14
                                                && timePattern.matcher(start).find()
                                                && timePattern.matcher(end).find()) {
                                            ProgramRecord parsed = new ProgramRecord();
                                            parsed.startTime = parsed.parseDateTime(start);
                                            parsed.endTime = parsed.parseDateTime(end);
                                            parsed.description = columns[2].trim();
                                            parsed.id = columns[3].trim();
                                            parsed.title = columns[4].trim();
                                            parsed.hashtag1 = columns[5].trim();
                                            parsed.hashtag2 = columns[6].trim();
                                            parsed.hashtag3 = columns[7].trim();
                                            parsed.hashtag4 = columns[8].trim();
                                            parsed.hashtag5 = columns[9].trim();
                                            parsed.hashtag6 = columns[10].trim();
                                            parsed.hashtag7 = columns[11].trim();
                                            parsed.hashtag8 = columns[12].trim();
                                            // 番組ID、またはサービスIDとイベントIDの組のどちらか一方だけを持つ行を有効とする
                                            boolean hasProgramId = parsed.description != null && parsed.description.length() > 0;
                                            boolean hasServiceId = parsed.id != null && parsed.id.length() > 0;
                                            boolean hasEventId = parsed.title != null && parsed.title.length() > 0;
                                            // Example: a description of "P1" with a blank id and
                                            // title is kept, and "P1" with an id of "S1" is
                                            // rejected. A blank description is kept only if both
                                            // the id, such as "S1", and the title, such as "E1",
                                            // are present.
                                            boolean keyValid = hasProgramId
                                                    ? (!hasServiceId && !hasEventId)
                                                    : (hasServiceId && hasEventId);
                                            // parsed.isValid() adds its own checks on top of the
                                            // key rule. A row that fails either check is dropped
                                            // without any error being reported.
                                            if (keyValid && parsed.isValid()) {
                                                record = parsed;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while splitting or parsing one line drops only
                                    // that line, and the remaining lines are still read.
                                    record = null;
                                }
                                if (record != null) {
                                    list.add(record);
                                }
                            }
                            // The new list replaces the old one even when every row was rejected,
                            // which leaves an empty list rather than null.
                            mShadeDataList = list;
                            if (callbacks != null) {
                                callbacks.onLoaded(list);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Cleared before reporting, so a retry started from onFailed can queue
                            // a new request. PushHelper.toGgmError converts the Volley error into
                            // the DEPRECATED_GgmError that the callback takes.
                            mLoadRequest = null;
                            if (callbacks != null) {
                                DEPRECATED_GgmError ggmError = PushHelper.toGgmError(error);
                                callbacks.onFailed(ggmError);
                            }
                        }
                    }
            );

            // タイムアウトとリトライの設定
            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MILLISEC, MAX_NUM_RITRIES, BACKOFF_MULTIPLIER));

            // DefaultRetryPolicy starts with a 60-second timeout, allows 2 retries and adds 1.5
            // times the current timeout on each retry. That gives 60 s, 150 s and 375 s for the
            // three attempts. The request is stored before it is queued so that cancelLoad can
            // reach it and loadShade sees it as pending.
            mLoadRequest = request;
            RequestQueueHolder.getInstance(GGMApplication.instance.getApplicationContext()).requestQueue.add(request);
        }
    }

    /**
     * onLoaded receives either the freshly parsed list, which may be empty, or null for a null
     * URL, an unparsable URL or an empty body. onFailed receives only Volley errors.
     */
    public interface IShadeDataHolderCallbacks {
        void onLoaded(ArrayList<ProgramRecord> dataList);

        void onFailed(DEPRECATED_GgmError error);
    }
}
