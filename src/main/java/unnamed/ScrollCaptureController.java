/*
 * Builds an Android scroll capture target from Compose semantics. It collects scroll candidates
 * under the semantics root, sorts them with two selectors, and builds a ScrollCaptureTarget for
 * the last one, which it passes to onReady. When no candidate is found, onReady is never called.
 * The enabled state starts out false.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureTarget;

import java.util.Arrays;
import java.util.function.Consumer;

public final class ScrollCaptureController {
   public final ObservableValue enabled = ComposeUtils.mutableStateOf(Boolean.FALSE);

   public final void startScrollCapture(ComposeHostView view, SemanticsTree semantics, TaskContext context, Consumer onReady) {
      ObjectVector candidates = new ObjectVector(new ScrollCandidate[16]);
      ComposeUtils.forEachDescendant(semantics.getRoot(), 0, new FunctionReference(1, 8, ObjectVector.class, candidates, "add", "add(Ljava/lang/Object;)Z"));
      DownloadErrorSink[] selectors = {CandidateSelectors.PRIMARY_SELECTOR, CandidateSelectors.SECONDARY_SELECTOR};
      SelectorComparator comparator = new SelectorComparator(0, selectors);
      // Sorts only the filled prefix, since the backing array can be longer than size.
      Arrays.sort(candidates.content, 0, candidates.size, comparator);
      int size = candidates.size;
      // The last candidate after sorting is the one to capture
      ScrollCandidate candidate = (ScrollCandidate) (size == 0 ? null : candidates.content[size - 1]);
      if (candidate == null) {
         return;
      }

      IntRect viewport = candidate.viewportBounds;
      TaskScope scope = KotlinHelpers.createScope(context);
      ScrollCaptureHandler callback = new ScrollCaptureHandler(candidate.node, viewport, scope, this, view);
      LayoutCoords coordinates = candidate.coordinates;
      // The bounds are taken relative to the layout root and then rounded to integers for the
      // target rect.
      FloatRect bounds = LayoutHelpers.findRoot(coordinates).localBoundingBoxOf(coordinates, true);
      int left = viewport.left;
      // Pack left and top into one long, then unpack them as the position
      long position = viewport.top & 0xffffffffL | (long) left << 32;
      Rect rect = GraphicsHelpers.toAndroidRect(RectHelpers.roundToIntRect(bounds));
      Point point = new Point((int) (position >> 32), (int) (position & 0xffffffffL));
      ScrollCaptureTarget target = new ScrollCaptureTarget(view, rect, point, callback);
      // The scroll bounds use the candidate's viewport, while the rect above covers its full
      // bounds in root coordinates.
      target.setScrollBounds(GraphicsHelpers.toAndroidRect(viewport));
      onReady.accept(target);
   }
}
