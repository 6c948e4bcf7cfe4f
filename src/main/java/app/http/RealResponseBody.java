/*
 * A concrete ResponseBody whose content type, length and source are fixed at construction; the
 * three accessors return the stored values unchanged.
 */
package app.http;

import app.http.t_2;

public final class RealResponseBody extends ResponseBody {

    public final t_2 contentType;
    //是body体的大小
    public final long contentLength;
    public final h9.g_2 source;

    /**
     * No argument is checked here, so whatever is passed, null included, comes back from the
     * matching accessor.
     */
    public RealResponseBody(t_2 contentType, long contentLength, h9.g_2 source) {
        super();
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public t_2 contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public h9.g_2 source() {
        return source;
    }
}
