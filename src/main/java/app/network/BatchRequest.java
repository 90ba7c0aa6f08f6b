/*
 * Holds the shared state for a group of ApiRequests: their response listeners, a completion
 * counter, a failure flag, a callback and a lock. The counting and fail-fast listeners update this
 * state.
 */
package app.network;

import java.util.ArrayList;

public class BatchRequest {

    public final Object lock = new Object();

    public interface BatchCallback {
        void onCompleted();
        void onFailed(Exception e);
    }

    public BatchCallback completionListener = null;

    public ArrayList<ApiRequest> requests = new ArrayList<>();
    public ArrayList<ApiRequest.ResponseListener> responseListeners = new ArrayList<>();
    public int completedCount = 0;
    public boolean failed = false;

}
