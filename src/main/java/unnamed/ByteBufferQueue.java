/*
 * Keeps a DataFile byte source that processBytes replaces; the constructor runs release and then
 * initialize to seed it, and reset builds a ProjectPageFactory from the current source and hands
 * it to gui.
 */
package unnamed;

import java.util.Iterator;

public class ByteBufferQueue extends AbstractPageController {

    private DataFile byteSource;

    public ByteBufferQueue(){
        release();
        initialize();
    }


    @Override
    public void initialize(){
        AbstractPageController.ZeroByteIterator byteIterator = new AbstractPageController.ZeroByteIterator(20000);
        byteSource = new DataFile(byteIterator);
    }


    @Override
    public void processBytes(Iterator<Byte> byteBuff) {

        byteSource = new DataFile(byteBuff);
    }

    @Override
    public void reset(){
       helper = new ProjectPageFactory(byteSource,store,config);
       gui.setPageSet(helper);
    }


}
