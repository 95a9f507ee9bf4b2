/*
 * Combines Ice's direct object delegate base with ConfigProxy and adds no members.
 */
package unnamed;

import Ice._ObjectDelD;

public final class ConfigProxyDelegate extends _ObjectDelD implements ConfigProxy {}
