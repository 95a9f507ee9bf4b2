/*
 * Declares two abstract hooks, each given an Ice AsyncResult: one for completion, one for sending.
 */
package unnamed;

import Ice.AsyncResult;

public abstract class AsyncCallback
{
    public abstract void __completed(final AsyncResult result);
    
    public abstract void __sent(final AsyncResult result);
}
