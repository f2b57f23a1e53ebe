/*
 * Holds a prefetch state and its list of states, with one array slot per state for a nested
 * prefetch list, plus fields tracking the item index and count.
 */
package unnamed;

import java.util.List;

public final class NestedPrefetchController {
   public final NestedPrefetchState prefetchState;
   public final List states;
   public final List[] nestedPrefetchLists;
   public boolean hasPrefetched;
   public int itemIndex;
   public int itemCount;

   public NestedPrefetchController(NestedPrefetchState prefetchState, List states) {
      this.prefetchState = prefetchState;
      this.states = states;
      this.nestedPrefetchLists = new List[states.size()];
      // An empty states list is reported through ErrorReporter.illegalState after the array is
      // allocated.
      if (states.isEmpty()) {
         ErrorReporter.illegalState("NestedPrefetchController shouldn't be created with no states");
      }
   }
}
