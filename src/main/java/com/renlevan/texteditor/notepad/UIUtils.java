/*
 * Converts dp to whole pixels with rounding, e.g. 10 dp at density 2.75 gives 28.
 */
package com.renlevan.texteditor.notepad;

import android.content.Context;

public final class UIUtils {
    public static int getPxFromDp(Context context, int size) {
        return (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private UIUtils() {
    }

}
