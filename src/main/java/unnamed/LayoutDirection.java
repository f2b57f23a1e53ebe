package unnamed;

/**
 * Two layout directions, in ordinal order Ltr and then Rtl.
 */
public enum LayoutDirection2 {
    Ltr,
    Rtl
}
