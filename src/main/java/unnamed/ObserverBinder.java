/*
 * Specializes EntityBinder for Ice instrumentation observers. Both methods bind a group, and on
 * success they store the fallback as the group's observer and return the group; otherwise they
 * return the fallback itself.
 */
package unnamed;

import Ice.Instrumentation.Observer;

public class ObserverBinder<T extends Target, OImpl extends ObserverBase<T, O>, O extends Observer> extends EntityBinder<T, OImpl> {

	/**
	 * Binds without a hint, so no entries are reused from an earlier group.
	 */
	public O bindObserver(TemplateResolver<T> templateResolver, Class<OImpl> observerGroupClass, O fallback) {
		@SuppressWarnings("unchecked")
		OImpl o = (OImpl) bind(templateResolver, null, observerGroupClass);
		if ( o != null ) {
			o.observer = fallback;
			return (O) o;
		} else {
			return fallback;
		}
	}
	
	public O bindObserverTo(TemplateResolver<T> templateResolver, Object hintO, Class<OImpl> observerGroupClass, O fallback) {
		@SuppressWarnings("unchecked")
		OImpl o = (OImpl) super.bind(templateResolver, hintO, observerGroupClass);
		if ( o != null ) {
			o.observer = fallback;
			return (O) o;
		} else {
			return fallback;
		}
	}
	
	public ObserverBinder(Connectable store, String name, Class<T> klass) {
		super(store, name, klass);
	}
}
