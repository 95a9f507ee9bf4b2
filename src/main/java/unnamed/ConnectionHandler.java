/*
 * Declares the calls a connection handler offers for sending, retrying and finishing invocations
 * and for reading and writing their parameters.
 */
package unnamed;

import Ice.ConnectionI;
import Ice.Instrumentation.InvocationObserver;
import Ice.OperationMode;

import java.util.Map;

public interface ConnectionHandler {

    /**
     * Only this method and retrySend declare the checked MappedIceException; the other methods
     * declare none.
     */
    public int sendRequest(OutgoingAsync outgoingAsync) throws MappedIceException;

    int handleResult(InvocationResult result);

    ConnectionI getConnection(boolean wait);

    PendingInvocation createInvocation(String str, OperationMode operationMode, Map<String, String> map, InvocationObserver invocationObserver);

    ConnectionState getState();

    void finishInvocation(PendingInvocation invocation);

    void writeParams(BasicStream stream);

    boolean checkFlag(InvocationFuture invocationFuture);

    ConnectionI retrySend(PendingInvocation invocation) throws MappedIceException;

    void flush();

    void readParams(BasicStream stream);
}
