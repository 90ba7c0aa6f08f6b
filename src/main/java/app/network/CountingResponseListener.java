/*
 * Wraps a response listener for a BatchRequest. Each response first goes to the delegate and then
 * counts toward the batch total.
 */
package app.network;

public class CountingResponseListener implements ApiRequest.ResponseListener {

    public final BatchRequest batch;
    public final ApiRequest.ResponseListener delegate;

    public CountingResponseListener(BatchRequest batch, ApiRequest.ResponseListener delegate) {
        this.batch = batch;
        this.delegate = delegate;
    }

    @Override
    public void onResponse(Object response) {
        delegate.onResponse(response);
        // With three requests in the batch, onCompleted fires right after the third response has
        // been delegated.
        if (++batch.completedCount == batch.requests.size() && batch.completionListener != null)
            batch.completionListener.onCompleted();
    }
}
