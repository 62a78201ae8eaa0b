/*
 * The eight directions a linear gradient can run toward.
 */
package com.garronex.appanalysis.aachartcorelib.aatools;

public enum AALinearGradientDirection {
    ToTop,
    ToBottom,
    ToLeft,
    ToRight,
    ToTopLeft,
    ToTopRight,
    ToBottomLeft,
    ToBottomRight
}
