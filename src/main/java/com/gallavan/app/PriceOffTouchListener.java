package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

/**
 * Swaps the header button's background between its pressed and normal drawables as the touch goes
 * down and up.
 */
final class PriceOffTouchListener implements View.OnTouchListener {
    final NewPriceOffActivity activity;

    PriceOffTouchListener(NewPriceOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The action codes are MotionEvent's DOWN (0) and MOVE (2), which show the pressed state;
        // CANCEL (3), OUTSIDE (4) and UP (1) restore it.
        if ((event.getAction() == 0) || (event.getAction() == 2)) {
            view.setBackgroundResource(R.drawable.product_header_search_pressed);
        } else if ((event.getAction() == 3) || (event.getAction() == 4) || (event.getAction() == 1)) {
            view.setBackgroundResource(R.drawable.product_header_search);
        }

        // Returning false lets the view still receive the click.
        return false;
    }
}
