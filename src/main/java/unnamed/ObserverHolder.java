package unnamed;

import Ice.Instrumentation.Observer;

/**
 * Binds ObserverWithDelegate to Metrics and the Ice instrumentation Observer type.
 */
public class ObserverHolder extends IceMX.ObserverWithDelegate<IceMX.Metrics, Observer>
{
}
