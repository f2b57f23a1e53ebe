/*
 * Layout modifier node that pads its child by the insets consumed beyond those of its start
 * provider. On attach it visits ancestors under the ConsumedInsetsProvider traverse key, then
 * combines startProvider and endProvider into consumedProvider, passes the change to descendants
 * with the same key and invalidates measurement. On detach it sets consumedProvider back to
 * startProvider and notifies descendants again. measure reads both providers to size and place the
 * child.
 */
package unnamed;

public final class ConsumedInsetsModifier extends ModifierNode implements LayoutNodeModifier, KeyedNode {
   public ConsumedInset startProvider;
   public ConsumedInset consumedProvider;
   public ConsumedInset endProvider;

   @Override
   public final void onAttach() {
      NodeTraversal.visitAncestors(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsVisitor(this, 1));
      this.updateConsumedInsets();
   }

   @Override
   public final void onDetach() {
      this.consumedProvider = this.startProvider;
      NodeTraversal.visitDescendants(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsVisitor(this, 0));
   }

   @Override
   public final void onReset() {
      this.startProvider = InsetDefaults.NO_CONSUMED_INSET;
   }

   public final void updateConsumedInsets() {
      ConsumedInset start = this.startProvider;
      ConsumedInset end = this.endProvider;
      this.consumedProvider = new CombinedInset(start, end);
      NodeTraversal.visitDescendants(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsVisitor(this, 0));
      ComposeUtils.invalidateMeasurement(this);
   }

   @Override
   public final LayoutResult measure(MeasuringScope scope, MeasurableChild measurable, long constraints) {
      // Each side is consumed minus start, so only the extra inset applies here; for example, a
      // consumed top of 40 and a start top of 24 give a top padding of 16.
      int left = this.consumedProvider.getInsetStartPadding(scope, scope.getLayoutDirection()) - this.startProvider.getInsetStartPadding(scope, scope.getLayoutDirection());
      int top = this.consumedProvider.getInsetTop(scope) - this.startProvider.getInsetTop(scope);
      int right = this.consumedProvider.getInsetEndPadding(scope, scope.getLayoutDirection()) - this.startProvider.getInsetEndPadding(scope, scope.getLayoutDirection());
      int bottom = this.consumedProvider.getInsetBottom(scope) - this.startProvider.getInsetBottom(scope);
      int horizontal = right + left;
      int vertical = bottom + top;
      // The child is measured with constraints shrunk by the total padding, then the layout grows
      // back by the same amount, clamped to the incoming constraints.
      PlacedChild placeable = measurable.measure(ConstraintHelpers.offset(-horizontal, -vertical, constraints));
      int width = ConstraintHelpers.constrainWidth(placeable.width + horizontal, constraints);
      int height = ConstraintHelpers.constrainHeight(placeable.height + vertical, constraints);
      // The child is placed at the left and top padding, which leaves the right and bottom padding
      // as empty space.
      PlaceAtOffset placement = new PlaceAtOffset(placeable, left, top, 0);
      return scope.layout(width, height, EmptyMaps.EMPTY, placement);
   }

   @Override
   public final Object getTraverseKey() {
      // Returns the same key the ancestor and descendant visits use, so nodes of this kind find
      // each other.
      return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
   }
}
