/*
 * A SuspendBlock that ignores its arguments and throws the throwable it was built with. The outer
 * throw in invoke is never reached, because sneakyThrow throws first.
 */
package coroutines;

import coroutinecontext.Continuation;

public final class FailureBlock
implements SuspendBlock {
    public final Throwable exception;

    public FailureBlock(Throwable throwable) {
        this.exception = throwable;
    }

    @Override
    public final Object invoke(Object object, Continuation continuation) {
        throw sneakyThrow(this.exception);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
