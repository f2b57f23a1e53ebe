/*
 * Cancellation whose message states the waited milliseconds; fillInStackTrace sets an empty trace
 * rather than capturing the stack.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
   public TimeoutCancellationException(long timeMillis) {
      super("Timed out waiting for " + timeMillis + " ms");
   }

   @Override
   public final Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
