/*
 * Picks out the SSL sockets that Conscrypt owns and gives OkHttp's deferred adapter a Conscrypt
 * socket adapter for them.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

import org.conscrypt.Conscrypt;

public final class ConscryptAdapterFactory implements DeferredSocketAdapter.Factory {
   @Override
   public final boolean matchesSocket(SSLSocket socket) {
      boolean act;
      // This matches only when Conscrypt is supported here and the socket is a Conscrypt socket.
      if (ConscryptPlatform.Companion.isSupported() && Conscrypt.isConscrypt(socket)) {
         act = true;
      } else {
         act = false;
      }

      return act;
   }

   @Override
   public final SocketAdapter create(SSLSocket socket) {
      // The socket is ignored, and each call returns a new adapter.
      return new ConscryptSocketAdapter();
   }
}
