/*
 * A thread can wait on latch; the count of 1 means the first callback releases it and later
 * callbacks change nothing.
 */
package tasks;

import java.util.concurrent.CountDownLatch;

// Releases its latch when the task it listens to ends, whichever way.
public final class LatchListener implements OnSuccessListener, OnFailureListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onSuccess(Object result) {
        this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.latch.countDown();
    }
}
