package unnamed;

/**
 * Untyped four-argument callback. Callers cast the arguments and the result themselves.
 */
public interface FourArgFunction extends FunctionMarker {
   Object invoke(Object first, Object second, Object third, Object fourth);
}
