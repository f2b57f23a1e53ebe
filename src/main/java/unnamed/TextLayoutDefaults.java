/*
 * Holds the default text layout alignment, the platform's normal alignment.
 */
package unnamed;

import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

public abstract class TextLayoutDefaults {
    /**
     * ALIGN_NORMAL follows the text direction, so it means left alignment for left-to-right text.
     */
    public static final Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_NORMAL;

    static {
        TextDirectionHeuristic defaultTextDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }
}
