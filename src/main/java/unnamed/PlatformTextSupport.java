/*
 * Supplies Android platform text services: typefaces for default and named families, magnifiers,
 * and context-menu entries built from a TextClassification. addTextActions turns either the
 * classification itself or one of its RemoteActions into a menu item with a label provider, an
 * optional icon composable and a click lambda. The static helpers read a label or title inside a
 * replace group and fire an action's intent. DrawableImage and IconImage draw a drawable or icon
 * at menu icon size.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;
import android.view.textclassifier.TextClassification;
import android.widget.Magnifier;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class PlatformTextSupport implements TypefaceFactory, MagnifierFactory {
   public static final PlatformTextSupport INSTANCE = new PlatformTextSupport();
   public static final PlatformTextSupport MAGNIFIER_INSTANCE = new PlatformTextSupport();

   public PlatformTextSupport() {
   }

   /**
    * Returns Typeface.DEFAULT only for style 0, normal weight and no family name. Otherwise it
    * builds from the named family, or the default one, with the numeric weight, italic when style
    * is 1. Example: family null, normal weight and style 1 skip the shortcut and give an italic
    * default-family typeface.
    */
   public static Typeface createTypeface(String familyName, FontWeightValue weight, int style) {
      if (style == 0 && ScopeFactory.areEqual(weight, FontWeightValue.NORMAL) && (familyName == null || familyName.length() == 0)) {
         return Typeface.DEFAULT;
      }

      return Typeface.create(familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, 0), weight.weight, style == 1);
   }

   public static void addTextActions(ContextMenuBuilder builder, Context context, TextClassificationState state) {
      // With no context, nothing is added to the menu.
      if (context == null) {
         return;
      }

      int actionIndex = state.actionIndex;
      TextClassification classification = state.classification;
      ComposableLambdaHolder icon = null;
      // A negative actionIndex makes the entry stand for the classification as a whole, using its
      // label and its icon if it has one.
      if (actionIndex < 0) {
         LabelProvider label = new LabelProvider(20, classification);
         Drawable drawable = classification.getIcon();
         if (drawable != null) {
            DrawableIconContent content = new DrawableIconContent(1, drawable);
            icon = new ComposableLambdaHolder(-1123224187, content, true);
         }

         ContextMenuBuilder.addItem(builder, label, icon, new PairCaptureLambda(context, 17, classification), 6);
         return;
      }

      // actionIndex must be within getActions(), or get throws.
      RemoteAction action = (RemoteAction)classification.getActions().get(actionIndex);
      boolean primary = actionIndex == 0;
      LabelProvider label = new LabelProvider(21, action);
      // The first action (index 0) always gets an icon; later actions get one only when the action
      // asks for it.
      if (primary || action.shouldShowIcon()) {
         RemoteActionIcon content = new RemoteActionIcon(action);
         icon = new ComposableLambdaHolder(-1261173016, content, true);
      }

      ContextMenuBuilder.addItem(builder, label, icon, new ActionLambda(23, action), 6);
   }

   public static final String getClassificationLabel(TextClassification classification, UiComposer composer) {
      composer.startReplaceGroup(950061013);
      // String.valueOf turns a null label into the text "null" instead of throwing.
      String label = String.valueOf(classification.getLabel());
      // end(false) closes the replace group opened above; the two calls must stay paired.
      composer.end(false);
      return label;
   }

   public static final String getActionTitle(RemoteAction action, UiComposer composer) {
      composer.startReplaceGroup(-1376593684);
      String title = action.getTitle().toString();
      composer.end(false);
      return title;
   }

   public static final void sendActionIntent(RemoteAction action) {
      try {
         PendingIntent actionIntent = action.getActionIntent();
         // From API 34 the intent goes through PendingIntentSender.sendWithOptions; earlier levels
         // use plain send().
         if (Build.VERSION.SDK_INT >= 34) {
            PendingIntentSender.sendWithOptions(actionIntent);
         } else {
            actionIntent.send();
         }
      } catch (PendingIntent.CanceledException cancelled) {
         // The action's owner cancelled its intent: the click does nothing.
      } catch (Throwable thrown) {
         // Any other failure propagates unchecked. sneakyThrow never returns normally.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Typeface createDefault(FontWeightValue weight, int style) {
      return createTypeface(null, weight, style);
   }

   @Override
   public boolean canUpdateZoom() {
      return false;
   }

   @Override
   public Typeface createNamed(FontFamilyValue family, FontWeightValue weight, int style) {
      // A generic family (sans-serif, serif, monospace...) resolves by its name.
      return createTypeface(family.name, weight, style);
   }

   @Override
   public MagnifierHandle createMagnifier(View view, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, DensityValue density, float initialZoom) {
      // Only the view is used; size, corner radius, elevation, clipping, density and zoom are
      // ignored, so the Magnifier keeps the platform's defaults.
      return new PlatformMagnifierHandle(new Magnifier(view));
   }

   public void DrawableImage(Drawable drawable, UiComposer composer, int changed) {
      composer.startRestartGroup(257732500);
      // Drawable slot: 4 when the instance changed, 2 otherwise.
      int dirty = (composer.changedInstance(drawable) ? 4 : 2) | changed;
      if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
         ModifierValue modifier = SizeModifiers.size(new ModifierValue(EmptyModifier.INSTANCE), MenuDimensions.ICON_SIZE);
         boolean drawableChanged = composer.changedInstance(drawable);
         Object drawBlock = composer.rememberedValue();
         // The draw block is rebuilt only for a new drawable instance; the spacer then draws it
         // behind an ICON_SIZE box.
         if (drawableChanged || drawBlock == ComposerMarkers.EMPTY) {
            drawBlock = new DrawScopeLambda(5, drawable);
            composer.updateRememberedValue(drawBlock);
         }

         LayoutPrimitives.spacer(ScopeFactory.drawBehind(modifier, (DownloadErrorSink)drawBlock), composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      RecomposeScopeHandle scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new RecomposeLambda(changed, 18, this, drawable);
      }
   }

   public void IconImage(Icon icon, UiComposer composer, int changed) {
      composer.startRestartGroup(2116504409);
      int dirty = (composer.changedInstance(icon) ? 4 : 2) | changed;
      RecomposeScopeHandle scope;
      IconImageRecompose block;
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         Context context = (Context)composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
         // The loaded drawable is cached and is loaded again only when the icon or the
         // LocalContext value changes.
         boolean invalid = composer.changed(icon) | composer.changed(context);
         Object remembered = composer.rememberedValue();
         if (invalid || remembered == ComposerMarkers.EMPTY) {
            remembered = icon.loadDrawable(context);
            composer.updateRememberedValue(remembered);
         }

         Drawable drawable = (Drawable)remembered;
         // No drawable: the group ends at once with nothing drawn, and the restart block gets 0 as
         // its last argument rather than 1.
         if (drawable == null) {
            scope = composer.endRestartGroup();
            if (scope != null) {
               block = new IconImageRecompose(this, icon, changed, 0);
               scope.updateBlock = block;
               return;
            }

            return;
         }

         this.DrawableImage(drawable, composer, 48);
      } else {
         composer.skipToGroupEnd();
      }

      scope = composer.endRestartGroup();
      if (scope == null) {
         return;
      }

      block = new IconImageRecompose(this, icon, changed, 1);
      scope.updateBlock = block;
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
