/*
 * Value pair of an image vector and config flags; equality, hashing and the text form are all
 * built from both fields.
 */
package unnamed;

public final class ImageVectorEntry {

   public final VectorGraphic imageVector;
   public final int configFlags;

   public ImageVectorEntry(VectorGraphic imageVector, int configFlags) {
      this.imageVector = imageVector;
      this.configFlags = configFlags;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ImageVectorEntry)) {
            return false;
         } else {
            ImageVectorEntry entry = (ImageVectorEntry)other;
            if (!imageVector.equals(entry.imageVector)) {
               return false;
            } else {
               return configFlags == entry.configFlags;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Uses the 31-multiplier hash: an imageVector hash of 2 and configFlags 5 give 2 * 31 + 5 =
      // 67.
      return Integer.hashCode(this.configFlags) + imageVector.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "ImageVectorEntry(imageVector=" + imageVector + ", configFlags=" + configFlags + ')';
   }
}
