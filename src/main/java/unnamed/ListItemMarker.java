/*
 * Marker interface that declares no members beyond those of BaseMarker.
 */
package unnamed;

public interface ListItemMarker extends BaseMarker {
}
