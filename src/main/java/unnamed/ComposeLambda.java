/*
 * Packs one of twelve composable calls into a single TwoArgFunction. A constructor fixes kind and
 * fills three object slots plus an int. invoke, given a composer and a changed value, switches on
 * kind, casts the slots back to the types that call expects, runs it and returns UnitType.unit.
 * The incoming changed value is only unboxed and is not forwarded. Each call instead gets a value
 * built by ResultUtils.updateChangedFlags from the stored int or from the constant 1.
 */
package unnamed;

import unnamed.fn.NoArgFunction;
import unnamed.fn.TwoArgFunction;

public final class ComposeLambda implements TwoArgFunction {
   /**
    * Selects the branch in invoke. Values 0 to 10 have their own case, and every other value,
    * negative ones included, runs the default branch.
    */
   public final int kind;
   /**
    * The slot types differ per kind: kind 9 holds a view model, a callback and a modifier, while
    * kind 0 holds a section state, a style and a content function. The slots are therefore typed
    * Object and cast back in invoke.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Most kinds OR bit 1 into this value before updateChangedFlags. Kinds 3, 7 and 9 instead pass
    * it as a separate argument; for kind 9 it is the int that PreviewScreen.show takes second,
    * where NavHostContent passes the initial page.
    */
   public final int flags;

   /**
    * Builds a kind 9 instance. The changed parameter is not stored, so invoke derives the changed
    * value from the constant 1.
    */
   public ComposeLambda(final PreviewViewModel viewModel, final int flags, final NoArgFunction onBack, final UiModifier modifier, final int changed) {
      this.kind = 9;
      this.first = viewModel;
      this.flags = flags;
      this.second = onBack;
      this.third = modifier;
   }

   @Override
   public final Object invoke(final Object composerValue, final Object changedValue) {
      switch (this.kind) {
         case 0: {
            final SectionState section = (SectionState)this.first;
            final SectionStyle style = (SectionStyle)this.second;
            final FourArgFunction content = (FourArgFunction)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            Effects.section(section, style, content, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         case 1: {
            final UiModifier modifier = (UiModifier)this.first;
            final RowStyle style = (RowStyle)this.second;
            final FourArgFunction content = (FourArgFunction)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            DownloadsUi.section(modifier, style, content, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         case 2: {
            // Here the bit is ORed after updateChangedFlags rather than before. The content
            // function stored in the third slot is invoked with the first two slots as its leading
            // arguments.
            FourArgFunction content = (FourArgFunction)this.third;
            final Object firstArg = this.first;
            final Object secondArg = this.second;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            content.invoke(firstArg, secondArg, composer, ResultUtils.updateChangedFlags(this.flags) | 1);
            return UnitType.unit;
         }
         case 3: {
            final UiModifier modifier = (UiModifier)this.first;
            final BoxStyle style = (BoxStyle)this.second;
            final Callback callback = (Callback)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            // updateChangedFlags gets only the constant 1, and the stored int follows as its own
            // trailing argument, as the kind 3 constructor keeps it apart from changed.
            Boxes.boxWithCallback(modifier, style, callback, composer, ResultUtils.updateChangedFlags(1), this.flags);
            return UnitType.unit;
         }
         case 4: {
            final BoxStyle style = (BoxStyle)this.first;
            final UiModifier modifier = (UiModifier)this.second;
            final FourArgFunction content = (FourArgFunction)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            Boxes.box(style, modifier, content, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         case 5: {
            final ButtonState state = (ButtonState)this.first;
            final ButtonStyle style = (ButtonStyle)this.second;
            final NoArgFunction onClick = (NoArgFunction)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            Buttons.button(state, style, onClick, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         case 6: {
            final AppViewModelFactory factory = (AppViewModelFactory)this.first;
            final NoArgFunction action = (NoArgFunction)this.second;
            final UiModifier modifier = (UiModifier)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            CoroutineUtilsKt.withAction(factory, action, modifier, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         case 7: {
            final ItemProvider provider = (ItemProvider)this.first;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            // The second and third slots go through uncast to UiUtils.item, with the stored int
            // between them.
            UiUtils.item(provider, this.second, this.flags, this.third, composer, ResultUtils.updateChangedFlags(1));
            return UnitType.unit;
         }
         case 8: {
            final ContentHost host = (ContentHost)this.first;
            final FourArgFunction content = (FourArgFunction)this.third;
            final Object key = this.second;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            host.compose(key, content, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         case 9: {
            final PreviewViewModel viewModel = (PreviewViewModel)this.first;
            final NoArgFunction onBack = (NoArgFunction)this.second;
            final UiModifier modifier = (UiModifier)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            final int changed = ResultUtils.updateChangedFlags(1);
            PreviewScreen.show(viewModel, this.flags, onBack, modifier, composer, changed);
            return UnitType.unit;
         }
         case 10: {
            final ContentProvider provider = (ContentProvider)this.first;
            final FourArgFunction content = (FourArgFunction)this.third;
            final Object key = this.second;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            provider.compose(key, content, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
         default: {
            // Reached for kind 11 and any other value not listed above. The first two slots must
            // hold NoArgFunction instances.
            final NoArgFunction firstAction = (NoArgFunction)this.first;
            final NoArgFunction secondAction = (NoArgFunction)this.second;
            final UiModifier modifier = (UiModifier)this.third;
            final UiComposer composer = (UiComposer)composerValue;
            ((Integer)changedValue).intValue();
            CoroutineUtilsKt.withActions(firstAction, secondAction, modifier, composer, ResultUtils.updateChangedFlags(this.flags | 1));
            return UnitType.unit;
         }
      }
   }

   /**
    * Builds a kind 7 instance around an item provider. The changed parameter is not kept.
    */
   public ComposeLambda(final ItemProvider provider, final Object second, final int flags, final Object third, final int changed) {
      this.kind = 7;
      this.first = provider;
      this.second = second;
      this.flags = flags;
      this.third = third;
   }

   /**
    * Builds a kind 3 instance. The stored int comes from the last parameter, not from changed.
    */
   public ComposeLambda(final UiModifier modifier, final BoxStyle style, final Callback callback, final int changed, final int flags) {
      this.kind = 3;
      this.first = modifier;
      this.second = style;
      this.third = callback;
      this.flags = flags;
   }

   /**
    * Builds a kind 2 instance. The content function goes in the third slot so invoke can call it
    * with the other two slots as its arguments.
    */
   public ComposeLambda(final FourArgFunction content, final Object first, final Object second, final int flags) {
      this.kind = 2;
      this.third = content;
      this.first = first;
      this.second = second;
      this.flags = flags;
   }

   /**
    * General constructor for any kind. The caller must place slot values in the types that kind's
    * branch casts to, or invoke throws ClassCastException.
    */
   public ComposeLambda(final Object first, final Object second, final Object third, final int flags, final int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flags = flags;
   }
}
