package solvato;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reader of the iTunes library that replaces the characters XML doesn't allow by spaces.
 */
final class SanitizingReader extends FilterReader {

    SanitizingReader(Reader in) {
        super(in);
    }

    @Override
    public final int read() throws IOException {
        int c = super.read();
        return c == -1 || allowed((char) c) ? c : ' ';
    }

    @Override
    public final int read(char[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        for (int i = offset; i < offset + n; i++) {
            if (!allowed(buffer[i])) {
                buffer[i] = ' ';
            }
        }
        return n;
    }

    private static boolean allowed(char c) {
        return c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || Character.isSurrogate(c);
    }
}
