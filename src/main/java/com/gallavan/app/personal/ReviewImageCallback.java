/*
 * Called when an async image load finishes. It finds the list view that is tagged with the same
 * URL and sets the drawable there. When no view carries that tag, the image is dropped.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.ImageCallback;

final class ReviewImageCallback implements ImageCallback {
  final ReviewListAdapter adapter;

  ReviewImageCallback(ReviewListAdapter reviewListAdapter) {
    this.adapter = reviewListAdapter;
  }

  @Override
  public void onImageLoaded(Drawable d, String url) {
    ImageView iv = (ImageView) adapter.activity.listView.findViewWithTag(url);
    if (iv != null) {
      iv.setImageDrawable(d);
    }
  }
}
