/*
 * Drives the continuation classes by hand: each holds an Owner, and resumeWithValue stores the
 * incoming value and then re-enters that owner, or returns COROUTINE_SUSPENDED when the step does
 * not go on. Helpers in ContinuationHelpers attach an owner to a continuation and suspend, and a
 * later resumeWithValue carries on with the value it is given.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import dispatch.Dispatcher;
import intrinsics.Suspension;
import java.io.IOException;
import org.junit.Test;
import owners.Owner;

public class ContinuationTest {

    @Test
    public void aHandedInOwnerIsReEnteredWithTheResumeBitSet() {
        Object[] entered = new Object[1];
        Owner owner = (value, continuation) -> {
            entered[0] = continuation;
            return "went on";
        };
        LoopContinuation loop = new LoopContinuation(owner, null);
        // Label 1 stands for a continuation already past one suspension; resuming sets the high
        // bit on top, 0x80000000 | 1 giving 0x80000001, and hands the continuation itself to the
        // owner.
        loop.label = 1;
        assertEquals("went on", loop.resumeWithValue(7));
        assertSame(loop, entered[0]);
        assertEquals(7, loop.value);
        assertEquals(0x80000001, loop.label);

        // Here the owner's return value is not passed on: resuming yields COROUTINE_SUSPENDED and
        // only records 3 in result.
        ResultContinuation result = new ResultContinuation((value, continuation) -> "dropped", null);
        assertSame(Suspension.COROUTINE_SUSPENDED, result.resumeWithValue(3));
        assertEquals(3, result.result);
    }

    @Test
    public void heldOwnersSuspendThenGoOnWithTheResumedValue() {
        ChannelContinuation channel = new ChannelContinuation(null);
        // receive suspends on the continuation; resuming then returns the value and leaves label
        // at 1, the step after the receive.
        assertSame(Suspension.COROUTINE_SUSPENDED, ContinuationHelpers.receive(null, channel));
        assertEquals("received", channel.resumeWithValue("received"));
        assertEquals(1, channel.label);

        SelectContinuation select = new SelectContinuation(null);
        // The select owner is held on the continuation and marked active; resuming with 2 runs it,
        // giving "selected 2".
        ContinuationHelpers.select(null, (value, continuation) -> "selected " + value, true, select);
        assertTrue(select.active);
        assertEquals("selected 2", select.resumeWithValue(2));

        // The owner suspends when first run with null, and the later resume returns the given
        // value.
        CallbackContinuation callback = new CallbackContinuation(new Dispatcher(0), null);
        assertSame(Suspension.COROUTINE_SUSPENDED, callback.owner.resume(null, callback));
        assertEquals("called back", callback.resumeWithValue("called back"));

        ErrorContinuation error = new ErrorContinuation(null);
        IOException failure = new IOException("saved");
        // fail stores the exception and suspends; resuming then throws that same stored exception,
        // unwrapped.
        assertSame(Suspension.COROUTINE_SUSPENDED, ContinuationHelpers.fail(failure, null, null, error));
        assertSame(failure, assertThrows(IOException.class, () -> error.resumeWithValue(null)));

        // A channel continuation that never went through receive refuses to resume with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new ChannelContinuation(null).resumeWithValue("too early"));
    }

    @Test
    public void failureBlockThrowsItsExceptionUnwrapped() {
        IOException checked = new IOException("checked");
        // The checked exception escapes invoke itself rather than being wrapped in an unchecked
        // one.
        assertSame(checked, assertThrows(IOException.class, () -> new FailureBlock(checked).invoke(null, null)));
    }

    @Test
    public void stateUpdaterSwapsTheHolderState() {
        StateHolder holder = new StateHolder();
        // STATE_UPDATER acts on the holder's state field, so compareAndSet from null succeeds and
        // get reads the new value.
        assertTrue(StateHolder.STATE_UPDATER.compareAndSet(holder, null, "set"));
        assertEquals("set", StateHolder.STATE_UPDATER.get(holder));
    }
}
