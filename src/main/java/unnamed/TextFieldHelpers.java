/*
 * Bridges a plain String text field onto TextFieldCore.basicTextField. A remembered mutable state
 * holds the full field value, so selection and composition persist while the text always comes
 * from the caller's string. A side effect is built from each new value and that state, and a
 * second remembered state holds the last string. Line limits, soft wrap and IME options derive
 * from singleLine, and onValueChange is wrapped in a remembered callback that also receives both
 * states.
 */
package unnamed;

import unnamed.fn.NoArgFunction;

public abstract class TextFieldHelpers {
   static {
      // The result of packSize is discarded; the call runs once, when the class initializes.
      StateFlows.packSize(40.0F, 40.0F);
   }

   public static final void BasicTextField(String value, DownloadErrorSink onValueChange, ModifierValue modifier, boolean enabled, TextStyleValue textStyle,
      KeyboardOptionsValue keyboardOptions, KeyboardActionsValue keyboardActions, boolean singleLine, int maxLines, int minLines,
      VisualTransformationValue visualTransformation, DownloadErrorSink onTextLayout, CursorBrushValue cursorBrush, ComposableLambdaHolder decorationBox,
      UiComposer composer, int changed) {
      composer.startRestartGroup(2026950908);
      // Slots: value 4 or 2, onValueChange 32 or 16, modifier 256 or 128, textStyle 131072 or
      // 65536; the remaining bits are fixed constants rather than comparisons.
      int dirty = changed | (composer.changed(value) ? 4 : 2) | (composer.changedInstance(onValueChange) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128) | 0x6c00
         | (composer.changed(textStyle) ? 131072 : 65536) | 0x10d80000;
      VisualTransformationValue transformation;
      DownloadErrorSink layoutCallback;
      KeyboardActionsValue actions;
      KeyboardOptionsValue options;
      if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
         composer.startDefaults();
         SharedObjects empty = ComposerMarkers.EMPTY;
         int resolvedDirty;
         // Without bit 0, or with invalid defaults, the caller's enabled, minLines, maxLines,
         // options, actions, transformation and layout callback are all replaced. maxLines becomes
         // 1 for singleLine and Integer.MAX_VALUE otherwise.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            options = keyboardOptions;
            actions = keyboardActions;
            transformation = visualTransformation;
            layoutCallback = onTextLayout;
            // Both branches clear bits 0x70000000.
            resolvedDirty = dirty & 0x8fffffff;
         } else {
            maxLines = singleLine ? 1 : Integer.MAX_VALUE;
            resolvedDirty = dirty & 0x8fffffff;
            transformation = SharedObjects.NO_TRANSFORMATION;
            Object callback = composer.rememberedValue();
            // The default layout callback is created once and then reused from the slot.
            if (callback == empty) {
               callback = new DefaultLambda(5);
               composer.updateRememberedValue(callback);
            }

            layoutCallback = (DownloadErrorSink)callback;
            options = KeyboardOptionsValue.DEFAULT;
            actions = KeyboardActionsValue.DEFAULT;
            minLines = 1;
            enabled = true;
         }

         composer.endDefaults();
         Object stateHolder = composer.rememberedValue();
         // Created only on the first composition, from the first value string; later calls reuse
         // it.
         if (stateHolder == empty) {
            stateHolder = StateFactory.mutableStateOf(new TextFieldValueData(value, 0L, 6));
            composer.updateRememberedValue(stateHolder);
         }

         StateValue fieldState = (MutableStateValue)stateHolder;
         TextFieldValueData current = (TextFieldValueData)fieldState.getValue();
         long selection = current.selection;
         CompositionRange composition = current.composition;
         // Text comes from the current argument, while selection and composition come from the
         // stored state.
         TextFieldValueData fieldValue = new TextFieldValueData(new AnnotatedText(value), selection, composition);
         boolean valueChanged = composer.changed(fieldValue);
         Object syncEffect = composer.rememberedValue();
         if (valueChanged || syncEffect == empty) {
            syncEffect = new PairCaptureLambda(fieldValue, 5, fieldState);
            composer.updateRememberedValue(syncEffect);
         }

         RuntimeUtils.sideEffect((NoArgFunction)syncEffect, composer);
         // A value slot reading 4 (string changed) resets the last-value state to the new string.
         boolean valueKeyChanged = (resolvedDirty & 0xe) == 4;
         Object lastValueHolder = composer.rememberedValue();
         if (valueKeyChanged || lastValueHolder == empty) {
            lastValueHolder = StateFactory.mutableStateOf(value);
            composer.updateRememberedValue(lastValueHolder);
         }

         MutableStateValue lastValue = (MutableStateValue)lastValueHolder;
         ImeOptionsValue imeOptions = new ImeOptionsValue(singleLine, 0, true, 1, 1, ImeExtras.NONE);
         // Example: singleLine true gives maxLines 1, minLines 1 and no soft wrap; singleLine
         // false with maxLines 5 and minLines 2 gives 5, 2 and soft wrap.
         int effectiveMaxLines = 1;
         boolean softWrap = !singleLine;
         int effectiveMinLines = singleLine ? 1 : minLines;
         if (!singleLine) {
            effectiveMaxLines = maxLines;
         }

         // The wrapper is rebuilt when the last-value holder changes or the onValueChange slot
         // reads 32.
         boolean callbackChanged = composer.changed(lastValue) | (resolvedDirty & 0x70) == 32;
         Object valueCallback = composer.rememberedValue();
         if (callbackChanged || valueCallback == empty) {
            valueCallback = new ValueChangeLambda(onValueChange, fieldState, lastValue, 1);
            composer.updateRememberedValue(valueCallback);
         }

         // Flags keep the modifier slot (0x380) and shift textStyle's slot down into 0x1c00.
         // Example: a changed textStyle sets 131072, which shifts by 6 to 2048.
         TextFieldCore.basicTextField(fieldValue, (DownloadErrorSink)valueCallback, modifier, textStyle, transformation, layoutCallback, cursorBrush, softWrap,
            effectiveMaxLines, effectiveMinLines, imeOptions, actions, enabled, decorationBox, composer,
            resolvedDirty & 0x380 | resolvedDirty >> 6 & 0x1c00 | 0xdb6000, 224640);
      } else {
         composer.skipToGroupEnd();
         options = keyboardOptions;
         actions = keyboardActions;
         transformation = visualTransformation;
         layoutCallback = onTextLayout;
      }

      RecomposeScopeHandle scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart block gets the values as they stand after defaults, including a replaced
         // enabled, maxLines and minLines, together with the original changed flags.
         scope.updateBlock = new TextFieldRecompose(value, onValueChange, modifier, enabled, textStyle, options, actions, singleLine, maxLines, minLines,
            transformation, layoutCallback, cursorBrush, decorationBox, changed);
      }
   }
}
