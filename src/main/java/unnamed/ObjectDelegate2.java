package unnamed;

import Ice._ObjectDelD;

/**
 * Direct delegate
 */
public final class ObjectDelegate2 extends _ObjectDelD implements ObjectDelegate {
}
