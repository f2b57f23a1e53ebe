/*
 * Runs a delegate as a BaseTask and always ends by throwing, passing on whatever arises unchanged.
 */
package unnamed;

public final class SneakyThrowTask extends BaseTask {
   public final ThrowingAction delegate;

   public SneakyThrowTask(ThrowingAction delegate) {
      super(15);
      this.delegate = delegate;
   }

   @Override
   public final void execute() {
      try {
         this.delegate.call();
         // A normal return still throws DelegateException, which the catch below rethrows.
         throw new DelegateException();
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   // rethrows a checked throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
      throw (T) e;
   }
}
