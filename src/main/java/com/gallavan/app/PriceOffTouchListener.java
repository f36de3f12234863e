/*
 * Gives a search button a pressed look by swapping its background drawable on touch events.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class PriceOffTouchListener implements View.OnTouchListener {
    final NewPriceOffActivity activity;

    PriceOffTouchListener(NewPriceOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // DOWN and MOVE show the pressed state; CANCEL, OUTSIDE and UP restore it.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            view.setBackgroundResource(R.drawable.product_header_search_pressed);
        } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_OUTSIDE) || (event.getAction() == MotionEvent.ACTION_UP)) {
            view.setBackgroundResource(R.drawable.product_header_search);
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. Because MOVE keeps the pressed background, it stays until UP, CANCEL or OUTSIDE
        // arrives.
        return false;
    }
}
