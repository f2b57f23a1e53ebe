/*
 * Draws a pull-refresh indicator as a composable box. Indeterminate settles the colors and
 * threshold, taking either the caller's values or, on its defaults branch, the scheme colors and
 * positionalThreshold. It then calls CircularProgressImpl with a content lambda built from
 * isRefreshing, color and state. CircularProgressImpl settles shape and elevation the same way and
 * remembers a semantics block and a draw-layer block. It then emits a centered box layout node
 * whose modifier chain carries size, semantics, layer transform and background. Each method stores
 * a restart block that calls it again with the captured arguments.
 */
package unnamed;

import unnamed.fn.TwoArgFunction;

/**
 * Pull-refresh indicator drawn in a 40-unit box. The default threshold is positionalThreshold (80)
 * and the default elevation is 3.
 */
public final class CircularProgress {
   public static final CircularProgress INSTANCE;
   /**
    * The circle shape that CircularProgressImpl's defaults branch substitutes for the shape
    * argument.
    */
   public static final CornerShape shape;
   public static final float positionalThreshold;
   public static final float elevation;
   public static final float size;

   static {
      INSTANCE = new CircularProgress();
      shape = ShapeConstants.CIRCLE;
      size = 80.0F;
      positionalThreshold = 80.0F;
      elevation = 3.0F;
   }

   public final void Indeterminate(PullRefreshStateValue state, boolean isRefreshing, ModifierValue modifier, long containerColor, long color, float threshold,
      UiComposer composer, int changed) {
      composer.startRestartGroup(-1076870256);
      // Each argument owns a slot of bits. State gets 4 when the composer reports it changed and 2
      // otherwise (mask 0xe), isRefreshing gets 32 or 16 (mask 0x70), and modifier gets 256 or 128
      // (mask 0x380). The other slots are ORed in as the constant 0x12400 rather than compared.
      int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changedBoolean(isRefreshing) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128) | 0x12400;
      // shouldExecute gets bit 0 of dirty and whether the masked flags differ from the fixed
      // pattern 0x92492; when it declines, the group is skipped and the earlier output stands.
      if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
         composer.startDefaults();
         int resolvedDirty;
         // With bit 0 set and valid defaults, the caller's colors and threshold stand. Otherwise
         // the colors come from the color scheme and the threshold becomes positionalThreshold.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            // Both branches clear bits 0x7fc00, so only the state, isRefreshing and modifier slots
            // survive to be forwarded below.
            resolvedDirty = dirty & ~0x7fc00;
         } else {
            CompositionLocalKey colorSchemeLocal = ColorSchemeLocals.LOCAL_SCHEME;
            // The scheme is read from the composition local twice, once for each color.
            containerColor = ((ColorSchemeValue)composer.consume(colorSchemeLocal)).containerColor;
            color = ((ColorSchemeValue)composer.consume(colorSchemeLocal)).contentColor;
            resolvedDirty = dirty & ~0x7fc00;
            threshold = positionalThreshold;
         }

         composer.endDefaults();
         // Bit 0 is never set in the flags passed here, so the callee always takes its defaults
         // branch: circle shape and the default elevation. The null and 0 passed for shape and
         // elevation are replaced.
         this.CircularProgressImpl(state, isRefreshing, modifier, threshold, null, containerColor, 0.0F,
            ScopeFactory.composableLambda(298232649, new IndicatorContentLambda(isRefreshing, color, state), composer), composer,
            resolvedDirty & 0x380 | (resolvedDirty & 0xe | 0xc00000 | resolvedDirty & 0x70) | 0x6000000);
      } else {
         // Skipped: the caller's containerColor, color and threshold stay as passed, and the
         // restart block captures those.
         composer.skipToGroupEnd();
      }

      RecomposeScopeHandle scope = composer.endRestartGroup();
      if (scope != null) {
         // Captures the values as settled here, so after the defaults branch it holds the scheme
         // colors and positionalThreshold, together with the original changed flags. A restart
         // therefore makes the same branch choice unless the composer reports defaults invalid.
         scope.updateBlock = new IndicatorRecompose(this, state, isRefreshing, modifier, containerColor, color, threshold, changed);
      }
   }

   /**
    * Takes shape, elevation and content explicitly. When its flags lack bit 0, or defaults are
    * invalid, shape and elevation are replaced by the class constants. The content lambda is
    * invoked inside the box with BoxScopeValue.INSTANCE as its receiver.
    */
   public final void CircularProgressImpl(PullRefreshStateValue state, boolean isRefreshing, ModifierValue modifier, float threshold, ShapeValue shape,
      long containerColor, float elevation, ComposableLambdaHolder content, UiComposer composer, int changed) {
      composer.startRestartGroup(-1341144489);
      int dirty;
      // A slot is compared only when the caller's flags leave it zero; otherwise the caller's
      // verdict is kept. Indeterminate already fills the content (0xc00000) and this (0x6000000)
      // slots, so those two comparisons don't run when called from there.
      if ((changed & 6) == 0) {
         dirty = (composer.changed(state) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.changedBoolean(isRefreshing) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.changed(modifier) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= composer.changedFloat(threshold) ? 2048 : 1024;
      }

      // The shape and elevation slots get fixed bits 0x2000 and 0x80000 with no comparison.
      if ((changed & 0x6000) == 0) {
         dirty |= 0x2000;
      }

      if ((0x30000 & changed) == 0) {
         dirty |= composer.changedLong(containerColor) ? 131072 : 65536;
      }

      if ((0x180000 & changed) == 0) {
         dirty |= 0x80000;
      }

      if ((0xc00000 & changed) == 0) {
         dirty |= composer.changedInstance(content) ? 8388608 : 4194304;
      }

      if ((0x6000000 & changed) == 0) {
         dirty |= composer.changed(this) ? 67108864 : 33554432;
      }

      ShapeValue shapeUsed;
      // The body runs as shouldExecute decides, given bit 0 and whether the masked flags differ
      // from the pattern 0x2492492.
      if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
         composer.startDefaults();
         ShapeValue resolvedShape;
         int resolvedDirty;
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            // 0x38e000 covers the shape (0xe000) and elevation (0x380000) slots, whose bits were
            // never the result of a comparison.
            resolvedDirty = dirty & ~0x38e000;
            // Only on this branch do the caller's shape and elevation pass through unchanged.
            resolvedShape = shape;
         } else {
            resolvedDirty = dirty & ~0x38e000;
            resolvedShape = CircularProgress.shape;
            elevation = CircularProgress.elevation;
         }

         composer.endDefaults();
         ModifierValue sized = SizeModifiers.size(modifier, 40.0F);
         // The semantics block is built once, while the slot still holds the EMPTY marker, and is
         // reused on later recompositions.
         Object semantics = composer.rememberedValue();
         SharedObjects empty = ComposerMarkers.EMPTY;
         if (semantics == empty) {
            semantics = new SemanticsLambda(20);
            composer.updateRememberedValue(semantics);
         }

         ModifierValue withSemantics = ScopeFactory.withSemantics(sized, (DownloadErrorSink)semantics);
         // The draw-layer block is rebuilt when the isRefreshing slot reads 32, the state slot
         // reads 4, or the composer reports elevation or shape changed. It is also rebuilt when
         // the threshold slot reads 2048, or when that slot holds neither 1024 nor 2048 and a
         // direct comparison finds a change. Example: a refresh that flips isRefreshing puts 32 in
         // mask 0x70, so a new IndicatorDrawLambda captures the new flag.
         boolean invalid = (resolvedDirty & 0x70) == 32 | (resolvedDirty & 0xe) == 4
            | ((resolvedDirty & 0x1c00 ^ 0xc00) > 2048 && composer.changedFloat(threshold) || (resolvedDirty & 0xc00) == 2048)
            | composer.changedFloat(elevation) | composer.changed(resolvedShape);
         Object layerBlock = composer.rememberedValue();
         if (!invalid && layerBlock != empty) {
            shapeUsed = resolvedShape;
         } else {
            // shapeUsed is assigned inside the constructor call, so the draw block and the
            // background below share one shape.
            IndicatorDrawLambda drawLambda = new IndicatorDrawLambda(state, isRefreshing, threshold, elevation, shapeUsed = resolvedShape);
            composer.updateRememberedValue(drawLambda);
            layerBlock = drawLambda;
         }

         // Modifier order is size, then semantics, then the remembered layer transform, then a
         // background in containerColor with shapeUsed.
         ModifierValue boxModifier = BackgroundModifiers.background(LayerModifiers.transform(withSemantics, (TwoArgFunction)layerBlock), containerColor, shapeUsed);
         AlignmentValue alignment = Alignments.CENTER;
         // Moves content's slot (bits 0x1c00000) down to 0x1c00 and adds 0x30; contentFlags then
         // shifts it down again into 0x70, dropping the 0x30. Example: a changed content sets
         // 0x800000, which becomes 0x800 here and 32 there, so content receives 32 | 6 = 38.
         int boxFlags = resolvedDirty >> 12 & 0x1c00 | 0x30;
         MeasurePolicyValue measurePolicy = LayoutPrimitives.boxMeasurePolicy(alignment, false);
         int keyHash = RuntimeUtils.compositeKeyHash(composer);
         LocalMapValue localMap = composer.currentLocalMap();
         ModifierValue materialized = TextFieldCore.materializeModifier(composer, boxModifier);
         NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
         // startReusableNode pairs with end(true) after the content call. A node is created only
         // while inserting; otherwise the existing node is reused.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         NodeUpdates.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
         NodeUpdates.set(composer, NodeSetters.SET_LOCAL_MAP, localMap);
         NodeSetter setKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH;
         // The composite key hash is applied again only on insert, or when it differs from the
         // remembered hash.
         if (composer.inserting || !ScopeFactory.areEqual(composer.rememberedValue(), keyHash)) {
            composer.updateRememberedValue(keyHash);
            composer.apply(setKeyHash, keyHash);
         }

         NodeUpdates.set(composer, NodeSetters.SET_MODIFIER, materialized);
         Integer contentFlags = boxFlags >> 6 & 0x70 | 6;
         // Content composes as children of this node, so it must run before end(true) closes it.
         content.invoke(BoxScopeValue.INSTANCE, composer, contentFlags);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
         // Skipped: the caller's shape and elevation go to the restart block as passed;
         // Indeterminate passes null and 0 for them.
         shapeUsed = shape;
      }

      RecomposeScopeHandle scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new IndicatorBoxRecompose(this, state, isRefreshing, modifier, threshold, shapeUsed, containerColor, elevation, content, changed);
      }
   }
}
