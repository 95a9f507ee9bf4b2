package unnamed;

import kotlin.reflect.KCallable;

/**
 * Declares nothing of its own beyond KCallable<R>.
 */
public interface ResultMapper<R> extends KCallable<R> {
}
