/*
 * Acts both as a paged source that forwards to the composer's page list and as a context element
 * keyed by the shared KEY; plus, minusKey and get go through ContextFactory.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ItemKeyProvider implements PagedSource, ContextElement {
   public static final IntKey KEY = new IntKey(20);
   public final UiComposer source;

   public ItemKeyProvider(UiComposer source) {
      this.source = source;
   }

   @Override
   public final List getPages(Integer index) {
      // The index argument is ignored, so every call returns the source's current pages.
      return this.source.getPages();
   }

   @Override
   public final ContextKey getKey() {
      return KEY;
   }

   @Override
   public final CancellationToken plus(CancellationToken context) {
      return ContextFactory.plusContext(this, context);
   }

   @Override
   public final ContextElement minusKey(ContextKey key) {
      return ContextFactory.minusKeyContext(this, key);
   }

   @Override
   public final Object fold(Function2 operation, Object initial) {
      // Folding applies the operation once, to the initial value and this element.
      return operation.invoke(initial, this);
   }

   @Override
   public final CancellationToken get(ContextKey key) {
      return ContextFactory.getElement(this, key);
   }
}
