/*
 * Feeds a page builder from a byte buffer. The buffer starts as 20000 zero bytes and is replaced
 * by processBytes, and reset builds a PageBuilder2 from the current buffer and gives it to gui.
 */
package unnamed;

import java.util.Iterator;

public class ByteStreamBuilder extends AbstractPageController {

	private Container2 buffer;

	public ByteStreamBuilder() {
		super();

		release();

		initialize();
	}

	@Override
	public void initialize() {
		ZeroByteIterator zeroBytes = new ZeroByteIterator(20000);
		buffer = new Container2(zeroBytes);
	}

	@Override
	public void processBytes(Iterator<Byte> bytes) {
		buffer = new Container2(bytes);
	}

	@Override
	public void reset() {
		helper = new PageBuilder2(buffer, store, config);

		gui.setPageSet(helper);
	}

}
