/*
 * Receives a loaded drawable together with the url it was requested from.
 */
package com.gallavan.util;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
  void onImageLoaded(Drawable drawable, String url);
}
