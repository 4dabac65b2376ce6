/*
 * Converts dp to pixels, rounded to nearest: 3dp at density 1.5 gives 5.
 */
package com.evnedex.villagesound.utils;

import android.content.res.Resources;

public class TDevice {

    public static int dipToPx(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
