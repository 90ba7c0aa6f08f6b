/*
 * Serializes each DEPRACATED_CalraLin to JSON with null fields left out and queues it in a
 * KinesisRecorder for the stream "ggm-android-aggregator", kept in the private
 * "kinesis-production" directory. submitPending sends this queue and the ActionLogUploader queue
 * together, each in its own background task. BehaviorLogger passes every record it builds to
 * upload here.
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

import app.util.CrashLogger;
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin;

public class AggregatorLogUploader {

    /**
     * Created when the class loads; the constructor reads GGMApplication.instance, so the
     * application must be set up before this class is first used.
     */
    public static AggregatorLogUploader instance = new AggregatorLogUploader();
    public CognitoCachingCredentialsProvider credentials;
    public KinesisRecorder recorder;
    public SubmitTask submitTask;

    public AggregatorLogUploader() {

        Context context = GGMApplication.instance.getApplicationContext();
        credentials = new CognitoCachingCredentialsProvider(
                context,
                "YOUR_AGGREGATOR_IDENTITY_POOL_ID",
                Regions.AP_NORTHEAST_1
        );

        recorder = new KinesisRecorder(
                context.getDir("kinesis-production", Context.MODE_PRIVATE),
                Regions.AP_NORTHEAST_1,
                credentials
        );

    }

    public void upload(DEPRACATED_CalraLin log) {
        String json = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // A serialization error is reported and leaves json null, so that log is dropped instead
        // of queued.
        try {
            json = mapper.writeValueAsString(log);
        } catch (JsonProcessingException e) {
            CrashLogger.crashlytics.recordException(e);
        }
        if( json != null ){
            recorder.saveRecord(json.getBytes(), "ggm-android-aggregator");
        }
    }

    public void submitPending() {
        // An AsyncTask can run only once, so a new task is made on every call and the field keeps
        // the latest one.
        submitTask = new SubmitTask();
        submitTask.execute();
        // Flushing the action log here means callers send both queues with this one call.
        ActionLogUploader.instance.flushTask = ActionLogUploader.instance.new FlushTask();
        ActionLogUploader.instance.flushTask.execute();
    }

    public class SubmitTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            if (credentials != null || recorder != null) {
                try {
                    recorder.submitAllRecords();
                } catch (AmazonClientException ace) {
                    CrashLogger.crashlytics.recordException(ace);
                }
            }
            return null;
        }
    }
}
