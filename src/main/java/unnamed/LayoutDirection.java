/*
 * Two layout directions, Ltr and Rtl; SwitchLambda kind 12 keys its cached text sizing on the
 * ordinal.
 */
package unnamed;

public enum LayoutDirection {
    Ltr,
    Rtl
}
