/*
 * Abstract Ice.OnewayCallback subtype with no members of its own.
 */
package unnamed;

import Ice.OnewayCallback;

public abstract class OnewayCallbackBase extends OnewayCallback {}
