/*
 * Fans one observer's calls out to a list of registry entries. attach starts the inherited timer.
 * detach stops it and passes each entry the total elapsed time, and failed forwards its message to
 * each entry. filter builds a new group of a chosen class from the entries that match. init can
 * hand off from a previous group, carrying its elapsed time forward and detaching the entries the
 * new group drops.
 */
package unnamed;

import Ice.Instrumentation.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObserverGroup<T extends Target> extends ObservableBase implements Observer {

    private List<ObserverRegistry<T>.Entry> entries;
    private long elapsedOffset = 0L;

    /**
     * Compares registries by identity and returns the first matching entry, or null when none
     * matches.
     */
    public ObserverRegistry<T>.Entry find(ObserverRegistry el) {
        Iterator<ObserverRegistry<T>.Entry> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            final ObserverRegistry<T>.Entry entry = iterator.next();
            if (entry.getRegistry() == el) return entry;
        }
        return null;
    }

    /**
     * Returns null when no entry yields a match, or when the group class can't be created
     * reflectively, for example because it has no accessible no-argument constructor.
     */
    public <S extends Target, ObserverImpl extends ObserverGroup<S>> ObserverImpl filter(String s, TemplateResolver<S> resolver, Class<S> targetClass, Class<ObserverImpl> observerClass) {
        List list = null;
        Iterator<ObserverRegistry<T>.Entry> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            final ObserverRegistry<T>.Entry entry = iterator.next();
            final ObserverRegistry.Entry registration = entry.getMatching(s, resolver, targetClass);
            if (registration != null) {
                if (list == null) {
                    // The list is created only on the first match, so the null check after the
                    // loop means that nothing matched.
                    list = new ArrayList<>(this.entries.size());
                }
                list.add(registration);
            }
        }
        if (list == null) {
            return null;
        }
        try {
            final ObserverGroup observerGroup = observerClass.newInstance();
            observerGroup.init(list, null);
            return (ObserverImpl) observerGroup;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * With a previous group, the offset becomes that group's offset plus its own elapsed time.
     * Entries that aren't carried over are detached with that total, so a timing spans the
     * hand-off without being lost. With no previous group, only the list is set.
     */
    public void init(final List list, final ObserverGroup group) {
        this.entries = list;
        if (group == null) {
            return;
        }
        this.elapsedOffset = group.elapsedOffset + group.elapsed();
        for (Iterator iterator = group.entries.iterator(); iterator.hasNext();) {
            final ObserverRegistry.Entry registration = (ObserverRegistry.Entry) iterator.next();
            if (!this.entries.contains(registration)) {
                registration.detach(this.elapsedOffset);
            }
        }
    }

    public void addListener(final Callback<T> listener) {
        for (final ObserverRegistry<T>.Entry registration : this.entries) {
            registration.execute(listener);
        }
    }

    @Override
    public void attach() {
        if (!this.isRunning()) {
            this.start();
        }
    }

    @Override
    public void detach() {
        // The lifetime reported is the time returned by stop() plus any time inherited through
        // init.
        final long lifetime = this.elapsedOffset + this.stop();
        for (final ObserverRegistry<T>.Entry registration : this.entries) {
            registration.detach(lifetime);
        }
    }

    @Override
    public void failed(final String s) {
        for (final ObserverRegistry<T>.Entry registration : this.entries) {
            registration.failed(s);
        }
    }

    public interface Callback<ParameterType>
    {
        void accept(final ParameterType value);
    }
}
