/*
 * Serves the two AuthService operations in-process through Ice's collocated dispatch rather than
 * over the wire. Each method fills an Ice Current with the operation name, Normal mode and the
 * caller's context map. It wraps the servant call in an InvocationCall whose run method stores the
 * result in a holder. It dispatches that call through the target servant and returns what the
 * holder captured. The InvocationObserver argument is accepted but not used.
 */
package unnamed;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.Instrumentation.InvocationObserver;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.StringHolder;
import Ice.SystemException;
import Ice._ObjectDelD;

import java.util.Map;

public final class AuthProxy extends _ObjectDelD implements AuthService {
    @Override
    public DataItem connect(final String name, final ConnectionRequest request, Map<String, String> map, InvocationObserver observer) {
        final Current callInfo = new Current();
        __initCurrent(callInfo, "connect", OperationMode.Normal, map);
        // The anonymous call object can only capture final locals, so it writes the result into a
        // field of this final holder for the outer method to return.
        final DataItemHolder holder = new DataItemHolder();

        try {
            InvocationCall call = new InvocationCall(callInfo) {
                @Override
                public DispatchStatus run(Ice.Object object) {
                    if (object == null || object instanceof AuthServant) {
                        AuthServant servant = (AuthServant) object;
                        holder.data = servant.connect(name, request, callInfo);
                        return DispatchStatus.DispatchOK;
                    }
                    // A servant of any other type does not offer this operation, so dispatch fails
                    // as non-existent for this identity, facet and operation.
                    throw new OperationNotExistException(callInfo.id, callInfo.facet, callInfo.operation);
                }
            };

            try {
                // A user exception raised by the servant comes back as this status and is rethrown
                // from the call object, so the holder's value is never returned in that case.
                if (call.getServant().__collocDispatch(call) == DispatchStatus.DispatchUserException) {
                    call.throwUserException();
                }
                return holder.data;
            } finally {
                // Runs on both the normal return and the exception paths, so the call object is
                // always released.
                call.destroy();
            }
        } catch (SystemException e2) {
            // Ice system exceptions pass through unchanged; all other throwables go to
            // MappedIceException.wrap below.
            throw e2;
        } catch (Throwable e3) {
            MappedIceException.wrap(e3);
            // Every path must end in a return or throw for the method to compile, so this line
            // ends the handler if wrap returns.
            throw new NullPointerException();
        }
    }

    @Override
    public String getChallenge(final String name, Map<String, String> map, InvocationObserver observer) {
        final Current callInfo = new Current();
        __initCurrent(callInfo, "getChallenge", OperationMode.Normal, map);
        final StringHolder holder = new StringHolder();

        try {
            InvocationCall call = new InvocationCall(callInfo) {
                @Override
                public DispatchStatus run(Ice.Object object) {
                    if (object == null || object instanceof AuthServant) {
                        AuthServant servant = (AuthServant) object;
                        holder.value = servant.getChallenge(name, callInfo);
                        return DispatchStatus.DispatchOK;
                    }
                    throw new OperationNotExistException(callInfo.id, callInfo.facet, callInfo.operation);
                }
            };

            try {
                if (call.getServant().__collocDispatch(call) == DispatchStatus.DispatchUserException) {
                    call.throwUserException();
                }
                return holder.value;
            } finally {
                call.destroy();
            }
        } catch (SystemException e2) {
            throw e2;
        } catch (Throwable e3) {
            MappedIceException.wrap(e3);
            throw new NullPointerException();
        }
    }
}
