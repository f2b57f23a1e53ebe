// Stand-ins for the image loader's (Coil's) pieces that the first commit's copies name: the cached
// network response with its headers (CacheResponse), AsyncImagePainter with its State, and the flow
// collector the painter's state updates are handed to. Called members only, plain bodies: no image is
// loaded here.
package unnamed;

import okhttp3.Headers;

/** coil.network.CacheResponse: the response headers. */
final class ResponseMetadata {
    final Headers headers;

    ResponseMetadata(Headers headers) {
        this.headers = headers;
    }
}

/** AsyncImagePainter.State. */
class AsyncImagePainterState {
}

/** AsyncImagePainter: the state it shows. */
class AsyncImagePainter {
    AsyncImagePainterState state;

    void updateState(AsyncImagePainterState state) {
        this.state = state;
    }
}

/** FlowCollector as the painter's state collector takes it: (value, continuation). */
interface Emitter {
    Object invoke(Object value, ContinuationRef continuation);
}
