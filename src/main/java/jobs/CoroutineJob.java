/*
 * Combines Job with Resumable's result conversion and declares no members of its own.
 */
package jobs;

import coroutinecore.Job;

public interface CoroutineJob
extends Job,
Resumable {
}
