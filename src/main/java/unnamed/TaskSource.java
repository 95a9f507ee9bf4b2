/*
 * Writable handle over the one CompletableTask made with it. getTask hands out that same object
 * typed as Task, and the set and trySet methods forward completion to it; the try forms return its
 * boolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskSource<TResult> {
    private final CompletableTask<TResult> source = new CompletableTask<>();

    @NonNull
    public Task<TResult> getTask() {
        return source;
    }

    public void setException(@NonNull Exception exception) {
        source.setException(exception);
    }

    public void setResult(@Nullable TResult result) {
        source.setResult(result);
    }

    public boolean trySetException(@NonNull Exception exception) {
        return source.trySetException(exception);
    }

    public boolean trySetResult(@Nullable TResult result) {
        return source.trySetResult(result);
    }
}
