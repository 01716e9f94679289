// Replacement for PhotoView (bm.library), written for this project: only the members the app calls.
package com.bm.library;

import android.graphics.RectF;

/**
 * Where a PhotoView showed its picture at one moment: the picture's rectangle and the view's
 * rectangle, both in screen pixels. PhotoView animates from or to it.
 */
public class Info {

    final RectF imageRect;
    final RectF widgetRect;

    Info(RectF imageRect, RectF widgetRect) {
        this.imageRect = new RectF(imageRect);
        this.widgetRect = new RectF(widgetRect);
    }
}
