/*
 * Modifier node holding a mutable LinkedNode reference and an attached flag.
 */
package unnamed;

public final class SheetSettings extends ModifierNode {
   public LinkedNode node;
   public boolean attached;
}
