package com.tencent.game.service.sconverter;

import java.io.IOException;
import java.io.Reader;

/**
 * A Reader that keeps what was read through it, so that a failed parse can report the text and
 * the position where it stopped.
 */
public class LogReader extends Reader {
    private Reader reader;
    private final StringBuilder result = new StringBuilder();

    public void setReader(Reader reader) {
        this.reader = reader;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        int n = reader.read(cbuf, off, len);
        if (n > 0) {
            result.append(cbuf, off, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }

    public String getResult() {
        return result.toString();
    }

    public int getPosition() {
        return result.length();
    }
}
