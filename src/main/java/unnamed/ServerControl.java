/*
 * Ice servant interface that adds getValue, reset, shutdown and getName, each taking the call's
 * Current, to Router operations.
 */
package unnamed;

import Ice.Current;
import Ice.Router;
import Ice._RouterOperations;
import Ice._RouterOperationsNC;

public interface ServerControl
        extends Ice.Object, Router, _RouterOperations, _RouterOperationsNC {
   long getValue(Current current);

   void reset(Current current);

   void shutdown(Current current);

   String getName(Current current);
}
