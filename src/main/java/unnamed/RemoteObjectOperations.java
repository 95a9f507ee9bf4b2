/*
 * Declares the two incoming calls a servant handles: a keyed byte payload and a property object.
 */
package unnamed;

import Ice.Current;

/**
 * Operations of "::Z41::Base" that BaseServant dispatches to, with the call's Current.
 */
public interface RemoteObjectOperations
{
    void onObjectReceived(int key, byte[] data, Current __current);

    void onPropertyReceived(PropertyObject property, Current __current);
}
