package unnamed;

import Ice.Instrumentation.Observer;

/**
 * Binds ObserverBase to Target and the Ice instrumentation Observer type.
 */
public class ObserverHolder extends ObserverBase<Target, Observer>
{
}
