/*
 * Creates a CloseableResource from a descriptor string, with an optional preferred page size.
 */
package unnamed;

public interface KeyValueFactory {
    CloseableResource create(String keyValueDescriptor);

    CloseableResource create(String keyValueDescriptor, int preferredPageSize);
}
