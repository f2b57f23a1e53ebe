/*
 * Zero-argument callback that passes the item at a fixed list index to an action, then returns the
 * unit value.
 */
package unnamed;

import java.util.List;

import unnamed.fn.NoArgFunction;

public final class ListItemLaunchAction implements NoArgFunction {
   public final DownloadErrorSink action;
   public final List items;
   public final int index;

   public ListItemLaunchAction(DownloadErrorSink action, List items, int index) {
      this.action = action;
      this.items = items;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // The item is looked up at invocation time; an index outside the list throws from get.
      Object item = this.items.get(this.index);
      this.action.invoke(item);
      return UnitResult.INSTANCE;
   }
}
