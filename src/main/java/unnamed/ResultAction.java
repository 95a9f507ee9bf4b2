/*
 * Single-method callback that is run with an IceInternal.ThreadPoolCurrent message.
 */
package unnamed;

public interface ResultAction {
  void execute(IceInternal.ThreadPoolCurrent message);
}
