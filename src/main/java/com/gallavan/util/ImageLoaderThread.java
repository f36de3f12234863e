/*
 * Downloads one image in the background, falling back from a _60.jpg url to its _90.jpg form,
 * caches it and hands it to the handler as message 0 with the drawable as obj.
 */
package com.gallavan.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoaderThread extends Thread {
  final ImageLoader cache;  
  private final String url;
  private final Handler handler;

  ImageLoaderThread(ImageLoader cache, String url, Handler handler) {
    this.cache = cache;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public final void run() {
    // fetch image url
    Drawable drawable = AppUtils.loadDrawable(url);
    
    // if failed, try the _90 variant of the image
    if (drawable == null &&url.contains("_60.jpg")) 
    	drawable = AppUtils.loadDrawable(url.replace("_60.jpg", "_90.jpg"));

    // save to cache and callback
    if (drawable != null) {
      // Keyed by the requested url even when the _90 variant was loaded, so later lookups with the
      // original url hit; on failure nothing is cached or sent.
      cache.imageCache.put(url,new SoftReference<Drawable>(drawable));
      
      Message message = handler.obtainMessage(0, drawable);
      handler.sendMessage(message);
    }
  }
}
