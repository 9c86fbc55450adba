/*
 * Acts as the image-loader callback used by ImageLoaderHelper.loadImage. Only a completed load
 * does anything: the bitmap is written to the fixed save path. The started, failed and cancelled
 * events are empty, so a failed download leaves no file and sends no signal.
 */
package com.telribex.net;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SaveImageListener implements ImageLoadingListener{
    final ImageLoaderHelper owner;
    final String savePath;
    
    SaveImageListener(ImageLoaderHelper owner, String savePath){
        this.owner = owner;
        this.savePath = savePath;
    }
    
    @Override  
    public void onLoadingStarted(String imageUri, View view) {  
	}  
	
	@Override  
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {  
	}  
	
	@Override  
	public void onLoadingComplete(String imageUri, View view,  
	        Bitmap loadedImage) {
	    
	    // saveBitmapToFile swallows its own errors, so a failed write is also silent.
	    ImageLoaderHelper.saveBitmapToFile(loadedImage, savePath);
	}  
	
	@Override  
	public void onLoadingCancelled(String imageUri, View view) {  
	}  
}
