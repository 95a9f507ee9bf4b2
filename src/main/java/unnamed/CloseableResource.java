/*
 * Marker interface that adds no members to java.io.Closeable.
 */
package unnamed;

import java.io.Closeable;

public interface CloseableResource extends Closeable {

}
