package unnamed;

/**
 * Remote Ice Object interface
 */
public interface RemoteObject extends Ice.Object, RemoteObjectOperations, RemoteObjectOperationsNC {
}
