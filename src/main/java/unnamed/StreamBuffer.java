/*
 * Page controller whose parser starts over a ZeroByteIterator of 20000 and is replaced by
 * processBytes; reset builds a ParameterPageSet from the current parser, store and config and
 * gives it to gui.
 */
package unnamed;

import java.util.Iterator;

public class StreamBuffer extends AbstractPageController {

    private ConfigParser source;

    public StreamBuffer() {

        release();

        initialize();
    }

    @Override
    public void initialize() {
        AbstractPageController.ZeroByteIterator it = new AbstractPageController.ZeroByteIterator(20000);
        source = new ConfigParser(it);
    }

    @Override
    public void processBytes(Iterator<Byte> it){
        source = new ConfigParser(it);
    }

    @Override public void reset() {
        helper = new ParameterPageSet(source, store, config);
        gui.setPageSet(helper);
    }
}
