/*
 * Launch result carrying a failure message, with equality, hashing and printing based only on that
 * message.
 */
package unnamed;

public final class FailedResult implements LaunchResult {
   public final String message;

   public FailedResult(String message) {
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FailedResult) {
            FailedResult result = (FailedResult) other;
            // A null message would throw NullPointerException here and in hashCode, so the message
            // must be non-null.
            if (this.message.equals(result.message)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.message.hashCode();
   }

   @Override
   public final String toString() {
      return "Failed(message=" + this.message + ")";
   }
}
