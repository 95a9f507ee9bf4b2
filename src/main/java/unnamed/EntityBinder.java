/*
 * Builds observer groups from the ObserverRegistry list that a Connectable store publishes under
 * one name and class. The constructor subscribes to the store, so each notification calls reload,
 * which replaces the list and then runs onLoaded. bind asks every registry for an entry, passing
 * the hint group's matching entry, and initializes a new group from the results.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EntityBinder<T extends Target, O extends ObserverGroup<T>> {

	public synchronized O bind(TemplateResolver<T> templateResolver, Object hint, Class<O> observerGroupClass) {
		O hintO = null;
		try {
			hintO = (O) hint;
		} catch (ClassCastException exc) {
			// the hint is not an observer group: ignore it
		}

		List<ObserverRegistry<T>.Entry> initEntries = null;
		for ( ObserverRegistry<T> entry: entries ) {
			// Registries that return null are left out of the new group.
			ObserverRegistry<T>.Entry initEntry = entry.createEntry(templateResolver, hintO != null ? hintO.find( entry ) : null );
			if ( initEntry != null ) {
				if ( initEntries == null )
					initEntries = new ArrayList<ObserverRegistry<T>.Entry>(entries.size());
				initEntries.add( initEntry );
			}
		}
		
		// When no registry produced an entry, the hint group is detached and no group is returned.
		if ( initEntries == null ) {
			if ( hintO != null ) hintO.detach();
			return null;
		}

		O o;
		try { 
			o = observerGroupClass.newInstance(); 
		} catch (Exception e) {
			// A group class that cannot be instantiated also yields null.
			return null;
		}
		o.initFrom( initEntries, hintO );
		return o;
	}

	public synchronized void setOnLoaded( Runnable onLoaded ) {
		this.onLoaded = onLoaded;		
	}
	
	public <S extends Target> void register( String templateName, Class<S> klass, Field field ) {
		store.registerField( name, templateName, klass, field );
	}

	public boolean isLoaded() {
		return loaded;
	}

	private volatile boolean loaded;
	private final Connectable store;
	private final String name;
	private final Class<T> klass;
	
	private List<ObserverRegistry<T>> entries = new ArrayList<ObserverRegistry<T>>();
	
	public EntityBinder( Connectable store, String name, Class<T> klass ) {
		this.store = store;
		this.name = name;
		this.klass = klass;
		
		store.subscribe( name, this.klass, new Runnable() { 
			@Override
			public void run() { EntityBinder.this.reload(); } 
		} );
	}

	public void reload() {
		Runnable onLoaded = null;
		synchronized (this) {
			entries.clear();
			for ( ObserverRegistry<T> entry: store.getRegistries( name, klass ) ) {
				entries.add( entry );
			}
			loaded = ! entries.isEmpty();
			onLoaded = this.onLoaded;
		}
		// Runs after the lock is released, so this binder's monitor is not held while the callback
		// executes.
		if ( onLoaded != null ) onLoaded.run();
	}
	
	private Runnable onLoaded;
}
