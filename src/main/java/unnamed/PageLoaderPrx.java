/*
 * Ice proxy for loading a page by URL, directly or via a begin call.
 */
package unnamed;

import Ice.ObjectPrx;

public interface PageLoaderPrx extends ObjectPrx {

	String load(String pageUrl);

	ConnectionResult beginLoad(String pageUrl, ConnectionRequest connection);
	
}
