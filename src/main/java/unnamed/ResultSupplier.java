package unnamed;

import java.util.function.Supplier;

/**
 * Redeclares get() from Supplier with R as its result type.
 */
public interface ResultSupplier<R> extends Supplier<R> {
  /**
   * Gets a result.
   *
   * @return a result
   */
  R get();
}
