/*
 * Wraps a completion callback so it runs at most once, guarding an int flag with an atomic
 * compare-and-swap through Unsafe.
 */
package unnamed;

public final class OnceCompletionHandler extends CompletionNode {
   public static final long INVOKED_OFFSET;
   private volatile int _invoked$volatile;
   public final CompletionCallback handler;

   static {
      try {
         // The field offset is resolved once at class load; if the lookup fails, the class cannot
         // initialize.
         INVOKED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(OnceCompletionHandler.class.getDeclaredField("_invoked$volatile"));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   public OnceCompletionHandler(CompletionCallback handler) {
      this.handler = handler;
   }

   @Override
   public final boolean isOnce() {
      return true;
   }

   @Override
   public final void onCompletion(Throwable cause) {
      // Only the first completion reaches the handler
      if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
         this.handler.invoke(cause);
      }
   }

   /**
    * Rethrows any Throwable unchecked through the generic cast, so the static initializer can pass
    * checked exceptions through.
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
