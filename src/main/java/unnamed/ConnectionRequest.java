package unnamed;

import Ice.ObjectPrx;

/**
 * Proxy of the app's own "::Z41::Z41Mobile" servant, handed to the panel and the cloud so they
 * can push values back.
 */
public interface ConnectionRequest extends ObjectPrx {
}
