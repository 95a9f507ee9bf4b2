/*
 * Declares a generic callback type that adds no members to ResultHandler.
 */
package unnamed;

public interface ResultCallback2<R> extends ResultHandler<R> {
}
