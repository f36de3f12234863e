/*
 * Runs on the handler's thread after AvatarLoadThread2 has fetched the avatar, and puts the
 * drawable into the settings screen's iconImage. A null drawable leaves the current image as it
 * is.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;

final class AvatarLoadResultRunnable implements Runnable {
  final AvatarLoadThread2 loadThread;
  private final Drawable drawable;

  AvatarLoadResultRunnable(AvatarLoadThread2 avatarLoadThread2, Drawable drawable1) {
    loadThread = avatarLoadThread2;
    this.drawable = drawable1;
  }

  public void run() {
    if (drawable != null) {
      loadThread.activity.iconImage.setImageDrawable(drawable);
    }
  }
}
