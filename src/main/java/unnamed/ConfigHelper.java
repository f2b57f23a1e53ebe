/*
 * Reads the orientation value from a context's current resource configuration.
 */
package unnamed;

import android.content.Context;

public final class ConfigHelper {
   public static final ConfigHelper INSTANCE = new ConfigHelper();

   public final int getOrientation(Context context) {
      return context.getResources().getConfiguration().orientation;
   }
}
