/*
 * Gives the cocos2d-x user plugin access to device tasks: checking and launching installed
 * packages, adding an image file to the media gallery, offering it as a wallpaper, and sharing a
 * copy through a chooser. The login and session methods of InterfaceUser only return fixed values.
 * Each task catches its own exceptions, logs them through LogD only when debug mode is on, and
 * reports failure by returning false or by doing nothing.
 */
package org.cocos2dx.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Hashtable;

public class GKNativeUtils implements InterfaceUser {
	/**
	 * Static and set by each constructor, so every task uses the context of the latest instance.
	 */
	private static Context mContext = null;
	protected static String TAG = "NativeUtils";
	private static InterfaceUser mAdapter = null;
	private static boolean isDebug = false;
	
	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}
	
	public GKNativeUtils(Context context) {
		mContext = context;
		mAdapter = this;
	}
	
	public boolean isInstalledApp(String bundleId) {
		PackageManager pm = mContext.getPackageManager();
		
		try {
			// getPackageInfo throws for an unknown package; that exception, or any other, gives
			// false.
			pm.getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	public void runInstalledApp(String bundleId) {
		try {
			// Any exception from the lookup or the launch is only logged, and only in debug mode.
			Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(bundleId);
			mContext.startActivity(launchIntent);
		} catch (Exception ex) {
			LogD(ex.toString());
		}
	}
	
	public boolean addImageToGallery(final String filePath) {
		try {
			ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
	        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// insertImage adds the file to MediaStore and returns the new row's URI string; the
			// update then writes the date and MIME columns to that row. Any failure here leads to
			// returning false.
			Uri url = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, "DressUp", ""));
			mContext.getContentResolver().update(url, values, null, null);
			
			// The toast is posted to the main thread, and the method returns true without waiting
			// for it.
			PluginWrapper.runOnMainThread(new Runnable() {
		        @Override
		        public void run() {
		        	Toast.makeText(mContext, "The image is saved to your gallery", Toast.LENGTH_SHORT).show();
		        }
		    });
			
			return true;
		} catch (Exception ex) {
			LogD(ex.toString());
		}
		
		return false;
	}
	
	public void copy(File src, File dst) throws IOException {
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		
		try {
		    inChannel = new FileInputStream(src).getChannel();
		    outChannel = new FileOutputStream(dst).getChannel();
		    // Copies from position 0 for the source's full size; the destination is opened without
		    // append, so its old contents are replaced.
		    outChannel.transferFrom(inChannel, 0, inChannel.size());
		} finally {
		    if (inChannel != null) {
		        inChannel.close();
		    }
		    if (outChannel != null) {
		        outChannel.close();
		    }
		}
	}
	
	public boolean setWallpaper(String filePath) {
		try {
			Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			// Each call inserts the image into the gallery again; true means the chooser was
			// started, not that a wallpaper was set.
			Uri image = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, "DressUp", ""));
			myIntent.setDataAndType(image, "image/*");
			mContext.startActivity(Intent.createChooser(myIntent , "Set Image As"));
			return true;
		} catch (Exception ex) {
			LogD(ex.toString());
		}
		
		return false;
	}
	
	public boolean shareImage(String filePath) {
		try {
			// The copy goes into a hidden directory on external storage under the same file name,
			// so an older file of that name is overwritten; if mkdirs fails, copy throws.
			String extStorageDir = Environment.getExternalStorageDirectory().toString();
			extStorageDir += "/.geckolor/";
			
			File mediaStorageDir = new File(extStorageDir);

			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			
			File srcFile = new File(filePath);
			File dstFile = new File(extStorageDir + srcFile.getName());
			copy(srcFile, dstFile);
			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			Uri screenshotUri = Uri.parse("file://" + extStorageDir + srcFile.getName());

			sharingIntent.setType("image/*");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			mContext.startActivity(Intent.createChooser(sharingIntent, "Share Image Via"));
			
			return true;
		} catch (Exception ex) {
			LogD(ex.toString());
		}
		
		return false;
	}
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	    		
	        }
	    });
	}

	@Override
	public void login() {
	}

	@Override
	public void logout() {
	}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public String getSessionID() {
		return "";
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {
		isDebug = isDebugMode;
	}

	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

	@Override
	public String getSDKVersion() {
		return "1.0.0";
	}
}
