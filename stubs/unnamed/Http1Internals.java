// Stand-ins for the okhttp internals that FixedLengthSource (a copy of Http1ExchangeCodec's
// FixedLengthSource) calls: the codec's private AbstractSource, the codec with its connection, and
// the okhttp Util helpers it names. okhttp keeps these private or internal; bodies are plain.
package unnamed;

import okio.Buffer;

abstract class ResponseBodySource {
    protected boolean closed;

    ResponseBodySource(ResponseCodec codec) {
    }

    public long read(long byteCount, Buffer sink) {
        return -1L;
    }

    public abstract void close();

    final void completeResponse() {
    }
}

final class ResponseCodec {
    public final CodecConnection connection = new CodecConnection();
}

final class CodecConnection {
    void disableReuse() {
    }
}

final class IoUtils {
    static boolean discard(ResponseBodySource source, int timeoutMillis) {
        return false;
    }
}
