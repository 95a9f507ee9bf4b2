/*
 * Declares an empty abstract subtype of Ice's one-way callback, adding no members of its own.
 */
package unnamed;

import Ice.OnewayCallback;

public abstract class AbstractOnewayCallback extends OnewayCallback {
}
