// Stand-ins for Compose runtime, UI and foundation internals that the first commit's library copies name
// from Java: modifier-node elements, layout and traversable nodes, measure scope, measurables and
// measure results, alignment, constraints helpers, window insets, semantics and content capture, fling
// and scroll logic, scroll capture, draggable anchors, lazy-list and pager layout info, rememberSaveable,
// hover icons, the slot table and snapshot records, androidx.collection's IntList, IntObjectMap and
// ScatterMap, and the throw helpers. Called members only, plain bodies: nothing is measured, placed,
// traversed or flung here; they run only where a job reaches that copied code.
package unnamed;

import android.view.ViewStructure;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

/** InlineClassHelper's throw helpers. */
final class Preconditions {
    static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    static void require(String message) {
        throw new IllegalArgumentException(message);
    }
}

/** A stack-trace frame's source information. */
final class SourceInformation {
}

/** MeasureResult. */
interface LayoutResult {
}

/** Placeable: its measured size. */
class Placeable {
    int width;
    int height;
}

/** LookaheadCapablePlaceable as a measurable of its coordinator's node: records constraints, applies a result. */
abstract class DelegateMeasurable extends Placeable {
    final Coordinator coordinator;
    long constraints;
    Object result;

    DelegateMeasurable(Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    void recordConstraints(long constraints) {
        this.constraints = constraints;
    }

    void applyResult(Object result) {
        this.result = result;
    }

    public abstract void onRemeasureRequested();

    public abstract int minIntrinsicWidth(int height);

    public abstract int maxIntrinsicWidth(int height);

    public abstract int minIntrinsicHeight(int width);

    public abstract int maxIntrinsicHeight(int width);

    public abstract Placeable measure(long constraints);

    public abstract int getAlignmentLine(AlignmentLineKey line);
}

/** Placeable, as a measurable's result. */
class PlacedChild extends Placeable {
}

/** Measurable. */
interface MeasurableChild {
    PlacedChild measure(long constraints);
}

/** MeasureScope. */
interface MeasuringScope {
    LayoutDirection getLayoutDirection();

    LayoutResult layout(int width, int height, Map alignmentLines, Object placementBlock);
}

/** The placement block that places a placeable at an offset. */
final class PlaceAtOffset {
    final PlacedChild placeable;
    final int x;
    final int y;

    PlaceAtOffset(PlacedChild placeable, int x, int y, int kind) {
        this.placeable = placeable;
        this.x = x;
        this.y = y;
    }
}

/** ConstraintsKt: nothing is measured here, so constraints and sizes pass through. */
final class ConstraintHelpers {
    static long offset(int horizontal, int vertical, long constraints) {
        return constraints;
    }

    static int constrainWidth(int width, long constraints) {
        return width;
    }

    static int constrainHeight(int height, long constraints) {
        return height;
    }
}

/** LayoutModifierNode, with Modifier.Node's attach, detach and reset callbacks. */
interface LayoutNodeModifier {
    void onAttach();

    void onDetach();

    void onReset();

    LayoutResult measure(MeasuringScope scope, MeasurableChild measurable, long constraints);
}

/** TraversableNode. */
interface KeyedNode {
    Object getTraverseKey();
}

/** TraversableNodeKt: no node tree is kept here, so there is nothing to visit. */
final class NodeTraversal {
    static void visitAncestors(ModifierNode node, String key, InsetsVisitor visitor) {
    }

    static void visitDescendants(ModifierNode node, String key, InsetsVisitor visitor) {
    }
}

/** The traversal lambda of the consumed-insets node. */
final class InsetsVisitor {
    final ConsumedInsetsModifier node;
    final int kind;

    InsetsVisitor(ConsumedInsetsModifier node, int kind) {
        this.node = node;
        this.kind = kind;
    }
}

/** WindowInsets: the four sides in pixels. */
interface ConsumedInset {
    int getInsetStartPadding(MeasuringScope scope, LayoutDirection direction);

    int getInsetTop(MeasuringScope scope);

    int getInsetEndPadding(MeasuringScope scope, LayoutDirection direction);

    int getInsetBottom(MeasuringScope scope);
}

/** WindowInsets(0, 0, 0, 0), what is consumed when nothing is. */
final class InsetDefaults {
    static final ConsumedInset NO_CONSUMED_INSET = new CombinedInset(null, null);
}

/** UnionInsets: the larger of two insets on each side (none where a side is missing). */
final class CombinedInset implements ConsumedInset {
    final ConsumedInset first;
    final ConsumedInset second;

    CombinedInset(ConsumedInset first, ConsumedInset second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getInsetStartPadding(MeasuringScope scope, LayoutDirection direction) {
        return first == null ? 0 : Math.max(first.getInsetStartPadding(scope, direction), second.getInsetStartPadding(scope, direction));
    }

    @Override
    public int getInsetTop(MeasuringScope scope) {
        return first == null ? 0 : Math.max(first.getInsetTop(scope), second.getInsetTop(scope));
    }

    @Override
    public int getInsetEndPadding(MeasuringScope scope, LayoutDirection direction) {
        return first == null ? 0 : Math.max(first.getInsetEndPadding(scope, direction), second.getInsetEndPadding(scope, direction));
    }

    @Override
    public int getInsetBottom(MeasuringScope scope) {
        return first == null ? 0 : Math.max(first.getInsetBottom(scope), second.getInsetBottom(scope));
    }
}

/** mutableStateOf, and DelegatableNode's invalidateMeasurement and visit of the semantics descendants (no tree here). */
final class ComposeUtils {
    static ObservableValue mutableStateOf(Object value) {
        return new ObservableValue(value);
    }

    static void invalidateMeasurement(ModifierNode node) {
    }

    static void forEachDescendant(Object root, int depth, FunctionReference visitor) {
    }
}

/** ModifierNodeElement of a node of the UiNode kind. */
abstract class UiNodeElement {
    public abstract UiNode create();

    public abstract void update(UiNode node);
}

/** Modifier.Node. */
abstract class UiNode extends ModifierNode {
}

/** PaddingNode. */
final class PaddingNode extends UiNode {
    float start;
    float top;
    float end;
    float bottom;
    boolean enabled;
}

/** Dp.equals-impl0. */
final class FloatCompare {
    static boolean equal(float first, float second) {
        return Float.compare(first, second) == 0;
    }
}

/** A data class's hashCode step: adds a float's hash, then multiplies. */
final class FloatHash {
    static int combine(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }
}

/** ContentCaptureSessionCompat's owner interface. */
interface ContentCaptureSink {
}

/** ContentCaptureSessionCompat.toContentCaptureSession. */
final class CaptureApi {
    static ContentCaptureSession asSession(Object session) {
        return (ContentCaptureSession) session;
    }
}

/** AutofillIdCompat: the platform AutofillId it wraps. */
final class AutofillIdHolder {
    final Object id;

    AutofillIdHolder(Object id) {
        this.id = id;
    }
}

/** ViewStructureCompat (kind, structure) and the fling spline's density wrapper, merged. */
final class CompatWrapper {
    final Object value;

    CompatWrapper(int kind, ViewStructure structure) {
        this.value = structure;
    }

    CompatWrapper(DensityInfo density) {
        this.value = density;
    }
}

/** The remembered fling decay. */
final class DecayHolder {
    final CompatWrapper spline;

    DecayHolder(CompatWrapper spline) {
        this.spline = spline;
    }
}

/** Composer.Empty under the remember helper's name. */
final class RememberSentinel {
    static final Object EMPTY = ComposerConstants.EMPTY;
}

/** CompositionLocalsKt: LocalDensity (density 1 unless provided) and LocalPointerIconService (none unless provided). */
final class CompositionLocals {
    static final CompositionLocalKey DENSITY = new CompositionLocalKey(() -> (DensityInfo) () -> 1f);
    static final CompositionLocalKey POINTER_ICON_SERVICE = new CompositionLocalKey(() -> null);
}

/** FlingBehavior. */
interface FlingHandler {
    float fling(float initialVelocity);
}

/** ScrollingLogic: nothing scrolls here; offsets and velocities pass through. */
class ScrollLogic {
    Function0 canScroll = () -> Boolean.FALSE;

    long toOffset(float value) {
        return 0L;
    }

    long reverseOffset(long offset) {
        return offset;
    }

    float toFloat(long offset) {
        return 0f;
    }

    float reverseFloat(float value) {
        return value;
    }
}

/** The scroll scope a fling scrolls by: nothing is consumed. */
class ScrollPerformer {
    long scrollBy(int source, long offset) {
        return 0L;
    }
}

/** FlingCancellationException. */
final class OperationCancelledException extends CancellationException {
    OperationCancelledException(String message, int kind) {
        super(message);
    }
}

/** PointerInputChange. */
final class GestureInput {
}

/** LazyLayoutPrefetchState. */
final class NestedPrefetchState {
}

/** InlineClassHelper.throwIllegalStateException. */
final class ErrorReporter {
    static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}

/** PreconditionsKt's throw helper. */
final class Diagnostics {
    static void fail(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}

/** StateRecord. */
abstract class SnapshotRecord {
    final long snapshotId;

    SnapshotRecord(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public abstract void assign(SnapshotRecord value);

    public abstract SnapshotRecord create(long snapshotId);
}

/** StateObject. */
interface StateObject {
}

/** MutableIntList. */
final class IntList {
    int[] values;
    int size;

    IntList(int capacity) {
        values = new int[capacity];
    }

    void ensureCapacity(int capacity) {
        if (values.length < capacity) {
            values = Arrays.copyOf(values, Math.max(capacity, values.length * 3 / 2));
        }
    }

    void add(int value) {
        ensureCapacity(size + 1);
        values[size++] = value;
    }
}

/** MutableIntObjectMap. */
final class IntObjectMap {
    final java.util.HashMap<Integer, Object> map;

    IntObjectMap(int capacity) {
        map = new java.util.HashMap<>(capacity);
    }

    void put(int key, Object value) {
        map.put(key, value);
    }
}

/** MutableIntObjectMap's backing table as the copy reads it: metadata words, keys and entries. */
final class HashTable {
    int size;
    int[] keys = new int[0];
    Object[] entries = new Object[0];
    long[] metadata = new long[0];

    boolean contains(int key) {
        for (int index = 0; index < size; index++) {
            if (keys[index] == key) {
                return true;
            }
        }
        return false;
    }
}

/** The map of value records and the root index a snapshot is built from. */
final class MapSource {
    HashTable table = new HashTable();
    int rootIndex;
}

/** A value record: the id of its state object and its value. */
final class ValueRecord {
    Object id;
    Object value;
}

/** The state objects by id. */
final class SnapshotReader {
    Map store = new java.util.HashMap();
}

/** A state object with its recorded value. */
final class StateEntry {
    final StateObject state;
    final Object value;

    StateEntry(StateObject state, Object value) {
        this.state = state;
        this.value = value;
    }
}

/** The built snapshot: the ordered keys, the entries by key, the root index and the policy. */
final class SnapshotResult {
    final IntList keys;
    final IntObjectMap entries;
    final int rootIndex;
    final Object policy;

    SnapshotResult(IntList keys, IntObjectMap entries, int rootIndex, Object policy) {
        this.keys = keys;
        this.entries = entries;
        this.rootIndex = rootIndex;
        this.policy = policy;
    }
}

/** What builds a snapshot from a reader. */
interface SnapshotFactory {
    SnapshotResult build(SnapshotReader reader);
}

/** The default policy a snapshot is built with. */
final class Policies {
    static final Object DEFAULT = new Object();
}

/** CompositionGroup. */
interface GroupData {
}

/** SlotTable: its version and groups (five ints each). */
final class SlotStorage {
    int version;
    int[] groups = new int[0];

    void checkGroup(int group) {
    }
}

/** SlotTableKt.throwConcurrentModificationException. */
final class SlotChecks {
    static void throwModified() {
        throw new java.util.ConcurrentModificationException();
    }
}

/** GroupIterator: the groups of a table between two indexes; no groups are kept here. */
final class GroupIterator implements Iterator {
    GroupIterator(SlotStorage table, int start, int end) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}

/** Orientation. */
enum LayoutOrientation {
    Vertical, Horizontal
}

/** LazyLayoutSemanticState. */
interface ScrollableInfo {
    int itemCount();

    int lastVisibleIndex();

    boolean hasVisibleItems();

    int itemsPerViewport();

    int firstVisibleIndex();
}

/** MutableIntState. */
interface IntStateCell {
    int intValue();
}

/** LazyListScrollPosition: the first visible index's state. */
final class ListScrollPosition {
    Object indexState;
}

/** LazyListItemInfo. */
final class ListItemInfo {
    int index;
    int size;
}

/** LazyListLayoutInfo: nothing is laid out, so no items are visible. */
final class ListLayoutInfo {
    int totalCount;
    List visibleItems = java.util.Collections.emptyList();
    int itemSpacing;
    LayoutOrientation orientation = LayoutOrientation.Vertical;

    long viewportSize() {
        return 0L;
    }
}

/** LazyListState. */
final class ListStateHolder {
    ListScrollPosition scrollPosition = new ListScrollPosition();

    ListLayoutInfo layoutInfo() {
        return new ListLayoutInfo();
    }
}
/** CrossAxisAlignment. */
abstract class CrossAxisAlignment {
    public abstract int calculateAlignment(int size, int width, LayoutDirection layoutDirection, Placeable placeable, int beforeCrossAxisAlignmentLine);
}

/** Alignment.Horizontal. */
interface HorizontalAlignment {
    int align(int size, int space, LayoutDirection layoutDirection);
}

/** ModifierNodeElement of a node of the Node kind. */
abstract class AbstractElement {
    public abstract Node create();

    public abstract void update(Node node);
}

/** Modifier.Node. */
abstract class Node extends ModifierNode {
}

/** DraggableAnchorsNode. */
final class NodeImpl extends Node {
    AnchorState state;
    SizeSpec spec;
    LayoutOrientation arrangement;
}

/** AnchoredDraggableState. */
final class AnchorState {
}

/** The anchors lambda of the draggable-anchors element. */
final class SizeSpec {
}

/** Modifier.Node. */
abstract class ModifierNodeBase extends ModifierNode {
}

/** SemanticsPropertyReceiver. */
interface SemanticsReceiver {
}

/** SemanticsModifierNode. */
interface SemanticsContributor {
    void applySemantics(SemanticsReceiver receiver);

    boolean clearsDescendants();

    boolean mergesDescendants();
}

/** The resumed value a resume task hands on. */
final class ResumeResult {
    Object value;
}

/** MeasureResult of a page: its index, count, alignment lines, start callback and placement. */
interface MeasuredLayout extends LayoutResult {
    Map attributes();

    void place();

    int count();

    DownloadErrorSink start();

    int index();
}

/** Placeable.PlacementScope of a layout pass. */
class LayoutPassScope {
    boolean isLookahead() {
        return false;
    }
}

/** The coordinator that owns a layout node. */
class LayoutOwner {
    TreeNode layoutNode = new TreeNode();
}

/** Offset (packed). */
final class PackedPosition {
    long packed;
}

/** MutableState made by mutableStateOf. */
final class ObservableValue extends StateHolder {
    ObservableValue(Object value) {
        super(value, SnapshotStates.STRUCTURAL);
    }
}

/** MutableVector of objects. */
final class ObjectVector extends ItemVector {
    ObjectVector(Object[] content) {
        super(content);
    }
}

/** The owner view that offers scroll capture. */
class ComposeHostView extends android.widget.FrameLayout {
    ComposeHostView(android.content.Context context) {
        super(context);
    }
}

/** SemanticsOwner: its root node. */
interface SemanticsTree {
    Object getRoot();
}

/** IntRect. */
final class IntRect {
    int left;
    int top;
    int right;
    int bottom;
}

/** Rect. */
final class FloatRect {
    float left;
    float top;
    float right;
    float bottom;
}

/** LayoutCoordinates: nothing is placed here, so every box is empty. */
class LayoutCoords {
    FloatRect localBoundingBoxOf(LayoutCoords coordinates, boolean clipBounds) {
        return new FloatRect();
    }
}

/** findRootCoordinates: there is no tree above a coordinate here. */
final class LayoutHelpers {
    static LayoutCoords findRoot(LayoutCoords coordinates) {
        return coordinates;
    }
}

/** IntRectKt.roundToIntRect. */
final class RectHelpers {
    static IntRect roundToIntRect(FloatRect rect) {
        IntRect result = new IntRect();
        result.left = Math.round(rect.left);
        result.top = Math.round(rect.top);
        result.right = Math.round(rect.right);
        result.bottom = Math.round(rect.bottom);
        return result;
    }
}

/** RectHelper_androidKt.toAndroidRect. */
final class GraphicsHelpers {
    static android.graphics.Rect toAndroidRect(IntRect rect) {
        return new android.graphics.Rect(rect.left, rect.top, rect.right, rect.bottom);
    }
}

/** ScrollCaptureCandidate: the node, its depth, its visible bounds and its coordinates. */
final class ScrollCandidate {
    Object node;
    int depth;
    IntRect viewportBounds = new IntRect();
    LayoutCoords coordinates = new LayoutCoords();
}

/** The two selectors candidates are compared by: depth, then viewport height. */
final class CandidateSelectors {
    static final DownloadErrorSink PRIMARY_SELECTOR = candidate -> ((ScrollCandidate) candidate).depth;
    static final DownloadErrorSink SECONDARY_SELECTOR = candidate -> ((ScrollCandidate) candidate).viewportBounds.bottom - ((ScrollCandidate) candidate).viewportBounds.top;
}

/** compareBy(vararg selectors), on stdlib's compareValuesBy. */
final class SelectorComparator implements java.util.Comparator {
    private final kotlin.jvm.functions.Function1[] selectors;

    SelectorComparator(int kind, DownloadErrorSink[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValuesBy(first, second, selectors);
    }
}

/** CoroutineContext. */
interface TaskContext extends kotlin.coroutines.CoroutineContext {
}

/** CoroutineScope. */
interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}

/** ComposeScrollCaptureCallback: nothing scrolls or is drawn here, so every request gets an empty area. */
final class ScrollCaptureHandler implements android.view.ScrollCaptureCallback {
    ScrollCaptureHandler(Object node, IntRect viewport, TaskScope scope, ScrollCaptureController controller, ComposeHostView view) {
    }

    @Override
    public void onScrollCaptureSearch(android.os.CancellationSignal signal, java.util.function.Consumer<android.graphics.Rect> onReady) {
        onReady.accept(new android.graphics.Rect());
    }

    @Override
    public void onScrollCaptureStart(android.view.ScrollCaptureSession session, android.os.CancellationSignal signal, Runnable onReady) {
        onReady.run();
    }

    @Override
    public void onScrollCaptureImageRequest(android.view.ScrollCaptureSession session, android.os.CancellationSignal signal, android.graphics.Rect captureArea, java.util.function.Consumer<android.graphics.Rect> onComplete) {
        onComplete.accept(new android.graphics.Rect());
    }

    @Override
    public void onScrollCaptureEnd(Runnable onReady) {
        onReady.run();
    }
}

/** EmptyCoroutineContext under the dispatcher holder's name. */
final class Dispatcher {
    static final kotlin.coroutines.CoroutineContext MAIN = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
}

/** Composer.Empty under the remember helper's name. */
final class RememberDefaults {
    static final Object EMPTY = ComposerConstants.EMPTY;
}

/** ConstraintsKt.Constraints(minWidth, maxWidth, default mask). */
final class Constraints {
    static long create(int minWidth, int maxWidth, int mask) {
        return ConstraintsCodec.create(minWidth, maxWidth, 0, Integer.MAX_VALUE);
    }
}

/** rememberSaveable: nothing outlives the process here, so it remembers the first value like remember. */
final class Composables {
    static Object provide(Object[] inputs, Object saver, Function0 init, UiComposer composer, int changed) {
        Object value = composer.rememberedValue();
        if (value == ComposerConstants.EMPTY) {
            value = init.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }

    static Object rememberSaveableState(Object[] inputs, Object saver, Function0 init, UiComposer composer, int changed) {
        return provide(inputs, saver, init, composer, changed);
    }
}

/** Saver (LazyListState.Saver). */
final class StyleKey {
}

/** LazyListState. */
final class Style {
    static final StyleKey KEY = new StyleKey();
}

/** rememberLazyListState's initializer: a new LazyListState. */
final class ProviderLambda implements Function0 {
    ProviderLambda(int kind) {
    }

    @Override
    public Object invoke() {
        return new Style();
    }
}

/** The empty MeasureResult inside an empty lazy-list result. */
final class OffsetProvider {
    OffsetProvider(int kind) {
    }
}

/** LazyListMeasureResult (the empty one): nothing is laid out. */
final class StyleSpec {
    StyleSpec(Object firstVisibleItem, int firstVisibleItemScrollOffset, boolean canScrollForward, float consumedScroll, OffsetProvider measureResult,
            float scrollBackAmount, boolean remeasureNeeded, Object coroutineScope, Object density, long childConstraints, List visibleItemsInfo,
            int viewportStartOffset, int viewportEndOffset, int totalItemsCount, LayoutOrientation orientation, int afterContentPadding, int mainAxisItemSpacing) {
    }
}

/** CompositionErrorContext: the stack-trace frames of a composition. */
interface PagedSource {
    List getPages(Integer index);
}

/** CoroutineContext.Key. */
interface ContextKey {
}

/** The merged key class of a context element. */
final class IntKey implements ContextKey {
    IntKey(int kind) {
    }
}

/** CoroutineContext.Element, in the copy's form (fold takes the operation first). */
interface ContextElement {
    ContextKey getKey();

    CancellationToken plus(CancellationToken context);

    ContextElement minusKey(ContextKey key);

    Object fold(kotlin.jvm.functions.Function2 operation, Object initial);

    CancellationToken get(ContextKey key);
}

/** The pager's zero spacing lambda. */
final class Spacing {
    Spacing(int kind) {
    }
}

/** The pager's default snap position. */
final class Token {
    static final Token defaultToken = new Token();
}

/** The pager's default measure lambda. */
final class ItemArrangement {
    ItemArrangement(int kind) {
    }
}

/** EmptyCoroutineContext under the dispatcher source's name. */
final class DispatcherSource {
    static final kotlin.coroutines.CoroutineContext empty = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
}

/** Constraints(minWidth, maxWidth, default mask), under the pager's name. */
final class LayoutConstraints {
    static long create(int minWidth, int maxWidth, int mask) {
        return Constraints.create(minWidth, maxWidth, mask);
    }
}

/** PagerMeasureResult (the empty one): sizes and offsets, orientation, and the viewport size (packed). */
final class ItemStyle {
    final int mainSize;
    final int crossSize;
    final int scrollOffset;
    final int startOffset;
    final LayoutOrientation orientation = LayoutOrientation.Horizontal;
    final Object layoutHelper;

    ItemStyle(int mainSize, int crossSize, int scrollOffset, int startOffset, int beforePadding, int afterPadding, Token snapPosition,
            ItemArrangement measureResult, Object coroutineScope, Spacing density, long childConstraints) {
        this.mainSize = mainSize;
        this.crossSize = crossSize;
        this.scrollOffset = scrollOffset;
        this.startOffset = startOffset;
        this.layoutHelper = snapPosition;
    }

    long size() {
        return 0L;
    }
}

/** Saver (PagerState.Saver). */
final class ItemStateSaver {
}

/** PagerState: its saver and the state its page-count lambda is kept in. */
final class LazyItemState {
    static final ItemStateSaver saver = new ItemStateSaver();
    final MutableStateValue stateHolder = SnapshotStates.mutableStateOf(null);
}

/** rememberPagerState's initializer: a new pager state. */
final class ItemStateInit implements unnamed.fn.NoArgFunction {
    ItemStateInit(int initialPage, int kind, unnamed.fn.NoArgFunction pageCount) {
    }

    @Override
    public Object invoke() {
        return new LazyItemState();
    }
}

/** PointerIcon. */
class PointerIconSpec {
}

/** PointerIcon, as the hover-icon node takes it. */
final class PointerIconValue extends PointerIconSpec {
}

/** The stylus hover icon's touch-bounds expansion. */
final class IconRegion {
}

/** PointerIconService. */
interface PointerIconService {
}

/** The owner view's PointerIconService: the icon it shows. */
final class PointerIconServiceImpl implements PointerIconService {
    PointerIconSpec icon;
}

/** HoverIconModifierNode. */
abstract class HoverIconModifierBase extends ModifierNode {
    final PointerIconValue icon;
    final IconRegion region;

    HoverIconModifierBase(PointerIconValue icon, IconRegion region) {
        this.icon = icon;
        this.region = region;
    }

    public abstract boolean isRelevantPointerType(int type);

    public abstract void displayIcon(PointerIconSpec icon);

    public abstract Object traverseKey();
}
