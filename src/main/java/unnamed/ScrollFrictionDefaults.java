/*
 * Supplies the platform scroll friction and a composition-remembered decay holder that is rebuilt
 * whenever the current density changes.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollFrictionDefaults {
    public static final float scrollFriction;
    
    static {
        // Read once at class load, so later changes to the system value are not picked up.
        scrollFriction = ViewConfiguration.getScrollFriction();
    }
    
    public static final DecayHolder rememberHolder(final UiComposer composer) {
        final DensityInfo density = (DensityInfo)composer.consume(CompositionLocals.DENSITY);
        final boolean changed = composer.changed(density.density());
        Object value = composer.rememberedValue();
        if (changed || value == RememberSentinel.EMPTY) {
            value = new DecayHolder(new CompatWrapper(density));
            composer.updateRememberedValue(value);
        }
        return (DecayHolder)value;
    }
}
