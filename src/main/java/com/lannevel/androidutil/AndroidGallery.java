/*
 * Static helpers for Unity that tell the game where pictures are stored, trigger a media scan of a
 * saved image, and open an image viewer. All Unity messages go through UnitySendMessage.
 * UnityPlayer.currentActivity supplies the context everywhere except OpenGallery, which uses the
 * activity passed to it.
 */
package com.lannevel.androidutil;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class AndroidGallery extends Activity {
 
//Set gallery folder path
	public static void SetGalleryPath() {

		String output="";
        // When external storage is mounted, the public Pictures directory is used; otherwise the
        // app's internal files directory is used. new File(dir, "") keeps the path equal to the
        // directory itself.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
        	 output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "").getPath();
        }
        else
        {
        	output = new File(UnityPlayer.currentActivity.getFilesDir(), "").getPath();	
        }
    
		// Delivers the chosen path to the Unity object "CaptureAndSave" through its
		// "AndroidGalleryPath" method.
		UnityPlayer.UnitySendMessage("CaptureAndSave","AndroidGalleryPath", output);
    	   
  }

    //Refresh gallery folder
	public static void RefreshGallery(String imagePath) {      	    
		  
    	   scanFile(imagePath);
    }
          
	private static void scanFile(String path) {
		
        // Passing null MIME types lets the scanner infer the type from the file extension. The
        // callback only logs the result.
        MediaScannerConnection.scanFile(UnityPlayer.currentActivity,
                new String[] { path }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
	                @Override
	                public void onScanCompleted(String path, Uri uri) {
	                    Log.i("TAG", "Finished scanning " + path);
	                }
        });
	}

	//Open gallery app
    public static void OpenGallery(Activity object) {
		
    	//send msg to Unity
		UnityPlayer.UnitySendMessage("CaptureAndSavePlugin", "GalleryRefreshed", "Called From OpenGallery");

		// This is an implicit ACTION_VIEW for any image type with no data URI; if no app handles
		// it, startActivity throws ActivityNotFoundException.
		Intent mediaIntent = new Intent();
		mediaIntent.setAction(Intent.ACTION_VIEW);
		
		mediaIntent.setType("image/*");
		mediaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
		mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		object.startActivity(mediaIntent);
		
		//send msg to Unity
		UnityPlayer.UnitySendMessage("CaptureAndSavePlugin", "GalleryRefreshed", "Called From OpenGallery");
	}	
    
}
