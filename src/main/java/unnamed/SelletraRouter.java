/*
 * Extends the Ice router proxy with start, stop, a timeout, a name and session opening.
 */
package unnamed;

import Ice.RouterPrx;

public interface SelletraRouter extends RouterPrx {
    void start();

    void stop();

    long getTimeoutMs();

    String getName();

    ObjectProxy openSession(String name, String transport);
}
