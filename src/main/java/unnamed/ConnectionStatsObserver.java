package unnamed;

import Ice.Instrumentation.ConnectionObserver;

public class ConnectionStatsObserver
  extends ObserverBase<ConnectionStats, ConnectionObserver>
  implements ConnectionObserver
{
  /**
   * Holds the latest argument only long enough for the callbacks below to read it.
   */
  private int sentByteCount;
  private int receivedByteCount;

  @Override
  public void sentBytes(int num) {
    // Each call adds num to every stats object, so num is treated as an increment, not a running
    // total. The delegate is notified after local stats are updated.
    sentByteCount = num;
    forEach(sentBytesUpdater);
    if (delegate != null) ((ConnectionObserver)delegate).sentBytes(num);
  }

  @Override
  public void receivedBytes(int num) {
    receivedByteCount = num;
    forEach(receivedBytesUpdater);
    if (delegate != null) ((ConnectionObserver)delegate).receivedBytes(num);
  }

  private ObserverGroup.Callback<ConnectionStats> sentBytesUpdater = new ObserverGroup.Callback<ConnectionStats>() {
    @Override
    public void accept(ConnectionStats connectionStats) {
      connectionStats.sentBytes += sentByteCount;
    }
  };

  private ObserverGroup.Callback<ConnectionStats> receivedBytesUpdater = new ObserverGroup.Callback<ConnectionStats>() {
    @Override
    public void accept(ConnectionStats connectionStats) {
      connectionStats.receivedBytes += receivedByteCount;
    }
  };
}
