/*
 * Defines a response body through three abstract parts, content type, length and source, which
 * subclasses such as RealResponseBody supply; close hands source() to v8.b_2.e. SourceReader
 * presents a source as a character Reader.
 */
package app.http;

import app.result.UnitValue;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import app.http.t_2;

public abstract class ResponseBody implements Closeable {


    public SourceReader reader;

    public abstract t_2 contentType();

    public abstract long contentLength();

    public void close() {
        v8.b_2.e(this.source());
    }

    public abstract h9.g_2 source();

    public static final class SourceReader extends Reader {

        public boolean closed;
        public InputStreamReader streamReader;
        public final h9.g_2 source;
        public final Charset charset;

        public SourceReader(h9.g_2 source, Charset charset) {
            super();
            x4.e_2.n(source, "source");
            x4.e_2.n(charset, "charset");
            this.source = source;
            this.charset = charset;
        }

        /**
         * Once read has created an InputStreamReader, closing that reader also closes the stream
         * taken from source.H(), and the source is not closed directly. If read never ran, the
         * source itself is closed. UnitValue.INSTANCE only marks which branch ran.
         */
        public void close() throws IOException {
            closed = true;
            Reader reader = this.streamReader;
            UnitValue closedReader = null;
            if (reader != null) {
                reader.close();
                closedReader = UnitValue.INSTANCE;
            }

            if (closedReader == null) {
                this.source.close();
            }
        }

        public int read(char[] cbuf, int off, int len) throws IOException {
            x4.e_2.n(cbuf, "cbuf");
            if (this.closed) {
                throw new IOException("Stream closed");
            } else {
                InputStreamReader reader = this.streamReader;
                // The InputStreamReader is built on the first read and reused after that. Its
                // charset is whatever v8.b_2.t returns for the source and the given charset.
                if (reader == null) {
                    reader = new InputStreamReader(this.source.H(), v8.b_2.t(this.source, this.charset));
                    this.streamReader = reader;
                }

                return reader.read(cbuf, off, len);
            }
        }
    }


}
