package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

public abstract class ProxyCallback2 extends TwowayCallback {
  @Override
  public final void __completed(AsyncResult result) {
    MobileProxy proxy = (MobileProxy)result.getProxy();
    PropertyObject[] ret = null;
    try {
      // A LocalException from readProperties is passed to exception(), and onResult is then skipped.
      ret = proxy.readProperties(result);
    } catch (LocalException exc) {
      exception(exc);
      return;
    } 
    onResult(ret);
  }
  
  public abstract void onResult(PropertyObject[] properties);
}
