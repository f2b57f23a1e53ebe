// Stand-ins for the library internals that SwitchLambda's other kinds name (no job reaches them):
// kotlinx-coroutines' cancellation handlers (a cancellable continuation, the Mutex's owner release, a
// pending request), foundation's text selection (controller, manager, field value, handle mode), a drag
// target's snap, compose-ui's measure scope, constraints and placeables, an alignment-line layout, a
// tap handler and density callbacks, and compose-text's span style, font resolver and minimum-size
// measuring. Members are only those SwitchLambda calls; bodies are plain.
package unnamed;

import java.util.Map;

// Kind 0, 5, 6: cancellation handlers.

interface CancellationToken {
}

class CancellableTask {
   void cancelWith(Throwable cause) {
   }
}

interface MutexOwner {
}

final class OwnerField {
   void set(Object mutex, Object owner) {
   }
}

class SuspendMutex {
   static final OwnerField OWNER = new OwnerField();

   void unlock(Object owner) {
   }
}

class PendingRequest {
   void release() {
   }
}

// Kind 1: text selection.

final class FieldValue {
   AnnotatedText text;
   long selection;

   FieldValue(AnnotatedText text, long selection, Object composition) {
      this.text = text;
      this.selection = selection;
   }
}

enum HandleMode {
   None, Selection, Cursor
}

class TextSelectionManager {
   void setToolbarVisible(boolean visible) {
   }

   void setHandleMode(HandleMode mode) {
   }

   void enterSelectionMode(boolean showToolbar) {
   }
}

interface ValueCallback {
   void accept(Object value);
}

final class OffsetRecorder {
   void record(int offset) {
   }
}

final class FieldCallbacks {
   ValueCallback onValueChange;
}

class SelectionController {
   OffsetRecorder offsetRecorder = new OffsetRecorder();
   boolean enabled;
   FieldValue currentValue;
   TextSelectionManager selectionManager;
   FieldCallbacks callbacks = new FieldCallbacks();
}

final class RangeMath {
   static long packRange(int start, int end) {
      return ((long) start << 32) | (end & 4294967295L);
   }

   static int clamp(int value, int min, int max) {
      return Math.max(min, Math.min(value, max));
   }
}

// Kind 3: a drag target.

final class TouchChange {
   long position;
}

final class OffsetValue {
}

final class SlotMarker {
   static final Object DEFAULT_VALUE = new Object();
}

final class SnapAnimator {
   void snapTo(long position, Object spec) {
   }
}

class DragTarget {
   SnapAnimator animator = new SnapAnimator();
}

// Kind 9 and the default kind: measuring.

enum LayoutAxis {
   Vertical, Horizontal
}

class AxisLayoutNode {
   LayoutAxis orientation = LayoutAxis.Vertical;
}

class PlacedItem {
   int width;
   int height;
}

interface MeasurableItem {
   PlacedItem measure(long constraints);
}

final class PlaceAction {
   PlaceAction(PlacedItem placed, int kind) {
   }
}

interface MeasureContext {
   int toPx(float dp);

   Object layoutResult(int width, int height, Map lines, PlaceAction placement);
}

final class ConstraintsValue {
   long packed;

   static int minWidth(long constraints) {
      return 0;
   }

   static int maxWidth(long constraints) {
      return 0;
   }

   static int minHeight(long constraints) {
      return 0;
   }

   static int maxHeight(long constraints) {
      return 0;
   }

   static long copy(long constraints, int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
      return constraints;
   }
}

final class DpMath {
   static boolean equal(float a, float b) {
      return Float.compare(a, b) == 0;
   }
}

final class AlignmentLines {
   static final Object AXIS_LINE = new Object();
}

// Kind 10 and 11: a tap handler, a density callback and the selection's size.

final class StateEffect implements DownloadErrorSink {
   StateEffect(MutableValue holder, int kind) {
   }

   @Override
   public Object invoke(Object scope) {
      return ((DisposableEffectScope) scope).onDispose(() -> kotlin.Unit.INSTANCE);
   }
}

final class TapHandler implements androidx.compose.ui.input.pointer.PointerInputEventHandler {
   TapHandler(CoroutineScope2 scope, MutableValue holder, MutableValue latest) {
   }
}

final class PackedSize {
   final long packed;

   PackedSize(long packed) {
      this.packed = packed;
   }
}

final class SelectionAction implements NoArgAction {
   SelectionAction(TextSelectionManager manager, int kind, MutableValue size) {
   }

   @Override
   public Object invoke() {
      return kotlin.Unit.INSTANCE;
   }
}

final class DensityCallback implements DownloadErrorSink {
   DensityCallback(ScreenDensity density, MutableValue size, int kind) {
   }

   @Override
   public Object invoke(Object coordinates) {
      return kotlin.Unit.INSTANCE;
   }
}

final class SharedConfig {
}

final class ConfigHolder {
   static final SharedConfig DEFAULT = new SharedConfig();
}

final class ModifierLambda implements UiModifier {
   ModifierLambda(NoArgAction action, int kind, DownloadErrorSink callback) {
   }
}

// Kind 12 and 13: text minimum size.

final class StyleDefaults {
   static TextStyling resolve(TextStyling style, LayoutDirection direction) {
      return style;
   }
}

final class TextSizeCache {
   LayoutDirection direction;
   ScreenDensity density;
   FontResolver resolver;
   TextStyling style;
   Object typeface;
   long size;
}

final class TextMeasureHelper {
   static long computeMinSize(TextStyling style, ScreenDensity density, FontResolver resolver) {
      return 0L;
   }
}

final class LayoutModifiers {
   static UiModifier layout(UiModifier modifier, TripleFunction measure) {
      return modifier;
   }
}
