/*
 * Ice two-way callback that ends a request on an AnnounceProxy, sending local failures to
 * exception and the page string to response.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

public abstract class LoadCompletion extends TwowayCallback {

	@Override
	final public void __completed(AsyncResult result) {
		// The cast requires the call to have been started through an AnnounceProxy.
		AnnounceProxy proxy = (AnnounceProxy) result.getProxy();
		
		String page;
		try {
			page = proxy.endRequest(result);
		} catch (LocalException e) {
			exception(e);
			return;
		}

		response(page);
	}

	public abstract void response(String html);
}
