package unnamed;

import Ice.OnewayCallback;

/**
 * Callback of setObject; like the other oneway callbacks it adds nothing to OnewayCallback.
 */
public abstract class SetObjectCallback extends OnewayCallback {}
