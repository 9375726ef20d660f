/*
 * Names the four sides: left, top, right and bottom.
 */
package android.support.ui;

public enum Position {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
}
