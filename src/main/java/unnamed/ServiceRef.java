/*
 * Holds one public mutable Service field and has no behaviour of its own.
 */
package unnamed;

public final class ServiceRef {
    public Service service;
}
