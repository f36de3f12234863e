/*
 * Passes the drawable in message.obj, with the url it was made for, to an ImageCallback on the
 * looper thread of whichever thread created this handler.
 */
package com.gallavan.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableCallbackHandler extends Handler {
   private final ImageCallback callback;
   private final String url;
   final ImageLoader cache;


  DrawableCallbackHandler(ImageLoader cache, ImageCallback callback, String url) {
    this.cache = cache;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public final void handleMessage(Message message) {
    callback.onImageLoaded((Drawable) message.obj, url);
  }
}
