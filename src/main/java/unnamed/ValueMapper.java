/*
 * Single-method contract that maps one input to any result object.
 */
package unnamed;

public interface ValueMapper {
    Object mapValue(final MapperInput input);
}
