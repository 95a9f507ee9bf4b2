/*
 * Synchronized registry mapping ids to Ice object factories. Registering an id that already has a
 * factory throws AlreadyRegisteredException. destroyAll empties the registry and then destroys
 * each factory.
 */
package unnamed;

import Ice.AlreadyRegisteredException;
import Ice.ObjectFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ObjectFactoryRegistry {
	private Map<String, ObjectFactory> factories = new HashMap<>();

	ObjectFactoryRegistry() {
	}

	public synchronized ObjectFactory getFactory(String id) {
		return this.factories.get(id);
	}

	void destroyAll() {
		Map<String, ObjectFactory> fMap;
		// The map is swapped under the lock, so destroy calls run without holding it and new
		// registrations go into the fresh map.
		synchronized (this) {
			fMap = this.factories;
			this.factories = new HashMap<>();
		}

		Iterator<ObjectFactory> iterator = fMap.values().iterator();

		while (iterator.hasNext()) {
			ObjectFactory f = iterator.next();
			f.destroy();
		}

	}

	public synchronized void registerFactory(ObjectFactory factory, String id) {
		// The duplicate check uses get, so an id mapped to null counts as free.
		if (this.factories.get(id) != null) {
			AlreadyRegisteredException ex = new AlreadyRegisteredException();
			ex.id = id;
			ex.kindOfObject = "object factory";
			throw ex;
		} else {
			this.factories.put(id, factory);
		}
	}
}
