/*
 * Composable body that, when it must run, builds a composable lambda around a ContentBlockLambda
 * holding content and body, and gives it the typography's content text style through
 * provideContentStyle, keyed by key.
 */
package unnamed;

public final class ContentLambda implements BinaryFunction {

   public final long key;
   public final ContentSlot content;
   public final ComposableBlock body;

   public ContentLambda(long key, ContentSlot content, ComposableBlock body) {
      this.key = key;
      this.content = content;
      this.body = body;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      UiComposer composerState = (UiComposer)composer;
      int changedBits = ((Number)changed).intValue();
      // The low bit and a check that the low two bits are not 2 go to shouldRun; changed 2 makes
      // that check false, and a skip only calls skipGroup.
      if (composerState.shouldRun(changedBits & 1, (changedBits & 3) != 2)) {
         TextStyling textStyle = ((TypographySet) composerState.readLocal(TypographyLocals.LOCAL)).contentStyle;
         ComposableBlock body = ScopeFactory.composableLambda(417635459, new ContentBlockLambda(this.content, this.body, 0), composerState);
         ComposeHelpers.provideContentStyle(this.key, textStyle, body, composerState, 384);
      } else {
         composerState.skipGroup();
      }

      return UnitValue.INSTANCE;
   }
}
