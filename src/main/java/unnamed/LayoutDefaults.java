/*
 * Supplies a shared default ItemStyle with zero sizes and offsets, computes the scroll offset for
 * one lazy item, and remembers a saveable LazyItemState across composition.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import unnamed.fn.NoArgFunction;

public abstract class LayoutDefaults {
    public static final Spacing zeroSpacing = new Spacing(0);
    public static final ItemStyle defaultStyle;

    static {
        Token token = Token.defaultToken;
        defaultStyle = new ItemStyle(
                0, 0, 0, 0, 0, 0,
                token,
                new ItemArrangement(1),
                ScopeFactory.create(DispatcherSource.empty),
                zeroSpacing,
                LayoutConstraints.create(0, 0, 15)
        );
    }

    public static final long itemOffset(ItemStyle style, int index) {
        int crossSize = style.crossSize;
        int itemPx = style.mainSize + crossSize;
        long offset = (long) index * itemPx;
        long base = offset + -style.scrollOffset + style.startOffset - crossSize;

        int containerMain;
        if (style.orientation == LayoutOrientation.Horizontal) {
            // size packs two ints into one long. The high 32 bits are read for horizontal layouts
            // and the low 32 bits for vertical ones.
            containerMain = (int) (style.size() >> 32);
        } else {
            containerMain = (int) (style.size() & 0xFFFFFFFFL);
        }

        style.layoutHelper.getClass();
        // The coerceIn term is 0 for any non-negative container size, so the full container size
        // is subtracted. With index 3, mainSize 100, crossSize 10, scrollOffset 50, startOffset 0
        // and container 400, base is 270 and the result -130 is clamped to 0.
        long adjusted = base - (containerMain - RangesKt.coerceIn(0, 0, containerMain));
        return adjusted < 0 ? 0L : adjusted;
    }

    public static final LazyItemState rememberItemState(int initialItems, NoArgFunction postDelegate, UiComposer composer, int changed) {
        // When bit 1 of changed is set, whatever was passed as initialItems is replaced by 0.
        if ((changed & 1) != 0) {
            initialItems = 0;
        }

        Object[] keys = new Object[0];
        ItemStateSaver saverPair = LazyItemState.saver;
        boolean changedA = composer.changedInt(initialItems);
        changedA |= composer.changedFloat(0.0f);
        changedA |= composer.changed(postDelegate);
        Object value = composer.rememberedValue();
        // The init object is rebuilt when initialItems or postDelegate changed, or when nothing is
        // remembered yet.
        if (changedA || value == EmptyMarker.value) {
            ItemStateInit init = new ItemStateInit(initialItems, 1, postDelegate);
            composer.updateRememberedValue(init);
            value = init;
        }

        LazyItemState state = (LazyItemState) Composables.rememberSaveableState(
                keys,
                saverPair,
                (NoArgFunction) value,
                composer,
                0
        );
        // Set on every call, so the state holds the current postDelegate even when a restored
        // state or a reused init object came from earlier.
        state.stateHolder.setValue(postDelegate);
        return state;
    }
}
