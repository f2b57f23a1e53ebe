/*
 * Reads a response body of known length from the codec's stream and never hands out more than
 * bytesRemaining bytes. Each read lowers the count, and reaching zero, at construction or after a
 * read, calls completeResponse. Closing early tries to drain the rest; if that fails, or the
 * stream ends too soon, the connection's reuse is disabled.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class FixedLengthSource extends ResponseBodySource {
   public final ResponseCodec upstream;
   public long bytesRemaining;

   public FixedLengthSource(ResponseCodec codec, long length) {
      super(codec);
      this.upstream = codec;
      this.bytesRemaining = length;
      // A zero-length body is finished before any read, so the first read returns -1 at once.
      if (length == 0L) {
         completeResponse();
      }

   }

   @Override
   public final void close() {
      if (!closed) {
         // Only an unfinished body needs draining; a fully read one was already completed inside
         // read.
         if (this.bytesRemaining != 0L) {

            boolean discarded;
            try {
               // lets the IOException catch below compile
               if (false) {
                  throw (IOException) null;
               }
               discarded = IoUtils.discard(this, 100);
            } catch (IOException ignored) {
               discarded = false;
            }

            // A failed or throwing drain leaves unread bytes on the connection, so it is not
            // reused.
            if (!discarded) {
               this.upstream.connection.disableReuse();
               completeResponse();
            }
         }

         closed = true;
      }
   }

   @Override
   public final long read(long byteCount, Buffer sink) {
      sink.getClass();
      if (byteCount >= 0L) {
         // closed ^ true equals !closed, so this branch runs when the source is already closed.
         if (!(closed ^ true)) {
            Intrinsics.throwIllegalState("closed");
            return 0L;
         } else if (bytesRemaining == 0L) {
            return -1L;
         } else {
            // Caps the request at the remaining count: with 10 bytes left and byteCount 8192, at
            // most 10 bytes are read.
            long readCount = super.read(Math.min(bytesRemaining, byteCount), sink);
            if (readCount == -1L) {
               this.upstream.connection.disableReuse();
               ProtocolException error = new ProtocolException("unexpected end of stream");
               completeResponse();
               throw sneakyThrow(error);
            } else {
               bytesRemaining -= readCount;
               if (bytesRemaining == 0L) {
                  completeResponse();
               }

               return readCount;
            }
         }
      } else {
         Intrinsics.throwIllegalArgument("byteCount < 0: " + byteCount);
         return 0L;
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
