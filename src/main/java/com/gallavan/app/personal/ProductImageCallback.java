/*
 * Sets a downloaded product image on the list row whose tag equals its URL.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.ImageCallback;

final class ProductImageCallback implements ImageCallback {
    final CollectListAdapter adapter;
	ProductImageCallback(CollectListAdapter adapter){
    	this.adapter=adapter;
    }
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		ImageView imageviewbyTag = (ImageView) adapter.activity.listView.findViewWithTag(imageUrl);  
           // If no visible view carries that tag, the image is not applied.
           if(imageviewbyTag!=null){  
        	   imageviewbyTag.setImageDrawable(imageDrawable);  
             }  
          }
}
