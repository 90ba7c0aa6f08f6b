/*
 * Serializes each CalraLin to JSON with null fields left out, turns string fields that hold JSON
 * objects back into nested objects, and queues the bytes in a KinesisRecorder for the stream
 * "prd-action-log-fs-stream". Queued records stay on disk until FlushTask calls submitAllRecords
 * on a background thread. AggregatorLogUploader.submitPending starts that task together with its
 * own, so both queues are sent at the same points. The static instance is built when the class
 * loads, so the application object must exist by then.
 */
package app.calralin;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalvavan.gguide.android.application.GGMApplication;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.CrashLogger;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

/**
 * Turns each CalraLin into JSON and queues it in its own KinesisRecorder directory, kept apart
 * from AggregatorLogUploader's. Creating the instance needs GGMApplication.instance to be set.
 */
public class ActionLogUploader {

    public static ActionLogUploader instance = new ActionLogUploader();
    public CognitoCachingCredentialsProvider credentials;
    public KinesisRecorder recorder;
    public FlushTask flushTask;

    public ActionLogUploader() {
        Context context = GGMApplication.instance.getApplicationContext();
        credentials = new CognitoCachingCredentialsProvider(
                context,
                "YOUR_ACTION_LOG_IDENTITY_POOL_ID",
                Regions.AP_NORTHEAST_1
        );
        recorder = new KinesisRecorder(
                context.getDir("ver-2-kinesis-production", Context.MODE_PRIVATE),
                Regions.AP_NORTHEAST_1,
                credentials
        );
    }

    /**
     * BehaviorLogをJSONにしてAWS(Kinesis)に送る関数
     * @param log BehaviorLogクラスのインスタンス達
     */
    public void upload(CalraLin log) {
        // A null log is ignored and nothing is queued.
        if (log == null) {
            return;
        }

        // A new mapper is built on each call; NON_NULL makes fields whose value is null absent
        // from the JSON rather than written as null.
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String json = null;
        try {

            // Converting to a tree first lets string values be replaced in place before the JSON
            // is written.
            JsonNode tree = mapper.valueToTree(log);

            // 文字列として埋め込まれたJSONをエスケープなしのオブジェクトに戻す
            // Only string values that parse as a JSON object are replaced. For example,
            // {"a":"{\"b\":1}"} becomes {"a":{"b":1}}, while other strings keep their escapes.
            json = mapper.writeValueAsString(unwrapEmbeddedJson(mapper, tree));

        } catch (JsonProcessingException e) {
            // On a serialization error the exception is reported and json stays null, so nothing
            // is queued for this log.
            CrashLogger.crashlytics.recordException(e);
        }

        if (json != null) {
            // getBytes uses the platform default charset, which is UTF-8 on Android; saveRecord
            // keeps the record locally until submitAllRecords runs.
            this.recorder.saveRecord(json.getBytes(), "prd-action-log-fs-stream");
        }
    }

    /**
     * Walks the tree depth first and returns the node the caller should put in its place. Objects
     * and arrays are edited in place and returned, text that parses as a JSON object comes back as
     * a new parsed node, and anything else is returned unchanged. A parsed node is not walked
     * again, so strings inside it keep their escapes.
     */
    private static JsonNode unwrapEmbeddedJson(ObjectMapper mapper, JsonNode node) {
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            // Names are copied out first so fields are replaced only after the iteration over them
            // has finished.
            List<String> names = new ArrayList<String>();
            Iterator<String> it = object.fieldNames();
            while (it.hasNext()) {
                names.add(it.next());
            }
            for (String name : names) {
                object.set(name, unwrapEmbeddedJson(mapper, object.get(name)));
            }
        } else if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, unwrapEmbeddedJson(mapper, array.get(i)));
            }
        } else if (node.isTextual()) {
            String text = node.asText();
            // Only text starting with { and ending with } is tried, so an array string such as
            // "[1,2]" stays a string.
            if (text.startsWith("{") && text.endsWith("}")) {
                try {
                    return mapper.readTree(text);
                } catch (IOException e) {
                    // Text such as "{not json}" fails to parse and stays a plain string.
                    return node;
                }
            }
        }
        return node;
    }

    /**
     * Being an inner class, it needs an outer instance, created as ActionLogUploader.instance.new
     * FlushTask(); an AsyncTask runs only once, so a new task is made for each flush.
     */
    public class FlushTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            if (credentials != null && recorder != null) {
                try {
                    // The network work runs here on the background thread; a client error is
                    // reported and the task still ends normally.
                    recorder.submitAllRecords();
                } catch (AmazonClientException ace) {
                    CrashLogger.crashlytics.recordException(ace);
                }
            }
            return null;
        }
    }
}
