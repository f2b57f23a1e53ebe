/*
 * Implements ScopeBoundary while declaring no members of its own.
 */
package unnamed;

public final class NoOpBoundary implements ScopeBoundary {
}
