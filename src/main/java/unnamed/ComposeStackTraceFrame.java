/*
 * Value record for one frame of a Compose stack trace: a group key and an optional offset,
 * compared, hashed and printed field by field.
 */
package unnamed;

public final class ComposeStackTraceFrame {
   public final int groupKey;
   /**
    * Boxed so a frame can lack an offset; a null offset hashes as 0.
    */
   public final Integer groupOffset;

   public ComposeStackTraceFrame(int groupKey, SourceInformation sourceInformation, Integer groupOffset) {
      this.groupKey = groupKey;
      this.groupOffset = groupOffset;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ComposeStackTraceFrame)) {
         return false;
      }
      ComposeStackTraceFrame frame = (ComposeStackTraceFrame) other;
      if (this.groupKey != frame.groupKey) {
         return false;
      }
      if (!KotlinHelpers.areEqual(null, null)) {
         return false;
      }
      if (!KotlinHelpers.areEqual(this.groupOffset, frame.groupOffset)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Uses the 31-multiplier pattern over three slots, and the middle slot adds 0; for example,
      // key 5 with offset 2 gives (5*31+0)*31+2 = 4807.
      int hash = (Integer.hashCode(this.groupKey) * 31 + 0) * 31;
      Integer groupOffset = this.groupOffset;
      return hash + (groupOffset != null ? groupOffset.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + null + ", groupOffset=" + this.groupOffset + ")";
   }
}
