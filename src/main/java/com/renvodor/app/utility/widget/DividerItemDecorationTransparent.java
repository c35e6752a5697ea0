/*
 * Adds a bottom offset of two density-independent pixels under every RecyclerView row and draws
 * nothing in it.
 */
package com.renvodor.app.utility.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a small transparent gap below each row.
 */
public class DividerItemDecorationTransparent extends RecyclerView.ItemDecoration {

    private final int gap;

    public DividerItemDecorationTransparent(Resources resources) {
        // Converted to pixels once; the cast truncates, so density 3 gives 6 px and density 2.625
        // gives 5.25, cut to 5.
        gap = (int) (2 * resources.getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}
