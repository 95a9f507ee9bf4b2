/*
 * Joins ResultMapper<R> with a raw Supplier and declares no members of its own.
 */
package unnamed;

import java.util.function.Supplier;

public interface Transformer<T, R> extends ResultMapper<R>, Supplier {
}
