package unnamed;

public final class FrameTiming {
   public long offset;
   public long velocity;
   public long lastValue;
   public int count;
   public long lastTime;

   // Blends the sample into the average, giving the previous value three quarters of the weight.
   public static long mixWeighted(long sample, long average) {
      // A zero average means there is no history yet, so the first sample is taken as it is.
      if (average == 0L) {
         return sample;
      } else {
         // Dividing before multiplying avoids overflow but drops remainders. For example, average
         // 10 and sample 20 give 6 + 5 = 11.
         long weighted = average / 4L * 3L;
         return weighted + sample / 4L;
      }
   }
}
