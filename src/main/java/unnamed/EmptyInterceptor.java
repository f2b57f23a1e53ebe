/*
 * Interceptor that adds no members and relies wholly on the contract's defaults.
 */
package unnamed;

public final class EmptyInterceptor implements InterceptorContract
{
}
