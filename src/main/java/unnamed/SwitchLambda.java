/*
 * Packs many small callbacks behind one three-argument function: kind picks a branch of invoke,
 * and state holds the single captured object, which that branch casts along with the three
 * arguments. The branches cover task cancellation, mutex and request release, text-selection
 * updates, composable bodies for retry, search hint, settings and donate buttons, measure blocks
 * and modifier factories. Kind 12 builds a TextSizeCache and wraps it in a new kind-13 instance
 * whose default branch later measures with it. Every branch except 1, 9, 10, 11, 12 and the
 * default returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.brareto.shop.R;

import java.util.Collections;
import java.util.Map;

public final class SwitchLambda implements TripleFunction {
   /**
    * Selects the invoke branch; any value outside 0 to 12 falls to the default measure branch.
    */
   public final int kind;
   /**
    * The one captured object; each branch casts it to the type that branch expects.
    */
   public final Object state;

   /**
    * Fixes kind at 5, the branch that clears the mutex owner and unlocks; only the mutex is kept
    * as state.
    */
   public SwitchLambda(SuspendMutex coroutine, MutexOwner owner) {
      this.kind = 5;
      this.state = coroutine;
   }

   @Override
   public final Object invoke(Object cause, Object value, Object token) {
      switch (this.kind) {
         // Cancellation callback: cancels the task with the incoming throwable.
         case 0 -> {
            CancellableTask task = (CancellableTask)this.state;
            Throwable error = (Throwable)cause;
            CancellationToken source = (CancellationToken)token;
            task.cancelWith(error);
            return UnitValue.INSTANCE;
         }
         // Selection change with first and last offsets and a start flag; returns whether a new
         // value was sent to onValueChange.
         case 1 -> {
            SelectionController controller = (SelectionController)this.state;
            int first = (Integer)cause;
            int last = (Integer)value;
            boolean isStart = (Boolean)token;
            boolean handled;
            // Offsets are recorded only when isStart is false, first before last.
            if (!isStart) {
               controller.offsetRecorder.record(first);
            }

            if (!isStart) {
               controller.offsetRecorder.record(last);
            }

            handled = false;
            // A disabled controller changes nothing and reports false.
            if (controller.enabled) {
               long oldChar = controller.currentValue.selection;
               // The current selection keeps its start in the high 32 bits and its end in the low
               // 32; a range equal to it, such as first 3 and last 7 against a stored start 3 and
               // end 7, is ignored.
               if (first != (int)(oldChar >> 32) || last != (int)(oldChar & 4294967295L)) {
                  int min = Math.min(first, last);
                  HandleMode selectable = HandleMode.None;
                  // Both ends must lie in 0 to the text length: with length 10, first 4 and last
                  // 12 fail, so the toolbar is hidden, the handle mode set to None, and false
                  // returned.
                  if (min >= 0 && Math.max(first, last) <= controller.currentValue.text.rawText.length()) {
                     // A start event or a collapsed range hides the toolbar and clears the handle;
                     // a non-start event with distinct ends enters selection mode instead.
                     if (isStart || first == last) {
                        controller.selectionManager.setToolbarVisible(false);
                        controller.selectionManager.setHandleMode(selectable);
                     } else {
                        controller.selectionManager.enterSelectionMode(true);
                     }

                     ValueCallback callback = controller.callbacks.onValueChange;
                     AnnotatedText text = controller.currentValue.text;
                     // Only this path builds a new value, keeping the text and packing first and
                     // last as its range, and reports true.
                     long range = RangeMath.packRange(first, last);
                     callback.accept(new FieldValue(text, range, null));
                     handled = true;
                  } else {
                     TextSelectionManager manager = controller.selectionManager;
                     manager.setToolbarVisible(false);
                     manager.setHandleMode(selectable);
                  }
               }
            }

            return handled;
         }
         // Retry content: when it runs, shows a retry button bound to the model's onReDownload.
         case 2 -> {
            DownloadItemModel model = (DownloadItemModel)this.state;
            LayoutScope scope = (LayoutScope)cause;
            UiComposer composer = (UiComposer)value;
            int flags = (Integer)token;
            scope.getClass();
            if (composer.shouldRun(flags & 1, (flags & 17) != 16)) {
               boolean key = composer.changedInstance(model);
               Object slot = composer.nextSlot();
               // The method reference is remembered in a slot and rebuilt only when
               // changedInstance reports a different model or the slot is still empty, so
               // recompositions reuse one reference.
               if (key || slot == ComposerConstants.EMPTY) {
                  MethodRef ref = new MethodRef(0, model, DownloadItemModel.class, "onReDownload", "onReDownload()V", 0, 4);
                  composer.storeSlot(ref);
                  slot = ref;
               }

               RetryViews.retryButton((NoArgAction) (ActionRef) slot, composer, 0);
            } else {
               composer.skipGroup();
            }

            return UnitValue.INSTANCE;
         }
         // Drag update: snaps the animator to the current change's position, passing the default
         // marker.
         case 3 -> {
            DragTarget target = (DragTarget)this.state;
            TouchChange previous = (TouchChange)cause;
            TouchChange current = (TouchChange)value;
            OffsetValue offset = (OffsetValue)token;
            long position = current.position;
            target.animator.snapTo(position, SlotMarker.DEFAULT_VALUE);
            return UnitValue.INSTANCE;
         }
         // Search field decoration: a box node that shows a hint when query is empty and then
         // composes the inner field.
         case 4 -> {
            String query = (String)this.state;
            BinaryFunction inner = (BinaryFunction)cause;
            UiComposer composer = (UiComposer)value;
            int flags = (Integer)token;
            inner.getClass();
            // If the caller gave no change bits for inner (flags & 6 is 0), they are derived: 4
            // when changedInstance reports a change, else 2. Flags 0 with an unchanged inner
            // become 2, and 2 & 19 is 2, not 18, so shouldRun gets true as its second argument.
            if ((flags & 6) == 0) {
               flags |= composer.changedInstance(inner) ? 4 : 2;
            }

            if (composer.shouldRun(flags & 1, (flags & 19) != 18)) {
               MeasureRule rule = BoxPolicies.measureRule(Alignments.BOX_CONTENT, false);
               int keyHash = Long.hashCode(composer.keyHash);
               LocalMap locals = composer.localMap();
               UiModifier modifier = CoreHelpers.materialize(composer, ModifierRoot.INSTANCE);
               NodeFactoryHolder.COMPANION.getClass();
               NodeConstructor constructor = NodeOps.CONSTRUCTOR;
               composer.startNode();
               // A fresh node is created while the composer is inserting; otherwise the existing
               // node is reused and only updated below.
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }

               ComposeHelpers.update(composer, NodeOps.SET_MEASURE_RULE, rule);
               ComposeHelpers.update(composer, NodeOps.SET_LOCAL_MAP, locals);
               ComposeHelpers.updateKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
               ComposeHelpers.updateReuse(composer, NodeOps.SET_REUSE);
               ComposeHelpers.update(composer, NodeOps.SET_MODIFIER, modifier);
               // Each branch opens a group with its own key so the composer keeps the hint and
               // no-hint cases apart; endGroup(false) below closes whichever one was opened.
               if (query.length() == 0) {
                  composer.startGroup(456716456);
                  String hint = StringResources.load(R.string.search_hint, composer);
                  TextStyling hintStyle = ((TypographySet) composer.readLocal(TypographyLocals.LOCAL)).hintStyle;
                  TextViews.text(hint, null, Palette.HINT_COLOR, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 384, 0, 131066);
               } else {
                  composer.startGroup(441197639);
               }

               composer.endGroup(false);
               // inner gets flags & 14, dropping bit 0 and the higher bits, and is composed after
               // the hint inside the box node.
               inner.invoke(composer, flags & 14);
               // Closes the node group begun by startNode.
               composer.endGroup(true);
            } else {
               composer.skipGroup();
            }

            return UnitValue.INSTANCE;
         }
         // Lock release: clears the mutex's OWNER entry before calling unlock(null).
         case 5 -> {
            SuspendMutex coroutine = (SuspendMutex)this.state;
            Throwable error = (Throwable)cause;
            UnitValue result = (UnitValue)value;
            CancellationToken source = (CancellationToken)token;
            SuspendMutex.OWNER.set(coroutine, null);
            coroutine.unlock(null);
            return UnitValue.INSTANCE;
         }
         // Releases the pending request whatever the cause or value.
         case 6 -> {
            PendingRequest req = (PendingRequest)this.state;
            Throwable error = (Throwable)cause;
            UnitValue response = (UnitValue)value;
            CancellationToken ct = (CancellationToken)token;
            req.release();
            return UnitValue.INSTANCE;
         }
         // Settings row: two full-width buttons spaced 6 apart, wired to clearDownloadedPackages
         // and clearOfflineCache.
         case 7 -> {
            SettingsModel model = (SettingsModel)this.state;
            LayoutScope scope = (LayoutScope)cause;
            UiComposer composer = (UiComposer)value;
            int flags = (Integer)token;
            scope.getClass();
            if (composer.shouldRun(flags & 1, (flags & 17) != 16)) {
               AlignmentChoice alignment = new AlignmentChoice(0);
               SpacedArrangement arrangement = new SpacedArrangement(6F, true, alignment);
               RowRule rowRule = RowPolicies.rowMeasureRule(arrangement, Alignments.ROW_VERTICAL, composer, 6);
               int keyHash = Long.hashCode(composer.keyHash);
               LocalMap locals = composer.localMap();
               UiModifier materialized = CoreHelpers.materialize(composer, ModifierRoot.INSTANCE);
               NodeFactoryHolder.COMPANION.getClass();
               NodeConstructor constructor = NodeOps.CONSTRUCTOR;
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }

               ComposeHelpers.update(composer, NodeOps.SET_MEASURE_RULE, rowRule);
               ComposeHelpers.update(composer, NodeOps.SET_LOCAL_MAP, locals);
               ComposeHelpers.updateKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
               ComposeHelpers.updateReuse(composer, NodeOps.SET_REUSE);
               ComposeHelpers.update(composer, NodeOps.SET_MODIFIER, materialized);
               String clearDownloads = StringResources.load(R.string.settings_clear_downloads, composer);
               // Each button's reference sits in its own slot, read in this fixed order, and is
               // rebuilt only when the model instance changes or the slot is empty.
               boolean changed = composer.changedInstance(model);
               Object slot = composer.nextSlot();
               if (changed || slot == ComposerConstants.EMPTY) {
                  MethodRef ref = new MethodRef(0, model, SettingsModel.class, "clearDownloadedPackages", "clearDownloadedPackages()V", 0, 12);
                  composer.storeSlot(ref);
                  slot = ref;
               }

               ActionRef action = (ActionRef)slot;
               long color = Palette.CLEAR_BUTTON_COLOR;
               UiModifier modifier = SizeModifiers.fillWidth(ModifierRoot.INSTANCE, 1F);
               NodeBase.settingsButton(clearDownloads, (NoArgAction) action, modifier, null, false, false, color, 34F, composer, 14352768, 24);
               String clearCache = StringResources.load(R.string.settings_clear_cache, composer);
               changed = composer.changedInstance(model);
               slot = composer.nextSlot();
               if (changed || slot == ComposerConstants.EMPTY) {
                  MethodRef ref = new MethodRef(0, model, SettingsModel.class, "clearOfflineCache", "clearOfflineCache()V", 0, 13);
                  composer.storeSlot(ref);
                  slot = ref;
               }

               ActionRef cacheAction = (ActionRef)slot;
               UiModifier cacheModifier = SizeModifiers.fillWidth(ModifierRoot.INSTANCE, 1F);
               NodeBase.settingsButton(clearCache, (NoArgAction) cacheAction, cacheModifier, null, false, false, color, 34F, composer, 14352768, 24);
               // Closes the row node begun by startNode.
               composer.endGroup(true);
            } else {
               composer.skipGroup();
            }

            return UnitValue.INSTANCE;
         }
         // Donate button: the captured action goes straight to the button, so no slot is
         // remembered.
         case 8 -> {
            NoArgAction action = (NoArgAction)this.state;
            LayoutScope scope = (LayoutScope)cause;
            UiComposer composer = (UiComposer)value;
            int flags = (Integer)token;
            scope.getClass();
            if (composer.shouldRun(flags & 1, (flags & 17) != 16)) {
               String donate = StringResources.load(R.string.settings_donate, composer);
               long color = Palette.DONATE_BUTTON_COLOR;
               UiModifier modifier = SizeModifiers.fillWidth(ModifierRoot.INSTANCE, 1F);
               NodeBase.settingsButton(donate, action, modifier, null, false, false, color, 34F, composer, 14352768, 24);
            } else {
               composer.skipGroup();
            }

            return UnitValue.INSTANCE;
         }
         // Measure block for an axis line: measures the child with the incoming constraints and
         // reports its size plus one alignment line.
         case 9 -> {
            AxisLayoutNode node = (AxisLayoutNode)this.state;
            MeasureContext scope = (MeasureContext)cause;
            MeasurableItem measurable = (MeasurableItem)value;
            long constraints = ((ConstraintsValue)token).packed;
            PlacedItem placed = measurable.measure(constraints);
            // When DpMath.equal reports the NaN offset equal to NaN, the line is half the placed
            // width for Vertical (width 40 gives 20) or half the height otherwise; if not,
            // scope.toPx converts that offset.
            int line = DpMath.equal(Float.NaN, Float.NaN) ? (node.orientation == LayoutAxis.Vertical ? placed.width / 2 : placed.height / 2) : scope.toPx(Float.NaN);
            int width = placed.width;
            int height = placed.height;
            // The line is the only entry in the alignment map sent with the layout result.
            Map lines = Collections.singletonMap(AlignmentLines.AXIS_LINE, line);
            lines.getClass();
            PlaceAction placement = new PlaceAction(placed, 4);
            return scope.layoutResult(width, height, lines, placement);
         }
         // Modifier factory: remembers a coroutine scope, a nullable state holder and the latest
         // sink, installs a disposable effect, and returns a pointer-input modifier built from
         // ModifierRoot.
         case 10 -> {
            DownloadErrorSink sink = (DownloadErrorSink)this.state;
            UiModifier modifier = (UiModifier)cause;
            UiComposer composer = (UiComposer)value;
            ((Integer)token).getClass();
            composer.startGroup(-102778667);
            Object scopeSlot = composer.nextSlot();
            if (scopeSlot == ComposerConstants.EMPTY) {
               // The scope and holder are created only when their slots are empty, so they survive
               // recomposition.
               scopeSlot = EffectHelpers.rememberScope(composer);
               composer.storeSlot(scopeSlot);
            }

            CoroutineScope2 scope = (CoroutineScope2)scopeSlot;
            Object holderSlot = composer.nextSlot();
            if (holderSlot == ComposerConstants.EMPTY) {
               holderSlot = StateHelpers.mutableState(null);
               composer.storeSlot(holderSlot);
            }

            MutableValue holder = (MutableValue)holderSlot;
            MutableValue latest = StateHelpers.updatedState(sink, composer);
            boolean changed = composer.changed(null);
            Object effectSlot = composer.nextSlot();
            // StateEffect over the holder is stored in a slot and handed to disposableEffect with
            // a null key.
            if (changed || effectSlot == ComposerConstants.EMPTY) {
               effectSlot = new StateEffect(holder, 4);
               composer.storeSlot(effectSlot);
            }

            EffectHelpers.disposableEffect(null, (DownloadErrorSink)effectSlot, composer);
            // The TapHandler is rebuilt only when the scope or the latest-sink state reports a
            // change, or its slot is empty.
            changed = composer.changedInstance(scope) | composer.changed(null) | composer.changed(latest);
            Object handlerSlot = composer.nextSlot();
            if (changed || handlerSlot == ComposerConstants.EMPTY) {
               handlerSlot = new TapHandler(scope, holder, latest);
               composer.storeSlot(handlerSlot);
            }

            UiModifier result = PointerModifiers.pointerInput(ModifierRoot.INSTANCE, null, (PointerInputEventHandler)handlerSlot);
            composer.endGroup(false);
            return result;
         }
         // Selection modifier factory: remembers a size state starting at PackedSize(0), an action
         // on the manager and a density callback that share that state, and chains them onto the
         // incoming modifier.
         case 11 -> {
            TextSelectionManager manager = (TextSelectionManager)this.state;
            UiModifier modifier = (UiModifier)cause;
            UiComposer composer = (UiComposer)value;
            ((Integer)token).getClass();
            composer.startGroup(1980580247);
            ScreenDensity density = (ScreenDensity)composer.readLocal(Locals.DENSITY);
            Object sizeSlot = composer.nextSlot();
            if (sizeSlot == ComposerConstants.EMPTY) {
               sizeSlot = StateHelpers.mutableState(new PackedSize(0L));
               composer.storeSlot(sizeSlot);
            }

            MutableValue io = (MutableValue)sizeSlot;
            boolean changed = composer.changedInstance(manager);
            Object actionSlot = composer.nextSlot();
            if (changed || actionSlot == ComposerConstants.EMPTY) {
               actionSlot = new SelectionAction(manager, 19, io);
               composer.storeSlot(actionSlot);
            }

            NoArgAction action = (NoArgAction)actionSlot;
            changed = composer.changed(density);
            Object callbackSlot = composer.nextSlot();
            // The callback is rebuilt when density changes, the action when the manager instance
            // changes.
            if (changed || callbackSlot == ComposerConstants.EMPTY) {
               callbackSlot = new DensityCallback(density, io, 0);
               composer.storeSlot(callbackSlot);
            }

            DownloadErrorSink callback = (DownloadErrorSink)callbackSlot;
            SharedConfig config = ConfigHolder.DEFAULT;
            UiModifier result = CoreHelpers.chain(modifier, new ModifierLambda(action, 6, callback));
            composer.endGroup(false);
            return result;
         }
         // Text minimum-size modifier: resolves the style for the layout direction, resolves its
         // typeface, keeps a TextSizeCache current and returns a layout modifier that measures
         // with the cached size.
         case 12 -> {
            TextStyling style = (TextStyling)this.state;
            UiModifier modifier = (UiModifier)cause;
            UiComposer composer = (UiComposer)value;
            ((Integer)token).getClass();
            composer.startGroup(1582736677);
            ScreenDensity density = (ScreenDensity)composer.readLocal(Locals.DENSITY);
            FontResolver resolver = (FontResolver)composer.readLocal(Locals.FONT_RESOLVER);
            LayoutDirection direction = (LayoutDirection)composer.readLocal(Locals.LAYOUT_DIRECTION);
            // The resolved style is recomputed only when style or the direction ordinal changes.
            boolean changed = composer.changed(style) | composer.changedInt(direction.ordinal());
            Object slot = composer.nextSlot();
            if (changed || slot == ComposerConstants.EMPTY) {
               slot = StyleDefaults.resolve(style, direction);
               composer.storeSlot(slot);
            }

            TextStyling resolvedStyle = (TextStyling)slot;
            changed = composer.changed(resolver) | composer.changed(resolvedStyle);
            slot = composer.nextSlot();
            if (changed || slot == ComposerConstants.EMPTY) {
               SpanStyling span = resolvedStyle.spanStyle;
               FontFamilyRef family = span.fontFamily;
               FontWeightValue weight = span.fontWeight;
               // Missing span fields fall back to defaults: NORMAL weight, style value 0 and
               // synthesis value 65535.
               if (weight == null) {
                  weight = FontWeightValue.NORMAL;
               }

               FontStyleValue fontStyle = span.fontStyle;
               int styleValue = 0;
               if (fontStyle != null) {
                  styleValue = fontStyle.value;
               }

               SynthesisValue synthesis = span.fontSynthesis;
               int synthesisValue = 65535;
               if (synthesis != null) {
                  synthesisValue = synthesis.value;
               }

               slot = ((DefaultFontResolver) resolver).resolve(family, weight, styleValue, synthesisValue);
               composer.storeSlot(slot);
            }

            // typeface is a state whose value is read here and again below, so a different value
            // later updates the cache.
            ResolvedState typeface = (ResolvedState)slot;
            slot = composer.nextSlot();
            if (slot == ComposerConstants.EMPTY) {
               Object initialTypeface = typeface.getValue();
               // The cache is created once, filled from the current inputs with its size from
               // computeMinSize.
               TextSizeCache created = new TextSizeCache();
               slot = created;
               created.direction = direction;
               created.density = density;
               created.resolver = resolver;
               created.style = style;
               created.typeface = initialTypeface;
               created.size = TextMeasureHelper.computeMinSize(style, density, resolver);
               composer.storeSlot(slot);
            }

            TextSizeCache cache = (TextSizeCache)slot;
            Object currentTypeface = typeface.getValue();
            // Any difference in direction, density, resolver, resolved style or typeface refreshes
            // all five fields and recomputes size in place, keeping the same cache object.
            boolean upToDate = direction == cache.direction && ScopeFactory.areEqual(density, cache.density) && ScopeFactory.areEqual(resolver, cache.resolver) && ScopeFactory.areEqual(resolvedStyle, cache.style) && ScopeFactory.areEqual(currentTypeface, cache.typeface);
            if (!upToDate) {
               cache.direction = direction;
               cache.density = density;
               cache.resolver = resolver;
               cache.style = resolvedStyle;
               cache.typeface = currentTypeface;
               cache.size = TextMeasureHelper.computeMinSize(resolvedStyle, density, resolver);
            }

            changed = composer.changedInstance(cache);
            slot = composer.nextSlot();
            if (changed || slot == ComposerConstants.EMPTY) {
               // Kind 13 falls to the default branch; the lambda is rebuilt only for a new cache
               // instance, so in-place updates are read at measure time.
               SwitchLambda measure = new SwitchLambda(13, cache);
               composer.storeSlot(measure);
               slot = measure;
            }

            UiModifier result = LayoutModifiers.layout(ModifierRoot.INSTANCE, (TripleFunction)slot);
            composer.endGroup(false);
            return result;
         }
         // Measures the child at the cached size, clamped into the incoming constraints.
         default -> {
            TextSizeCache cache = (TextSizeCache)this.state;
            MeasureContext scope = (MeasureContext)cause;
            MeasurableItem measurable = (MeasurableItem)value;
            ConstraintsValue constraintsValue = (ConstraintsValue)token;
            long size = cache.size;
            long constraints = constraintsValue.packed;
            int minWidth = ConstraintsValue.minWidth(constraints);
            long current = constraintsValue.packed;
            // Width is the high 32 bits of size and height the low 32; each is clamped between the
            // constraint's min and max, so width 120 with max 100 gives 100, and height 30 with
            // min 40 gives 40.
            PlacedItem placed = measurable.measure(ConstraintsValue.copy(constraints,
                  RangeMath.clamp((int)(size >> 32), minWidth, ConstraintsValue.maxWidth(current)), 0,
                  RangeMath.clamp((int)(size & 4294967295L), ConstraintsValue.minHeight(current), ConstraintsValue.maxHeight(current)), 0, 10));
            int width = placed.width;
            int height = placed.height;
            PlaceAction placement = new PlaceAction(placed, 5);
            // The result carries the placed size and no alignment lines.
            return scope.layoutResult(width, height, NoEntries.MAP, placement);
         }
      }
   }

   /**
    * General constructor; the given kind picks the branch that invoke runs on every call.
    */
   public SwitchLambda(int kind, Object state) {
      this.kind = kind;
      this.state = state;
   }
}
