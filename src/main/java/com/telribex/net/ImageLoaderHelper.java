/*
 * Wraps the shared Universal Image Loader singleton to show images in ImageViews and to download
 * images to files. Each display overload builds options with a placeholder that is also used for
 * empty URIs and failures, and caches in memory and on disk. A defaultImage of -1 reuses whatever
 * options the previous call left. By default a shared listener fades each URI in only the first
 * time it is shown. loadImage fetches without a view and hands the bitmap to SaveImageListener,
 * which writes it to disk.
 */
package com.telribex.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderHelper {
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * One listener serves every display call on this helper, so its record of already shown URIs
	 * spans all of them.
	 */
	private ImageLoadingListener displayListener = new FirstDisplayListener();
	private DisplayImageOptions.Builder optionsBuilder;

	/**
	 * The ImageLoader is a process-wide singleton; it is initialised with the default
	 * configuration only if nothing else has initialised it yet.
	 */
	public ImageLoaderHelper(Context ctx) {
		imageLoader = ImageLoader.getInstance();
		if(!imageLoader.isInited()){
			imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
		}
		optionsBuilder = new DisplayImageOptions.Builder();
		options = optionsBuilder.build();
	}

	/**
	 * Uses a dark gray system color as the placeholder and overwrites the options field, so a
	 * later call passing -1 inherits these gray settings.
	 */
	public void displayImage(String url, ImageView imageView){
		optionsBuilder = new DisplayImageOptions.Builder(); 
		optionsBuilder.showImageOnLoading(android.R.color.darker_gray)
				.showImageForEmptyUri(android.R.color.darker_gray)
				.showImageOnFail(android.R.color.darker_gray).cacheInMemory(true) 
				.cacheOnDisk(true).considerExifParams(true);
		options = optionsBuilder.build();
		imageLoader.displayImage(url, imageView, options, displayListener);
	}

	public void displayImage(String url, ImageView imageView, int defaultImage) {
		// -1 skips rebuilding, so the options from the last call, or the constructor's plain
		// defaults, apply unchanged.
		if (defaultImage != -1) {
			optionsBuilder = new DisplayImageOptions.Builder();
			optionsBuilder.showImageOnLoading(defaultImage)
					.showImageForEmptyUri(defaultImage)
					.showImageOnFail(defaultImage).cacheInMemory(true) 
					.cacheOnDisk(true).considerExifParams(true);
			options = optionsBuilder.build();
		}
		imageLoader.displayImage(url, imageView, options, displayListener);
	}

	/**
	 * The caller's listener replaces the fade-in listener, so no first-display animation is
	 * applied here.
	 */
	public void displayImage(String url, ImageView imageView, int defaultImage, ImageLoadingListener l) {
		if (defaultImage != -1) {
			optionsBuilder = new DisplayImageOptions.Builder();
			optionsBuilder.showImageOnLoading(defaultImage)
					.showImageForEmptyUri(defaultImage)
					.showImageOnFail(defaultImage).cacheInMemory(true) 
					.cacheOnDisk(true).considerExifParams(true);
			options = optionsBuilder.build();
		}
		imageLoader.displayImage(url, imageView, options, l);
	}
	
	/**
	 * Completion is not reported to the caller; the file simply appears at path once the download
	 * and save succeed.
	 */
	public void loadImage(String url, String path){
	    imageLoader.loadImage(url, new SaveImageListener(this, path));
	}
	
	/**
	 * Always writes JPEG at quality 100, whatever extension path has. Any error is swallowed: a
	 * path with no separator makes lastIndexOf return -1, substring throws, and nothing is
	 * written.
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path)  
    {  
        BufferedOutputStream os = null;  
        try {  
            File file = new File(path);  
            String parentPath = path.substring(0, path.lastIndexOf(File.separator));  
            File parent = new File(parentPath);  
            if (!parent.exists()) {  
                parent.mkdirs();  
            }
            file.createNewFile();  
            os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
              
        } catch (Exception e) {  
            // failures are ignored silently
        }  
        finally{
            if(os != null){
                try {  
                    os.close();  
                } catch (IOException e) {  
                    // ignored
                }  
            }
        }
    }  
	
	/**
	 * The list grows by one entry per distinct URI and is never cleared. It is synchronized
	 * because the check and the add can run for many images.
	 */
	private class FirstDisplayListener extends SimpleImageLoadingListener {
		final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());
	
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					// The 500 ms fade runs only on the first successful load of each URI; cached
					// redisplays appear at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}
	}
}
