/*
 * BaseBuffer subclass that passes the requested size to its parent and adds nothing.
 */
package unnamed;

public final class PooledBuffer extends BaseBuffer {
   public PooledBuffer(int size) {
      super(size);
   }
}
