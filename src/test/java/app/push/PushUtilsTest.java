/*
 * Exercises the static helpers of PushUtils under Robolectric: building the map handed to the push
 * listener from a PushMessage, validating a component dependency graph, submitting and awaiting
 * tasks, checking byte ranges, wrapping and rethrowing failures, boxing classes, sizing hash
 * capacities and building error-info lists. Each test makes its own inputs, so the tests share no
 * state and may run in any order.
 */
package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import components.Component;
import components.Dependency;
import components.DependencyCycleException;
import intrinsics.ClassReference;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import model.PushMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import results.ErrorResult;
import tasks.Task;
import tasks.TaskExecutors;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

    /**
     * Title, content and source 6 are fixed, so tests vary only the type and the raw extras
     * string; the "pushSourceType" checks depend on that 6.
     */
    private static PushMessage message(int type, String extras) {
        PushMessage message = new PushMessage();
        message.title = "Hi";
        message.content = "Body";
        message.type = type;
        message.source = 6;
        message.extras = extras;
        return message;
    }

    @Test
    public void notificationMapCarriesTheMessageAndParsedExtras() {
        // The extras string is parsed as JSON into a map, so {"k":"v"} comes back as a one-entry
        // map rather than as text.
        HashMap map = PushUtils.buildNotificationMap(message(3, "{\"k\":\"v\"}"));
        assertEquals("Hi", map.get("title"));
        assertEquals("Body", map.get("content"));
        assertEquals(3, map.get("pushType"));
        assertEquals(6, map.get("pushSourceType"));
        assertEquals(Collections.singletonMap("k", "v"), map.get("extras"));
        // "payload" must exist as a key even though it holds null, so a caller checking
        // containsKey finds it.
        assertTrue(map.containsKey("payload"));
        assertNull(map.get("payload"));
        assertEquals(0, map.get("notifyId"));
    }

    @Test
    public void notificationMapRefusesUnknownTypesAndDropsBadExtras() {
        // Type 4 makes buildNotificationMap throw NullPointerException while types 1 and 3 are
        // accepted; malformed extras do not fail the call but leave "extras" mapped to null.
        assertThrows(NullPointerException.class, () -> PushUtils.buildNotificationMap(message(4, "{}")));
        HashMap map = PushUtils.buildNotificationMap(message(1, "{not json"));
        assertTrue(map.containsKey("extras"));
        assertNull(map.get("extras"));
    }

    interface A {
    }

    interface B {
    }

    /**
     * Each needed class becomes a Dependency with both int arguments 0, and the component provides
     * exactly one class under the given type value.
     */
    private static Component component(Class provided, int type, Class... needs) {
        Set<Dependency> dependencies = new java.util.HashSet<>();
        for (Class need : needs) {
            dependencies.add(new Dependency(need, 0, 0));
        }
        return new Component(Collections.singleton(provided), type, dependencies);
    }

    @Test
    public void componentGraphIsCheckedForCyclesAndDuplicateValues() {
        // A needs B and B needs nothing, so the graph has no cycle and validation returns
        // normally.
        PushUtils.validateComponentGraph(new ArrayList(Arrays.asList(component(A.class, 0, B.class), component(B.class, 0))));
        // A needing B and B needing A form a cycle; the message starts by listing the components
        // in it.
        DependencyCycleException cycle = assertThrows(DependencyCycleException.class, () -> PushUtils.validateComponentGraph(
                new ArrayList(Arrays.asList(component(A.class, 0, B.class), component(B.class, 0, A.class)))));
        assertTrue(cycle.getMessage(), cycle.getMessage().startsWith("Dependency cycle detected: [Component<"));
        assertThrows(IllegalArgumentException.class, () -> PushUtils.validateComponentGraph(
                new ArrayList(Arrays.asList(component(A.class, 0), component(A.class, 0)))));
        // The same duplicate provider of A passes with type 1 although it was refused with type 0,
        // so the duplicate check depends on the component type.
        PushUtils.validateComponentGraph(new ArrayList(Arrays.asList(component(A.class, 1), component(A.class, 1))));
    }

    @Test
    public void tasksCompleteAndAreAwaited() throws Exception {
        // With the DIRECT executor the result is read straight after submission, and the test
        // expects it to be there already.
        Task submitted = PushUtils.submitCallable(TaskExecutors.DIRECT, () -> "done");
        assertEquals("done", PushUtils.getResultOrThrow(submitted));
        assertEquals("x", PushUtils.getResultOrThrow(PushUtils.completedTask("x")));

        // A checked exception from the callable comes out of getResultOrThrow wrapped in
        // ExecutionException, with the original kept as the cause.
        Task failing = PushUtils.submitCallable(TaskExecutors.DIRECT, (Callable) () -> {
            throw new IOException("boom");
        });
        ExecutionException failure = assertThrows(ExecutionException.class, () -> PushUtils.getResultOrThrow(failing));
        assertEquals("boom", failure.getCause().getMessage());

        // Off the main thread, awaiting blocks until another thread completes the task.
        Task later = new Task();
        // awaitTask runs on a pool thread because it refuses the main thread; its checked
        // exceptions are rewrapped since a Supplier cannot throw them.
        CompletableFuture<Object> awaited = CompletableFuture.supplyAsync(() -> {
            try {
                return PushUtils.awaitTask(later);
            } catch (Exception exception) {
                throw new RuntimeException(exception);
            }
        });
        // The 50 ms pause gives awaitTask time to block, and a future that is still not done shows
        // it waits rather than returning early.
        Thread.sleep(50);
        assertFalse(awaited.isDone());
        // Completing the task from the test thread releases the waiting pool thread; the 5 s bound
        // keeps a hang from stalling the suite.
        later.setResult("late");
        assertEquals("late", awaited.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void awaitingRefusesTheMainThreadAndTimesOut() throws Exception {
        // On the test's own thread, which Robolectric treats as the main thread, awaitTask throws
        // IllegalStateException at once instead of blocking.
        assertThrows(IllegalStateException.class, () -> PushUtils.awaitTask(new Task()));
        // The timed variant runs on a pool thread so the main-thread check does not fire first; 20
        // ms pass on a task nobody completes, giving TimeoutException.
        CompletableFuture<Void> timedOut = CompletableFuture.runAsync(() -> assertThrows(TimeoutException.class,
                () -> PushUtils.awaitTaskWithTimeout(new Task(), 20, TimeUnit.MILLISECONDS)));
        // get rethrows any assertion failure raised on the pool thread, so it fails this test.
        timedOut.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void byteRangesAreComparedAndChecked() {
        byte[] a = {1, 2, 3, 4};
        byte[] b = {9, 2, 3, 9};
        // Offsets 1 and 1 with length 2 compare {2,3} with {2,3}; offsets 0 and 0 compare {1,2}
        // with {9,2} and differ at the first byte.
        assertTrue(PushUtils.regionEquals(1, 1, 2, a, b));
        assertFalse(PushUtils.regionEquals(0, 0, 2, a, b));
        assertThrows(NullPointerException.class, () -> PushUtils.regionEquals(0, 0, 1, null, b));
        // With 10 as the length, offset 8 and count 2 end exactly at 10 and pass; count 3 would
        // reach 11 and a negative offset is refused the same way.
        PushUtils.checkOffsetAndCount(10, 8, 2);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PushUtils.checkOffsetAndCount(10, 8, 3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PushUtils.checkOffsetAndCount(10, -1, 1));
    }

    @Test
    public void failureIsRethrownAsIs() {
        Exception checked = new IOException("io");
        // The ErrorResult holds the very exception passed in, not a copy or wrapper.
        ErrorResult result = PushUtils.failure(checked);
        assertSame(checked, result.error);
        // A value that is not an ErrorResult passes through throwIfFailed with no effect.
        PushUtils.throwIfFailed("fine");
        // The checked IOException is thrown as is rather than wrapped, so it is caught as
        // Throwable and compared by identity; falling through means nothing was thrown.
        try {
            PushUtils.throwIfFailed(result);
        } catch (Throwable thrown) {
            assertSame(checked, thrown);
            return;
        }
        throw new AssertionError("not thrown");
    }

    @Test
    public void everyPrimitiveIsBoxed() {
        // void maps to Void, and a class that is not primitive, such as String, comes back
        // unchanged.
        Class[] primitives = {double.class, int.class, byte.class, char.class, long.class, void.class, boolean.class, float.class, short.class, String.class};
        Class[] boxed = {Double.class, Integer.class, Byte.class, Character.class, Long.class, Void.class, Boolean.class, Float.class, Short.class, String.class};
        for (int i = 0; i < primitives.length; i++) {
            assertEquals(boxed[i], PushUtils.toBoxedClass(new ClassReference(primitives[i])));
        }
    }

    @Test
    public void hashCapacityKeepsTheLoadFactor() {
        // 2 gives 3 and 12 gives 17, leaving room above the entry count; -1 is returned unchanged
        // and 1 << 30 saturates at Integer.MAX_VALUE instead of overflowing.
        assertArrayEquals(new int[] {-1, 3, 17, Integer.MAX_VALUE},
                new int[] {PushUtils.hashCapacity(-1), PushUtils.hashCapacity(2), PushUtils.hashCapacity(12), PushUtils.hashCapacity(1 << 30)});
    }

    @Test
    public void errorInfoListsTheErrorItsTypeAndCause() {
        // The list holds the error's toString, then its simple class name, then a line giving the
        // cause first and the error's own stack trace after it.
        List info = PushUtils.buildErrorInfo(new IllegalStateException("bad", new IOException("root")));
        assertEquals("java.lang.IllegalStateException: bad", info.get(0));
        assertEquals("IllegalStateException", info.get(1));
        assertTrue((String) info.get(2), ((String) info.get(2)).startsWith("Cause: java.io.IOException: root, Stacktrace: java.lang.IllegalStateException: bad"));
    }
}
