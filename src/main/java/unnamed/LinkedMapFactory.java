/*
 * Supplier that returns a new empty LinkedHashMap on every get call and ignores its constructor
 * argument.
 */
package unnamed;

import java.util.LinkedHashMap;

class LinkedMapFactory implements Supplier2 {

	LinkedMapFactory(InstanceConstructors constructors) {}

	@Override
	public Object get() {
		return new LinkedHashMap<>();
	}

}
