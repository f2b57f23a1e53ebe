/*
 * Creates one static SharedPool from a PoolFactory, and one SharedHelper, when the class
 * initializes.
 */
package unnamed;

public abstract class SharedResources {

   public static final SharedPool pool = new SharedPool(new PoolFactory(9));
   public static final SharedHelper helper = new SharedHelper();
}
