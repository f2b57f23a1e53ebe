/*
 * Holds a default StyleSpec built once at class load, and provides a Style through the composer
 * while reusing a remembered factory lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ThemeDefaults {
   public static final StyleSpec DEFAULT_STYLE = new StyleSpec(null, 0, false, 0.0F, new OffsetProvider(0), 0.0F, false, ScopeFactory.create(Dispatcher.MAIN), ScopeFactory.createDefault(), Constraints.create(0, 0, 15), Defaults.EMPTY, 0, 0, 0, LayoutOrientation.Vertical, 0, 0);

   public static final Style provideStyle(UiComposer composer) {
      Object[] inputs = new Object[0];
      StyleKey key = Style.KEY;
      boolean changed = composer.changed(0) | composer.changed(0);
      Object remembered = composer.rememberedValue();
      Object factory;
      // The remembered factory is reused only when nothing changed and a value other than the
      // EMPTY marker was stored.
      if (!changed) {
         factory = remembered;
         if (remembered != RememberDefaults.EMPTY) {
            return (Style) Composables.provide(inputs, key, (Function0) factory, composer, 0);
         }
      }

      factory = new ProviderLambda(24);
      // Storing the new factory lets later compositions reuse it.
      composer.updateRememberedValue(factory);
      return (Style) Composables.provide(inputs, key, (Function0) factory, composer, 0);
   }
}
