package ads.gma.scar;

/**
 * Counts pending operations and runs the completion when all of them are done
 */
public class CompletionCounter {
    /**
     * Runs inside the lock, every time the count drops to zero or below.
     */
    public Runnable completion;
    public int count = 0;

    public CompletionCounter() {
        count = 0;
    }

    /**
     * This is a sync operation, it must remain synchronised
     */
    public synchronized void increment() {
        count++;
    }

    /**
     * Decrement the counter and run the completion once it reaches zero.
     * This is a sync operation, it must remain synchronised
     */
    public synchronized void decrement() {
        // From 1, a decrement runs the completion at 0. A further decrement, down to -1, runs it
        // again.
        count--;
        if (count <= 0) {
            if (completion != null) {
                completion.run();
            }
        }
    }
}
