/*
 * Delivers one response to the owner's callback, if one is set, while holding owner.lock, so
 * delivery cannot interleave with other code synchronized on that lock.
 */
package unnamed;

final class ResponseDispatcher implements Runnable {
    private final ResponseOwner owner;
    private final Task response;

    ResponseDispatcher(ResponseOwner owner, Task response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.callback != null) {
                owner.callback.onResponse(response);
            }
        }
    }
}
