/*
 * Single-method interface that supplies a value of type T on demand.
 */
package unnamed;

public interface Supplier2<T> {
    T get();
}
