/*
 * Client-side delegate for two remote calls, connect and getChallenge, which follow the same Ice
 * invocation sequence: begin a call on __handler, write the arguments, check the reply status,
 * read the reply, then release the call. Errors while writing go to the call's handleException. A
 * user-exception reply is rethrown as UnknownUserException, and local errors while reading become
 * MappedIceException. Every throwable leaves through sneakyThrow unchanged, so checked exceptions
 * escape without a throws clause.
 */
package unnamed;

import Ice.FormatType;
import Ice.Instrumentation.InvocationObserver;
import Ice.LocalException;
import Ice.OperationMode;
import Ice.UnknownUserException;
import Ice.UserException;
import Ice._ObjectDelM;

import java.util.Map;

public final class AuthProxy2 extends _ObjectDelM implements AuthService {
  @Override
  public ConnectionResult connect(String login, ConnectionRequest request,
      Map<String, String> context, InvocationObserver observer) {
    try {
      // The operation name string selects the remote operation, and Normal mode marks it as
      // neither idempotent nor nonmutating.
      InvocationRetry invRetry = __handler.begin("connect", OperationMode.Normal, context, observer);
      try {
        boolean isoke;
        try {
          OutputStream out = invRetry.startWrite(FormatType.DefaultFormat);
          out.writeString(login);
          // The wire order is login, then request, and the receiving side must read them in that
          // same order.
          ConnectionRequestCodec.write(out, request);
          invRetry.endWrite();
        } catch (LocalException loc) {
          invRetry.handleException(loc);
          throw null;
        }
        isoke = invRetry.isOk();
        try {
          // A false status means the reply holds a user exception; the method declares none, so
          // any such exception is wrapped as UnknownUserException.
          if (!isoke) {
            try {
              invRetry.throwUserException();
            } catch (UserException error) {
              throw new UnknownUserException(error.ice_name(), error);
            }
          }

          InputStream inStream = invRetry.startRead();
          ConnectionResult result = new ConnectionResult();
          // Reply fields are read in stream order (connection info, panel proxy, then the token
          // string), and endRead comes after the last field.
          result.connection = ConnectionInfoHelper.__read(inStream);
          result.panel = PanelPrxHelper.__read(inStream);
          result.token = inStream.readString();
          invRetry.endRead();
          return result;
        } catch (LocalException error) {
          throw new MappedIceException(error, false);
        }
      } finally {
        // Releasing in finally returns the invocation to the handler on success and on every
        // exception path.
        __handler.release(invRetry);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public String getChallenge(String login, Map<String, String> context, InvocationObserver observer) {
    try {
      InvocationRetry invRetry = __handler.begin("getChallenge", OperationMode.Normal, context, observer);
      try {
        boolean isoke;
        try {
          OutputStream out = invRetry.startWrite(FormatType.DefaultFormat);
          out.writeString(login);
          invRetry.endWrite();
        } catch (LocalException loc) {
          invRetry.handleException(loc);
          throw null;
        }

        isoke = invRetry.isOk();
        try {
          if (!isoke) {
            try {
              invRetry.throwUserException();
            } catch (UserException error) {
              throw new UnknownUserException(error.ice_name(), error);
            }
          }

          InputStream inStream = invRetry.startRead();
          String challenge = inStream.readString();
          invRetry.endRead();
          return challenge;
        } catch (LocalException error) {
          throw new MappedIceException(error, false);
        }
      } finally {
        __handler.release(invRetry);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
