package unnamed;

import java.io.IOException;
import java.io.Writer;

final class AppendableWriter extends Writer {
    /**
     * Lets append read the caller's char array as a CharSequence without copying it first.
     */
    private static class CharArrayView implements CharSequence {
        char[] chars;

        @Override
        public char charAt(int index) {
            return chars[index];
        }

        @Override
        public int length() {
            // This is the length of the whole array, not of the written range. The offsets passed
            // to append pick the slice.
            return chars.length;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new String(chars, start, end - start);
        }
    }

    private final Appendable target;
    private final CharArrayView charView = new CharArrayView();

    /**
     * Creates a new writer that appends everything it writes to {@code target}.
     *
     * @param target target to which to append output
     */
    AppendableWriter(Appendable target) {
        this.target = target;
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        // One view is reused for every write and always points at the most recent array.
        charView.chars = cbuf;
        // append takes start and end. For example, off 2 and len 3 appends chars 2 to 4.
        target.append(charView, off, off + len);
    }

    @Override
    public void flush() {
// Nothing to do
    }

    @Override
    public void close() {
// Nothing to do
    }

    @Override
    public void write(int c) throws IOException {
        target.append((char)c);
    }
}
