/*
 * Converts a fixed set of overlay sizes from dp to pixels once, in the static initializer when the
 * class is first loaded, and exposes them through getters reached via the singleton INSTANCE. Most
 * values go through the float conversion and are cast to int; the two text sizes stay float, and
 * two sizes use an int overload instead.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.core.internal.sdk.utils.PixelExtensionsKt;

/** Fixed pixel sizes, converted once from dp. */
public final class OverlayDimensions {
    /**
     * Only instance; the private constructor holds nothing, so every value read through it comes
     * from the static fields.
     */
    public static final OverlayDimensions INSTANCE;
    private static final float subTextSize;
    private static final float textSize;
    private static final int tinyIconSize;
    private static final int tinyMargin;
    private static final int buttonHeight;
    private static final int gapMedium;
    private static final int gapSmall;
    private static final int iconSize;
    private static final int panelHeight;
    private static final int panelWidth;
    private static final int paddingBase;
    private static final int paddingSmall;
    private static final int paddingTiny;
    private static final int primarySize;
    private static final int rowHeight;
    private static final int secondarySize;
    private static final int smallMargin;
    private static final int strokeWidth;

    static {
        INSTANCE = new OverlayDimensions();
        // The int cast truncates toward zero, so a float result of 16.5 px becomes 16; primarySize
        // and secondarySize convert the same 184 dp and so come out equal.
        primarySize = (int) PixelExtensionsKt.pxFromDp(184.0f);
        secondarySize = (int) PixelExtensionsKt.pxFromDp(184.0f);
        smallMargin = (int) PixelExtensionsKt.pxFromDp(18.0f);
        tinyMargin = (int) PixelExtensionsKt.pxFromDp(11.0f);
        // Uses the int overload of pxFromDp with no cast, a different path from tinyMargin's
        // float-and-cast conversion of the same 11 dp.
        tinyIconSize = PixelExtensionsKt.pxFromDp(11);
        // Kept as float, so fractional pixels from values like 15.6 dp are not truncated.
        textSize = PixelExtensionsKt.pxFromDp(24.0f);
        subTextSize = PixelExtensionsKt.pxFromDp(15.6f);
        panelWidth = (int) PixelExtensionsKt.pxFromDp(220.0f);
        rowHeight = (int) PixelExtensionsKt.pxFromDp(40.0f);
        // gapSmall, paddingSmall and paddingBase all convert 8 dp the same way.
        gapSmall = (int) PixelExtensionsKt.pxFromDp(8.0f);
        buttonHeight = (int) PixelExtensionsKt.pxFromDp(64.0f);
        gapMedium = (int) PixelExtensionsKt.pxFromDp(16.0f);
        paddingSmall = (int) PixelExtensionsKt.pxFromDp(8.0f);
        paddingTiny = (int) PixelExtensionsKt.pxFromDp(4.0f);
        iconSize = (int) PixelExtensionsKt.pxFromDp(32.0f);
        panelHeight = (int) PixelExtensionsKt.pxFromDp(74.0f);
        paddingBase = (int) PixelExtensionsKt.pxFromDp(8.0f);
        // Like tinyIconSize, takes the int overload without a cast.
        strokeWidth = PixelExtensionsKt.pxFromDp(8);
    }

    private OverlayDimensions() {
    }

    public final int getPrimarySize() {
        return primarySize;
    }

    public final int getSecondarySize() {
        return secondarySize;
    }

    public final int getSmallMargin() {
        return smallMargin;
    }

    public final int getTinyMargin() {
        return tinyMargin;
    }

    public final int getTinyIconSize() {
        return tinyIconSize;
    }

    public final float getTextSize() {
        return textSize;
    }

    public final float getSubTextSize() {
        return subTextSize;
    }

    public final int getPanelWidth() {
        return panelWidth;
    }

    public final int getRowHeight() {
        return rowHeight;
    }

    public final int getGapSmall() {
        return gapSmall;
    }

    public final int getButtonHeight() {
        return buttonHeight;
    }

    public final int getGapMedium() {
        return gapMedium;
    }

    public final int getPaddingSmall() {
        return paddingSmall;
    }

    public final int getPaddingTiny() {
        return paddingTiny;
    }

    public final int getIconSize() {
        return iconSize;
    }

    public final int getPanelHeight() {
        return panelHeight;
    }

    public final int getPaddingBase() {
        return paddingBase;
    }

    public final int getStrokeWidth() {
        return strokeWidth;
    }
}
