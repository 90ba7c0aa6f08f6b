package app.network;

public class FailFastErrorListener implements ApiRequest.ErrorListener {

    public final BatchRequest batch;

    public FailFastErrorListener(BatchRequest batch) {
        this.batch = batch;
    }

    @Override
    public void onFailure(Exception e) {
        // Only the first failure acts. It calls cancel() on every request in the batch and reports
        // onFailed once; later failures are ignored.
        synchronized(batch.lock) {
            if (!batch.failed) {
                batch.failed = true;
                for (ApiRequest request : batch.requests) {
                    request.cancel();
                }
                if (batch.completionListener != null)
                    batch.completionListener.onFailed(e);
            }
        }
    }
}
