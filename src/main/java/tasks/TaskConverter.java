/*
 * A single method that turns an arbitrary object into a Task.
 */
package tasks;

public interface TaskConverter {
    Task convertToTask(Object obj);
}
