/*
 * Stand-in for the AWS Mobile SDK class KinesisRecorder (aws-android-sdk-kinesis), which no registry serves: only the
 * members this project calls. Records are kept on disk under the recorder's directory, one file per stream and one
 * line per record, so the logs can be read back; with no Kinesis service to reach, submitting keeps them there.
 */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class KinesisRecorder {
    private final File directory;
    private final Regions region;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        if (directory == null || region == null || credentialsProvider == null) {
            throw new IllegalArgumentException("directory, region and credentialsProvider must not be null");
        }
        this.directory = directory;
        this.region = region;
    }

    /** Appends the record to the stream's file (directory/streamName.records). */
    public synchronized void saveRecord(byte[] data, String streamName) {
        if (data == null || streamName == null || streamName.isEmpty()) {
            throw new IllegalArgumentException("data and streamName must not be empty");
        }
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(directory, streamName + ".records"), true)) {
            out.write(data);
            out.write('\n');
        } catch (IOException e) {
            throw new AmazonClientException("Unable to save the record", e);
        }
    }

    /** No Kinesis endpoint is reachable from here: the saved records stay, and the caller hears why. */
    public synchronized void submitAllRecords() {
        // This stub always throws, and it neither sends nor removes any saved record; the AWS
        // KinesisRecorder sends the saved records to Kinesis and deletes the ones it sends.
        throw new AmazonClientException("Unable to reach the Kinesis service in " + region.getName());
    }
}
