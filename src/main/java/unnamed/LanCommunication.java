/*
 * Sets up the Ice communicator through CommunicatorManager and runs a single static background
 * thread that refreshes the controllers periodically. The constructor registers the newest object
 * as the instance returned by getInstance. startPinging clears the communicator and controller
 * cache, stops any earlier thread and starts a new one. That thread waits first, then refreshes
 * each period while a communicator exists. The error listener is the outer object's ErrorSink.
 */
package unnamed;

import Ice.Communicator;
import Ice.TimeoutException;

public class LanCommunication
{
    private ErrorSink listener = null;
    private static PingThread pingThread;

    public boolean startPinging()
    {
        CommunicatorManager.reset();
        ControllerCache.removeAllControllers();
        // The old thread is only flagged, so it exits when its current sleep ends rather than at
        // once.
        if (pingThread != null)
        {
            pingThread.stopPinging();
            pingThread = null;
        }
        // The arguments are seconds, converted by the constructor: 6 and 20 become 6000 ms and
        // 20000 ms.
        pingThread = new PingThread(6, 20);
        pingThread.start();
        return true;
    }

    private class PingThread extends Thread
    {
        private int initialDelay;
        private int period;
        private boolean stopped;

        public PingThread(int initialDelay, int period)
        {
            initialDelay *= 1000;
            this.initialDelay = initialDelay;
            period *= 1000;
            this.period = period;
            stopped = false;
        }

        public void stopPinging()
        {
            stopped = true;
        }

        @Override
        public void interrupt() {
            super.interrupt();
            stopped = true;
        }

        @Override
        public void run()
        {
            try
            {
                int delay = initialDelay;
                while (true)
                {
                    Thread.sleep(delay);
                    // The flag is checked right after waking, so a stopped thread never does one
                    // more refresh; this return skips the onPingerStopped call at the end of run.
                    if (stopped) return;
                    // With no communicator the refresh is skipped but the loop keeps running at
                    // the normal period.
                    if (null != getCommunicator())
                    {
                        ControllerCache.refreshControllers(true);
                    }
                    delay = period;
                }
            }
            catch (TimeoutException | InterruptedException e)
            {
                try
                {
                    listener.reportError(ErrorCode.ICE_ERROR_PING);
                }
                finally
                {
                    // Inside finally, so the stop is announced even if reporting the error throws.
                    CommManager2.onPingerStopped();
                }
                return;
            }
            catch (Throwable e)
            {
                // any other failure just ends the ping loop
            }
            // Reached only after a Throwable other than the two caught above.
            CommManager2.onPingerStopped();
        }
    }

    private static LanCommunication instance;

    public LanCommunication(final ServiceConfig config, ErrorSink errorSink)
    {
        listener = errorSink;
        CommunicatorManager.initialize(config, errorSink);
        instance = this;
    }


    /**
     * Devuelve la instancia creada de la comunicacion lan.
     *
     * @return La instancia de la comunicacion lan.
     */
    public static LanCommunication getInstance()
    {
        // Throws until a constructor has run; after that it returns the most recently constructed
        // object.
        if (instance == null) throw new NullPointerException("The srvLanCommunication should be created at this point.");
        return instance;
    }

    /**
     * Devuelve el comunicador de ice.
     *
     * @return El comunicador de ice
     */
    public Communicator getCommunicator()
    {
        return CommunicatorManager.getCommunicator();
    }


    //GETTERS
    public ErrorSink getListener()
    {
        return listener;
    }

    public void reportSessionError(){
        listener.reportError(ErrorCode.ICE_ERROR_CREATE_GLACIER_SESSION);
    }

    public void notifyFailure()
    {
        listener.reconnect();
    }

}
