/*
 * Declares a connection transport: setup with read and write buffers, send-size checks, read,
 * write, close, and access to connection info and its selectable channel.
 */
package unnamed;

import Ice.BooleanHolder;
import Ice.ConnectionInfo;

import java.nio.channels.SelectableChannel;

public interface Transport {
   void checkSendSize(ByteWriterBuffer message, int headerSize);

   int initialize(ByteWriterBuffer readBuffer, ByteWriterBuffer writeBuffer);

   void close();

   boolean write(ByteWriterBuffer message);

   /**
    * moreData is a holder, so read can report a second result besides its boolean return.
    */
   boolean read(ByteWriterBuffer out, BooleanHolder moreData);

   String type();

   ConnectionInfo getInfo();

   SelectableChannel fd();

   @Override
   String toString();
}
