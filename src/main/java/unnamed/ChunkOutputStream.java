/*
 * Writes a size-prefixed byte block into an Ice BasicStream, where the total size is known only at
 * close. Up to 254 bytes are held in _chunk and written after a short size at close. The 255th
 * byte switches to writing straight into the stream behind a reserved size, which close then
 * rewrites at the saved start position.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class ChunkOutputStream extends OutputStream {
    public ChunkOutputStream(IceInternal.BasicStream buffer) {
        _buffer = buffer;
        // Start position of the size prefix, to which close returns.
        _pos = buffer.pos();
        _chunk = new byte[254];
        _len = 0;
    }

    @Override
    public void close() throws IOException {
        try {
            if (_chunk != null) {
                _buffer.pos(_pos);
                _buffer.writeSize(_len);
                _buffer.expand(_len);
                _buffer.getBuffer().b.put(_chunk, 0, _len);
                _chunk = null;
            } else {
                int cur = _buffer.pos();
                _buffer.pos(_pos);
                _buffer.writeSize(_len);
                // Restores the end of the data so that later writes follow the block.
                _buffer.pos(cur);
            }
        } catch (Exception ex) {
            // Any failure reaches the caller as an IOException that carries only the message text.
            throw new IOException(ex.toString());
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(int b) throws IOException {
        try {
            if (_chunk != null) {
                if (_len < _chunk.length) {
                    _chunk[_len++] = (byte) b;
                    return;
                }
                // Reserves the long size form so that close can overwrite it in place with the
                // real total.
                _buffer.writeSize(255);
                if (_len > 0) {
                    _buffer.expand(_len);
                    _buffer.getBuffer().b.put(_chunk, 0, _len);
                }
                _chunk = null;
            }
            _buffer.expand(1);
            _buffer.getBuffer().b.put((byte) b);
            _len += 1;
        } catch (Exception ex) {
            throw new IOException(ex.toString());
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            if (_chunk != null) {
                // Example: an empty chunk given 300 bytes skips this copy, reserves the size and
                // writes all 300 bytes directly.
                if (len <= (_chunk.length - _len)) {
                    System.arraycopy(b, off, _chunk, _len, len);
                    _len += len;
                    return;
                }
                _buffer.writeSize(255);
                if (_len > 0) {
                    _buffer.expand(_len);
                    _buffer.getBuffer().b.put(_chunk, 0, _len);
                }
                _chunk = null;
            }
            _buffer.expand(len);
            _buffer.getBuffer().b.put(b, off, len);
            _len += len;
        } catch (Exception ex) {
            throw new IOException(ex.toString());
        }
    }

    private IceInternal.BasicStream _buffer;
    private int _pos;
    private byte[] _chunk;
    private int _len;
}
