/*
 * Finishes a two-way call by reading the object table from the proxy and passing it to onResult;
 * an Ice local exception while reading goes to exception, and onResult is skipped.
 */
package unnamed;

/**
 * Asynchronous callback object for a two-way proxy invocation.
 *
 */
public abstract class ProxyCallback extends IceInternal.TwowayCallback
{
    public abstract void onResult(CommObject[] r);

    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MobileProxy proxy = (MobileProxy) __result.getProxy();
        CommObject[] __ret;
        try
        {
            __ret = proxy.readObjectTable(__result);
        }
        catch(Ice.LocalException ex)
        {
            exception(ex);
            return;
        }
        onResult(__ret);
    }
}
