/*
 * Chains the two steps of the Play in-app review. The request for ReviewInfo reports here, and
 * only a successful request leads to launchReviewFlow with its result.
 */
package app.epg.callback;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Receives the review flow request; once it succeeds the in-app review is launched over the
 * activity, and its completion is ignored.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final Activity activity;

    public ReviewFlowListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request is dropped silently; getResult is called only on success, since it
        // throws otherwise.
        if (task.isSuccessful()) {
            // CompleteNoOpListener.INSTANCE is one shared object, so no listener is made per
            // review.
            manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(CompleteNoOpListener.INSTANCE);
        }
    }
}
