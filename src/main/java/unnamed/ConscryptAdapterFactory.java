package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptAdapterFactory implements SocketAdapterFactory {
   @Override
   public final boolean isSupported(SSLSocket socket) {
      boolean act;
      if (PlatformChecks.conscryptAvailable && Conscrypt.isConscrypt(socket)) {
         act = true;
      } else {
         act = false;
      }

      return act;
   }

   @Override
   public final SocketAdapter create(SSLSocket socket) {
      return new ConscryptSocketAdapter();
   }
}
