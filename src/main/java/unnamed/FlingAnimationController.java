/*
 * Performs a fling by turning the velocity into an offset through the scroll logic, scrolling by
 * it with density, and converting the result back to a float.
 */
package unnamed;

public final class FlingAnimationController implements FlingHandler {
   public final ScrollLogic decayAnimation;
   public final ScrollPerformer density;

   public FlingAnimationController(ScrollLogic decayAnimation, ScrollPerformer density) {
      this.decayAnimation = decayAnimation;
      this.density = density;
   }

   @Override
   public final float fling(float currentVelocity) {
      float abs = Math.abs(currentVelocity);
      ScrollLogic decayAnimation = this.decayAnimation;
      // A nonzero velocity on content that cannot scroll ends the fling with a cancellation
      // exception; a zero velocity always proceeds.
      if (abs != 0.0F && !(Boolean) decayAnimation.canScroll.invoke()) {
         throw new OperationCancelledException("The fling animation was cancelled", 0);
      }

      // Both reverse calls are applied, on the way in and on the way out, so the returned value is
      // in the same orientation as the velocity.
      long offset = decayAnimation.reverseOffset(decayAnimation.toOffset(currentVelocity));
      return decayAnimation.reverseFloat(decayAnimation.toFloat(this.density.scrollBy(2, offset)));
   }
}
