/*
 * Connection metrics observer for Ice. Each byte-count callback stores the count in a field and
 * applies an updater that adds it to each ConnectionMetrics this observer tracks. It then forwards
 * the call to the delegate observer when one is set.
 */
package unnamed;

import Ice.Instrumentation.ConnectionObserver;

public class ConnectionStatsObserver
  extends IceMX.ObserverWithDelegate<IceMX.ConnectionMetrics, ConnectionObserver>
  implements ConnectionObserver
{
  private int sentByteCount;
  private int receivedByteCount;

  @Override
  public void sentBytes(int num) {
    // Stored before forEach because the updater reads the field, not the argument.
    sentByteCount = num;
    forEach(sentBytesUpdater);
    if (_delegate != null) ((ConnectionObserver)_delegate).sentBytes(num);
  }

  @Override
  public void receivedBytes(int num) {
    receivedByteCount = num;
    forEach(receivedBytesUpdater);
    if (_delegate != null) ((ConnectionObserver)_delegate).receivedBytes(num);
  }

  private IceMX.Observer.MetricsUpdate<IceMX.ConnectionMetrics> sentBytesUpdater = new IceMX.Observer.MetricsUpdate<IceMX.ConnectionMetrics>() {
    @Override
    public void update(IceMX.ConnectionMetrics connectionStats) {
      connectionStats.sentBytes += sentByteCount;
    }
  };

  private IceMX.Observer.MetricsUpdate<IceMX.ConnectionMetrics> receivedBytesUpdater = new IceMX.Observer.MetricsUpdate<IceMX.ConnectionMetrics>() {
    @Override
    public void update(IceMX.ConnectionMetrics connectionStats) {
      connectionStats.receivedBytes += receivedByteCount;
    }
  };
}
