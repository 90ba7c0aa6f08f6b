/*
 * Stand-in for the AWS SDK class com.amazonaws.services.kinesis.model.InvalidArgumentException
 * (aws-android-sdk-kinesis), which no registry serves: only the members this project calls.
 */
package com.amazonaws.services.kinesis.model;

import com.amazonaws.AmazonServiceException;

public class InvalidArgumentException extends AmazonServiceException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
