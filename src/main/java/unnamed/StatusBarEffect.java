/*
 * Three-argument content lambda that renders a StatusBar with the stored state, content and
 * enabled flag, ignoring the scope argument.
 */
package unnamed;

import kotlin.Unit;

public final class StatusBarEffect implements TripleFunction {
   public final StatusState state;
   public final StatusContent content;
   public final boolean enabled;

   public StatusBarEffect(StatusState state, StatusContent content, boolean enabled) {
      this.state = state;
      this.content = content;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object a1, Object a2, Object a3) {
      ItemScope scope = (ItemScope) a1;
      Composer composer = (Composer) a2;
      ((Number) a3).intValue();
      StatusBarDefaults.INSTANCE.StatusBar(this.state, null, this.content, this.enabled, 0L, composer, 196608);
      return Unit.INSTANCE;
   }
}
