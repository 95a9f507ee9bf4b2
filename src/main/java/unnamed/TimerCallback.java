/*
 * One-method callback interface; implementers supply the work that runTimerTask performs.
 */
package unnamed;

public interface TimerCallback {
    void runTimerTask();
}
