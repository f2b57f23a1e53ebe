/*
 * Mutable box holding one ValueProvider reference that can be read or replaced.
 */
package unnamed;

public final class ProviderHolder {
   public ValueProvider provider;
}
