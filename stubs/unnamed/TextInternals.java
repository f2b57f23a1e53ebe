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

/** Color's helpers: the stability flag, the alpha of a packed colour and its text form. */
final class ColorUtils {
    static int stable;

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

/** Color's holder, read for its marker. */
final class ColorValue {
    static int marker;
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
