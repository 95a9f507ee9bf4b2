/*
 * Keeps the latest ParameterSet built from incoming bytes and turns it into pages on reset. The
 * constructor seeds it from a ZeroByteIterator, and processBytes replaces it, so reset must come
 * after processBytes for new bytes to reach the PageBuilder handed to gui.
 */
package unnamed;

import java.util.Iterator;

public class BufferedByteSink extends AbstractPageController {
  private ParameterSet sink;

  public BufferedByteSink() {
    initialize();
  }

  @Override
  public void initialize() {
    AbstractPageController.ZeroByteIterator zeroIterator = new AbstractPageController.ZeroByteIterator(20000);
    sink = new ParameterSet(zeroIterator);
  }

  @Override
  public void processBytes(Iterator<Byte> it) {
    sink = new ParameterSet(it);
  }

  @Override
  public void reset() {
    helper = new PageBuilder(sink, store, config);
    gui.setPageSet(helper);
  }
}
