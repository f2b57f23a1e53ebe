/*
 * Hover-icon modifier that reacts only to pointer types 3 and 4. It shows the icon by writing it
 * into the pointer icon service taken from the composition locals, and only when that service is
 * present.
 */
package unnamed;

public final class StylusHoverIconModifier extends HoverIconModifierBase
{
    public StylusHoverIconModifier(final PointerIconValue iconValue, final IconRegion region) {
        super(iconValue, region);
    }
    
    @Override
    public final boolean isRelevantPointerType(final int n) {
        return n == 3 || n == 4;
    }
    
    @Override
    public final void displayIcon(final PointerIconSpec icon) {
        final PointerIconService service = (PointerIconService)CoroutineUtilsKt.currentLocalValue(this, CompositionLocals.POINTER_ICON_SERVICE);
        if (service != null) {
            ((PointerIconServiceImpl)service).icon = icon;
        }
    }
    
    @Override
    public final Object traverseKey() {
        return "androidx.compose.ui.input.pointer.StylusHoverIcon";
    }
}
