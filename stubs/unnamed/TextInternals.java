// Stand-ins for compose-text, compose-graphics and compose-animation internals that the first commit's
// library copies name from Java (TextForegroundStyle, Brush, Color's helpers, FontFamily, the text-run
// cursor iterator base, Density, the paragraph type and its holder's autofill-id helper, ImageVector, AnimationSpec with its vectorized and
// repeating forms, TwoWayConverter, RepeatMode). Called members only, plain bodies; nothing is drawn,
// measured or animated here.
package unnamed;

/** TextForegroundStyle. */
interface ForegroundStyle {
    float getAlpha();

    long getColor();

    BrushValue getBrush();
}

/** Brush. */
class BrushValue extends BrushSpec {
}

/** Color's helpers: the alpha of a packed colour and its text form. */
final class ColorUtils {
    static float alpha(long color) {
        return ((color >>> 56) & 0xFF) / 255f;
    }

    static String format(long color) {
        return "Color(" + Long.toHexString(color) + ")";
    }
}

/** Color.equals-impl0. */
final class PackedValues {
    static boolean areEqual(long first, long second) {
        return first == second;
    }
}

/** ULong.equals-impl0. */
final class UnsignedLongs {
    static boolean areEqual(long first, long second) {
        return first == second;
    }
}

/** A data class's hashCode step: adds a long's hash, then multiplies. */
final class HashMix {
    static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }
}

/** FontFamily. */
abstract class FontFamilyBase {
}

/** The text-run cursor iterator base. */
abstract class CharacterCursorIterator {
    public abstract int findPrevious(int offset);

    public abstract int findNext(int offset);
}

/** Density (LocalDensity's value). */
interface DensityInfo {
    float density();
}

/** The paragraph a ParagraphFactory makes; the same holder has ViewCompat.getAutofillId. */
class CoroutineHelper {
    static AutofillIdHolder autofillIdOf(android.view.View view) {
        return new AutofillIdHolder(view.getAutofillId());
    }
}

/** ImageVector. */
final class VectorGraphic {
}

/** VectorizedAnimationSpec. */
class VectorizedSpec {
}

/** VectorizedInfiniteRepeatableSpec. */
final class RepeatingVectorizedSpec extends VectorizedSpec {
    final VectorizedSpec animation;

    RepeatingVectorizedSpec(VectorizedSpec animation) {
        this.animation = animation;
    }
}

/** TwoWayConverter. */
interface ValueConverter {
}

/** AnimationSpec. */
interface SpecInterceptor {
    VectorizedSpec intercept(ValueConverter converter);
}

/** DurationBasedAnimationSpec. */
interface DurationSpec extends SpecInterceptor {
}

/** RepeatMode. */
enum RepeatBehavior {
    Restart
}

/** PlatformTypefaces. */
interface TypefaceFactory {
    android.graphics.Typeface createDefault(FontWeightValue weight, int style);

    android.graphics.Typeface createNamed(FontFamilyValue family, FontWeightValue weight, int style);
}

/** GenericFontFamily: its name, such as "serif". */
final class FontFamilyValue {
    final String name;

    FontFamilyValue(String name) {
        this.name = name;
    }
}

/** Density, as the magnifier factory takes it. */
interface DensityValue {
}

/** PlatformMagnifier. */
interface MagnifierHandle {
}

/** PlatformMagnifierFactoryApi28Impl.PlatformMagnifierImpl: the platform magnifier. */
final class PlatformMagnifierHandle implements MagnifierHandle {
    final android.widget.Magnifier magnifier;

    PlatformMagnifierHandle(android.widget.Magnifier magnifier) {
        this.magnifier = magnifier;
    }
}

/** PlatformMagnifierFactory. */
interface MagnifierFactory {
    boolean canUpdateZoom();

    MagnifierHandle createMagnifier(android.view.View view, boolean useTextDefault, long size, float cornerRadius, float elevation,
            boolean clippingEnabled, DensityValue density, float initialZoom);
}

/** The text context menu's state: the classification and which of its actions an item is (negative: its own). */
final class TextClassificationState {
    int actionIndex;
    android.view.textclassifier.TextClassification classification;
}

/** The text context menu's builder: it keeps the items (label, icon, click) in order; no menu is shown here. */
final class ContextMenuBuilder {
    final java.util.List<Object[]> items = new java.util.ArrayList<>();

    static void addItem(ContextMenuBuilder builder, LabelProvider label, ComposableLambdaHolder icon, Object onClick, int mask) {
        builder.items.add(new Object[] {label, icon, onClick});
    }
}

/** A menu item's label lambda (selectors 20 and 21). */
final class LabelProvider {
    final Object source;

    LabelProvider(int kind, Object source) {
        this.source = source;
    }
}

/** A menu item's icon from a Drawable. */
final class DrawableIconContent {
    final android.graphics.drawable.Drawable drawable;

    DrawableIconContent(int kind, android.graphics.drawable.Drawable drawable) {
        this.drawable = drawable;
    }
}

/** A menu item's icon from a RemoteAction. */
final class RemoteActionIcon {
    final android.app.RemoteAction action;

    RemoteActionIcon(android.app.RemoteAction action) {
        this.action = action;
    }
}

/** A RemoteAction item's click (selector 23): nothing is sent here. */
final class ActionLambda {
    final android.app.RemoteAction action;

    ActionLambda(int kind, android.app.RemoteAction action) {
        this.action = action;
    }
}

/** The PendingIntent send with the API 34 options: sent plainly here. */
final class PendingIntentSender {
    static void sendWithOptions(android.app.PendingIntent intent) throws android.app.PendingIntent.CanceledException {
        intent.send();
    }
}

/** The text context menu's icon size. */
final class MenuDimensions {
    static final float ICON_SIZE = 24f;
}

/** drawBehind's block that draws a Drawable: nothing is drawn here. */
final class DrawScopeLambda implements DownloadErrorSink {
    DrawScopeLambda(int kind, android.graphics.drawable.Drawable drawable) {
    }

    @Override
    public Object invoke(Object drawScope) {
        return kotlin.Unit.INSTANCE;
    }
}

/** DrawableImage's restart block. */
final class RecomposeLambda implements kotlin.jvm.functions.Function2 {
    private final int changed;
    private final PlatformTextSupport owner;
    private final android.graphics.drawable.Drawable drawable;

    RecomposeLambda(int changed, int kind, PlatformTextSupport owner, android.graphics.drawable.Drawable drawable) {
        this.changed = changed;
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        owner.DrawableImage(drawable, (UiComposer) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}

/** IconImage's restart block. */
final class IconImageRecompose implements kotlin.jvm.functions.Function2 {
    private final PlatformTextSupport owner;
    private final android.graphics.drawable.Icon icon;
    private final int changed;

    IconImageRecompose(PlatformTextSupport owner, android.graphics.drawable.Icon icon, int changed, int kind) {
        this.owner = owner;
        this.icon = icon;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        owner.IconImage(icon, (UiComposer) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
