/*
 * Keeps a ParameterSet2 built from bytes. It starts from 20000 zero bytes, processBytes replaces
 * it with incoming bytes, and reset builds a ControlPageBuilder2 from it and gives that to the
 * gui.
 */
package unnamed;

import java.util.Iterator;

public class ByteStreamSession extends AbstractPageController {

	private ParameterSet2 buffer;

	public ByteStreamSession() {
		this.release();
		initialize();
	}

	@Override
	public void initialize() {
		AbstractPageController.ZeroByteIterator it = new AbstractPageController.ZeroByteIterator(20000);
		buffer = new ParameterSet2(it);
	}

	@Override
	public void processBytes(Iterator<Byte> it) {
		this.buffer = new ParameterSet2(it);
	}

	@Override
	public void reset() {
		this.helper = new ControlPageBuilder2(buffer, store, config);
		this.gui.setPageSet(helper);
	}
}
