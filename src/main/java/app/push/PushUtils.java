/*
 * Collects static helpers used across push and task code, plus abstract hooks that subclasses
 * implement. validateComponentGraph indexes components by provided interface, links dependency
 * edges, then peels away nodes with no remaining dependents to prove the graph is acyclic. The
 * task helpers create completed or executor-backed tasks and block a worker thread on them, with
 * getResultOrThrow turning the final state into a value or an exception. failure and throwIfFailed
 * form a pair: one wraps a throwable in ErrorResult, the other rethrows it unchanged. The rest
 * convert push messages, errors and primitive classes into plain values and check byte ranges.
 */
package app.push;

import tasks.CallableRunnable;
import tasks.CompletionForwarder;
import tasks.LatchListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskExecutor;
import tasks.TaskExecutors;
import tasks.TaskQueue;

import intrinsics.ClassReference;

import json.JsonParseException;

import json.JsonParser;

import preconditions.Preconditions;

import intrinsics.ParamCheck;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import reflection.KClass;

import model.PushMessage;

import results.ErrorResult;

import components.Component;
import components.ComponentKey;
import components.ComponentNode;
import components.Dependency;
import components.DependencyCycleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import messages.Field;
import messages.Message;
import messages.Request;

public abstract class PushUtils {
    // Links every component to the providers of its direct dependencies and
    // fails when the resulting graph cannot be fully ordered.
    public static void validateComponentGraph(ArrayList components) {
        Set providerNodes;
        // Maps each ComponentKey to the set of nodes providing it, presized to the component
        // count; one node per component is shared across all the keys it provides.
        HashMap nodesByKey = new HashMap(components.size());
        Iterator componentIterator = components.iterator();
        while (componentIterator.hasNext()) {
            Component component = (Component) componentIterator.next();
            ComponentNode componentNode = new ComponentNode(component);
            Iterator interfaceIterator = component.providedInterfaces.iterator();
            while (interfaceIterator.hasNext()) {
                // Type 0 components are keyed with a false flag and allow one provider per
                // interface; every other type uses a true flag and may gather several providers
                // under the same key.
                boolean isValue = component.type == 0;
                Class providedClass = (Class) interfaceIterator.next();
                ComponentKey componentKey = new ComponentKey(providedClass, !isValue);
                if (!nodesByKey.containsKey(componentKey)) {
                    nodesByKey.put(componentKey, new HashSet());
                }
                Set providers = (Set) nodesByKey.get(componentKey);
                // A second type 0 provider for the same interface throws; for example two type 0
                // components both providing Foo fail here, while two components of another type
                // both land in the set.
                if (providers.isEmpty() || !isValue) {
                    providers.add(componentNode);
                } else {
                    throw new IllegalArgumentException("Multiple components provide " + providedClass + ".");
                }
            }
        }
        // Second pass: with every provider known, each node is linked to the providers of its
        // dependencies in both directions.
        Iterator nodeSetIterator = nodesByKey.values().iterator();
        while (nodeSetIterator.hasNext()) {
            for (ComponentNode node : (Set<ComponentNode>) nodeSetIterator.next()) {
                Iterator dependencyIterator = node.component.dependencies.iterator();
                while (dependencyIterator.hasNext()) {
                    Dependency dependency = (Dependency) dependencyIterator.next();
                    // Only dependencies with injection 0 become edges. A dependency of type 2 is
                    // looked up under the flagged key, so it connects to every provider in that
                    // set.
                    if (dependency.injection == 0) {
                        boolean isSet = dependency.type == 2;
                        ComponentKey dependencyKey = new ComponentKey(dependency.interfaceClass, isSet);
                        // A dependency that no component provides is skipped rather than reported.
                        if (nodesByKey.containsKey(dependencyKey) && (providerNodes = (Set) nodesByKey.get(dependencyKey)) != null) {
                            Iterator providerIterator = providerNodes.iterator();
                            while (providerIterator.hasNext()) {
                                ComponentNode provider = (ComponentNode) providerIterator.next();
                                node.dependencies.add(provider);
                                provider.dependents.add(node);
                            }
                        }
                    }
                }
            }
        }
        // Gathers the distinct nodes, since one node can sit under several keys.
        HashSet allNodes = new HashSet();
        Iterator valueIterator = nodesByKey.values().iterator();
        while (valueIterator.hasNext()) {
            allNodes.addAll((Set) valueIterator.next());
        }
        // Roots are nodes that nothing depends on, so they can be removed first.
        HashSet roots = new HashSet();
        Iterator allNodesIterator = allNodes.iterator();
        while (allNodesIterator.hasNext()) {
            ComponentNode candidate = (ComponentNode) allNodesIterator.next();
            if (candidate.dependents.isEmpty()) {
                roots.add(candidate);
            }
        }
        // Each removed root detaches itself from its dependencies, and a dependency whose last
        // dependent is gone becomes a new root. Nodes on a cycle never reach zero dependents, so
        // they are never counted; for A depending on B and B on A, neither is a root and visited
        // stays 0.
        int visited = 0;
        while (!roots.isEmpty()) {
            ComponentNode current = (ComponentNode) roots.iterator().next();
            roots.remove(current);
            visited++;
            Iterator dependencyNodeIterator = current.dependencies.iterator();
            while (dependencyNodeIterator.hasNext()) {
                ComponentNode dependencyNode = (ComponentNode) dependencyNodeIterator.next();
                dependencyNode.dependents.remove(current);
                if (dependencyNode.dependents.isEmpty()) {
                    roots.add(dependencyNode);
                }
            }
        }
        // Any shortfall against the input size raises the cycle error.
        if (visited != components.size()) {
            ArrayList cycleComponents = new ArrayList();
            Iterator remainingIterator = allNodes.iterator();
            while (remainingIterator.hasNext()) {
                ComponentNode remaining = (ComponentNode) remainingIterator.next();
                // Only nodes with edges on both sides are listed; a leaf that a cycle depends on
                // keeps its dependents but has no dependencies, so it is left out.
                if (!remaining.dependents.isEmpty() && !remaining.dependencies.isEmpty()) {
                    cycleComponents.add(remaining.component);
                }
            }
            throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycleComponents.toArray()));
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged; the RuntimeException return type lets callers write throw rethrow(...) for
        // flow analysis.
        throw (T) thrown;
    }

    public abstract void copyFields(Field field, Field field2);

    /**
     * Does nothing by default, unlike the abstract hooks around it.
     */
    public void onStateChanged(boolean state) {
    }

    public abstract void onThreadAssigned(Field field, Thread thread);

    public abstract void setEnabled(boolean enabled);

    /**
     * Compares byteCount bytes of a from aOffset with b from bOffset and stops at the first
     * mismatch. A byteCount of zero or less returns true without touching the arrays, and ranges
     * past either end raise ArrayIndexOutOfBoundsException. Example: a={1,2,3}, b={9,2,3}, offsets
     * 1 and 1, count 2 compares 2 with 2 and 3 with 3 and returns true.
     */
    public static final boolean regionEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        ParamCheck.checkNotNull(a, "a");
        ParamCheck.checkNotNull(b, "b");
        int index = 0;
        while (true) {
            if (index >= byteCount) {
                return true;
            }
            if (a[index + aOffset] != b[index + bOffset]) {
                return false;
            }
            index++;
        }
    }

    /**
     * Blocks the calling worker thread until the task finishes, then returns its result or throws
     * as getResultOrThrow decides. The main-thread check runs first, so a null task on the main
     * thread reports the thread error rather than the null.
     */
    public static Object awaitTask(Task task) throws InterruptedException, ExecutionException {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Preconditions.checkNotNull(task, "Task must not be null");
            // An already finished task returns at once without registering any listener.
            if (task.isComplete()) {
                return getResultOrThrow(task);
            }
            // The latch listener is registered for completion, success and failure, each step
            // followed by notifyIfComplete, and the thread then waits on the listener's latch.
            LatchListener latchListener = new LatchListener();
            TaskExecutor taskExecutor = TaskExecutors.DIRECT;
            task.addListener(taskExecutor, latchListener);
            TaskQueue queue = task.queue;
            queue.add(new CompletionForwarder(taskExecutor, (OnSuccessListener) latchListener));
            task.notifyIfComplete();
            queue.add(new CompletionForwarder(taskExecutor, (OnFailureListener) latchListener));
            task.notifyIfComplete();
            latchListener.latch.await();
            return getResultOrThrow(task);
        }
        throw new IllegalStateException("Must not be called on the main application thread");
    }

    /**
     * Uses the same registration as awaitTask, but a latch that does not open within timeout in
     * timeUnit ends in TimeoutException; this method does not cancel the task.
     */
    public static Object awaitTaskWithTimeout(Task task, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Preconditions.checkNotNull(task, "Task must not be null");
            Preconditions.checkNotNull(timeUnit, "TimeUnit must not be null");
            if (task.isComplete()) {
                return getResultOrThrow(task);
            }
            LatchListener latchListener = new LatchListener();
            TaskExecutor taskExecutor = TaskExecutors.DIRECT;
            task.addListener(taskExecutor, latchListener);
            TaskQueue queue = task.queue;
            queue.add(new CompletionForwarder(taskExecutor, (OnSuccessListener) latchListener));
            task.notifyIfComplete();
            queue.add(new CompletionForwarder(taskExecutor, (OnFailureListener) latchListener));
            task.notifyIfComplete();
            if (latchListener.latch.await(timeout, timeUnit)) {
                return getResultOrThrow(task);
            }
            throw new TimeoutException("Timed out waiting for Task");
        }
        throw new IllegalStateException("Must not be called on the main application thread");
    }

    /**
     * Returns a new task at once and hands the work to executor.execute wrapped in a
     * CallableRunnable bound to that task. Only the executor is null-checked here.
     */
    public static Task submitCallable(Executor executor, Callable callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Task task = new Task();
        executor.execute(new CallableRunnable(task, callable, 4, false));
        return task;
    }

    /**
     * (offset | byteCount) < 0 is true when either value is negative, because OR keeps a set sign
     * bit. size - offset < byteCount replaces offset + byteCount > size so large values cannot
     * overflow. Example: size 10, offset 8, byteCount 3 gives 2 < 3 and throws, while byteCount 2
     * passes.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Flattens a push message into the map handed to listeners. Types 1, 2 and 3 become pushType
     * 1, 2 and 3; any other type reaches throw null, which raises a NullPointerException.
     * pushSourceType comes from PushSourceTypes.toValue.
     */
    public static HashMap buildNotificationMap(PushMessage pushMessage) {
        Map map;
        HashMap hashMap = new HashMap();
        hashMap.put("title", pushMessage.title);
        hashMap.put("content", pushMessage.content);
        int type = pushMessage.type;
        int pushType = 1;
        if (type != 1) {
            if (type == 2) {
                pushType = 2;
            } else if (type == 3) {
                pushType = 3;
            } else {
                throw null;
            }
        }
        hashMap.put("pushType", Integer.valueOf(pushType));
        hashMap.put("pushSourceType", sources.PushSourceTypes.toValue(pushMessage.source));
        String extras = pushMessage.extras;
        try {
            // extras is parsed as JSON into the Map<String, ? extends Object> type that
            // DefaultPushHandler captures; malformed JSON stores null extras instead of failing
            // the whole map.
            map = (Map) new JsonParser().parse(extras, new DefaultPushHandler().type);
        } catch (JsonParseException ignored) {
            map = null;
        }
        hashMap.put("extras", map);
        // payload and notifyId are fixed at null and 0 here.
        hashMap.put("payload", null);
        hashMap.put("notifyId", 0);
        return hashMap;
    }

    /**
     * The returned ErrorResult keeps the throwable so throwIfFailed can rethrow it later.
     */
    public static final ErrorResult failure(Throwable exception) {
        ParamCheck.checkNotNull(exception, "exception");
        return new ErrorResult(exception);
    }

    /**
     * Returns a task already completed successfully with result, which may be null.
     */
    public static Task completedTask(Object result) {
        Task task = new Task();
        task.setResult(result);
        return task;
    }

    /**
     * Maps a primitive Java class to its wrapper and returns every other class unchanged; for
     * example int gives Integer.class, void gives Void.class, and String.class comes back as is.
     */
    public static final Class toBoxedClass(KClass kClass) {
        ParamCheck.checkNotNull(kClass, "<this>");
        Class cls = ((ClassReference) kClass).getJavaClass();
        if (!cls.isPrimitive()) {
            return cls;
        }
        String name = cls.getName();
        // Each case matches the name's hash and then confirms with equals, since distinct strings
        // can share a hash; a primitive name not listed falls through and returns cls.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    return Double.class;
                }
                return cls;
            case 104431:
                if (name.equals("int")) {
                    return Integer.class;
                }
                return cls;
            case 3039496:
                if (name.equals("byte")) {
                    return Byte.class;
                }
                return cls;
            case 3052374:
                if (name.equals("char")) {
                    return Character.class;
                }
                return cls;
            case 3327612:
                if (name.equals("long")) {
                    return Long.class;
                }
                return cls;
            case 3625364:
                if (name.equals("void")) {
                    return Void.class;
                }
                return cls;
            case 64711720:
                if (name.equals("boolean")) {
                    return Boolean.class;
                }
                return cls;
            case 97526364:
                if (name.equals("float")) {
                    return Float.class;
                }
                return cls;
            case 109413500:
                if (name.equals("short")) {
                    return Short.class;
                }
                return cls;
            default:
                return cls;
        }
    }

    /**
     * Returns true only when the screen is not locked and a running process of this app has
     * foreground importance. A missing KeyguardManager is ignored, but a missing ActivityManager
     * or process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            // The process name must equal the package name exactly.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcessInfo.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // Map capacity that keeps the given number of entries under a 0.75 load factor.
    public static int hashCapacity(int expectedSize) {
        // Negative input is returned as is. Below 3 the result is expectedSize + 1. From 2^30 upward
        // it caps at Integer.MAX_VALUE. For example, 12 becomes 12 / 0.75 + 1 = 17.
        return expectedSize < 0 ? expectedSize : expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) ((expectedSize / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    /**
     * When result is an ErrorResult, rethrows the stored throwable itself, checked or not; any
     * other object, null included, returns normally.
     */
    public static final void throwIfFailed(Object result) {
        if (result instanceof ErrorResult) {
            throw PushUtils.<RuntimeException>rethrow(((ErrorResult) result).error);
        }
    }

    /**
     * Builds a three-item list: error.toString(), the simple class name, and one line with the
     * cause and the full stack trace from Log.getStackTraceString. A null error throws a
     * NullPointerException on the first call.
     */
    public static ArrayList buildErrorInfo(Throwable error) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(error.toString());
        arrayList.add(error.getClass().getSimpleName());
        arrayList.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return arrayList;
    }

    /**
     * Checks success first, then cancellation, so a cancelled task yields CancellationException
     * and any other unsuccessful task yields an ExecutionException wrapping task.getException().
     */
    public static Object getResultOrThrow(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    public abstract boolean handleRequest(Message message, Request request);

    public abstract boolean mergeEntries(Message message, Field field, Field field2);

    public abstract String decodeString(byte[] bytes, int offset, int length) throws InvalidProtocolBufferException;

    public abstract int encodeString(String text, byte[] out, int offset, int length);

    public abstract boolean updatePair(Message message, Object first, Object second);
}
