/*
 * Shared singleton Play Core completion listener that ignores the finished task, for callers that
 * need no result handling.
 */
package app.epg.callback;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class CompleteNoOpListener implements OnCompleteListener {
    public static final CompleteNoOpListener INSTANCE = new CompleteNoOpListener();

    @Override
    public final void onComplete(Task task) {
    }
}
