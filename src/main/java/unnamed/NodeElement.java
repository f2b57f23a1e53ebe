/*
 * Carries an anchor state, a size spec and an orientation: create builds a NodeImpl from them,
 * update copies them into an existing node in place, and equals and hashCode cover all three.
 */
package unnamed;

final class NodeElement extends AbstractElement {
   public final LayoutOrientation arrangement;
   public final AnchorState state;
   public final SizeSpec spec;

   public NodeElement(AnchorState state, SizeSpec spec, LayoutOrientation arrangement) {
      this.state = state;
      this.spec = spec;
      this.arrangement = arrangement;
   }

   @Override
   public final Node create() {
      NodeImpl node = new NodeImpl();
      node.state = this.state;
      node.spec = this.spec;
      node.arrangement = this.arrangement;
      return node;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NodeElement)) {
         return false;
      } else {
         NodeElement that = (NodeElement) other;
         // State and spec go through ScopeFactory.areEqual, while arrangement is compared by
         // reference.
         return ScopeFactory.areEqual(this.state, that.state) && ScopeFactory.areEqual(this.spec, that.spec) && this.arrangement == that.arrangement;
      }
   }

   @Override
   public final void update(Node target) {
      // The target must be a NodeImpl, or the cast throws ClassCastException.
      NodeImpl node = (NodeImpl) target;
      node.state = this.state;
      node.spec = this.spec;
      node.arrangement = this.arrangement;
   }

   @Override
   public final int hashCode() {
      // Every field is dereferenced here, so any null field throws.
      return this.arrangement.hashCode() + ComposeHelpers.mix((this.spec.hashCode() + this.state.hashCode() * 31) * 31, 31, false);
   }
}
