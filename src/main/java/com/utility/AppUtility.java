/*
 * Wraps camera setup, JPEG saving and a few small app settings, and each instance keeps its own
 * Context and the last saved paths. Callers check numberofcamera, open an id with
 * getCameraInstance, then pass the same Camera and id to setCameraDisplayOrientation. saveBitmap
 * and tempsaveBitmap scale a bitmap and write it under a Pictures subfolder, recording the path
 * that getfilesavedname or gettempsavedfile later return. Gender is kept in a private
 * SharedPreferences file, and the two frame getters return fixed lists of frame names.
 */
package com.utility;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppUtility 
{
	/**
	 * Subfolder names under the public Pictures directory: photodir is used by saveBitmap and
	 * tempphotodir by tempsaveBitmap.
	 */
	public static String photodir="MenInSuit";
	public static String tempphotodir=".temp";
	public static String gendermale="male";
	public static String genderfemale="female";
	String TAG="APPUTIL";
	/**
	 * Both paths start empty and change only after a successful write, so after a failed save the
	 * getters still return the earlier value.
	 */
	String filesavepath="";
	String tempsavepath="";
	Context context;
	/**
	 * Shared with the button listeners built in showalertdialog.
	 */
	String occasion=null;
	SharedPreferences pref;
	String Preference_Name="login";
	public AppUtility(Context context) {
		super();
		this.context = context;
	}


	@SuppressLint("NewApi")
	public int numberofcamera()
	{
		// Valid ids for getCameraInstance run from 0 to this count minus one.
		return Camera.getNumberOfCameras();

	}

	@SuppressLint("NewApi")
	public Camera getCameraInstance(int Camid){
		Camera c = null;
		try {
			// The caller must release the opened camera before the same id can be opened again.
			c = Camera.open(Camid); // attempt to get a Camera instance
		}
		catch (Exception e){
			// Camera is not available (in use or does not exist)
			Log.e(TAG,
					"Camera "+Camid+" not available! " +e.toString());
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Does nothing but log when camera is null. Otherwise it enables continuous focus where the
	 * camera supports it, and turns the preview to match the display rotation.
	 */
	@SuppressLint("NewApi")
	public void setCameraDisplayOrientation(Camera camera,
			int Camid) {

		if(camera == null)
		{

			Log.d("MAIN", "setCameraDisplayOrientation - camera null");
		}
		else
		{
			Log.d("MAIN", "Cam ID" + Camid);

			android.hardware.Camera.CameraInfo info = 
					new android.hardware.Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(Camid, info);
			Camera.Parameters params = camera.getParameters();
			// Continuous-picture focus is set only when it is listed as supported, and the
			// parameters are written back either way.
			if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			{
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}

			camera.setParameters(params);

			WindowManager winManager  = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);

			int rotation = winManager.getDefaultDisplay().getRotation();

			// Maps the Surface rotation constant to degrees, and any other value leaves 0.
			int degrees = 0;
			switch (rotation) {
			case Surface.ROTATION_0: degrees = 0; break;
			case Surface.ROTATION_90: degrees = 90; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270; break;
			}

			int result;
			// The front camera adds the display rotation to the sensor angle, then inverts the sum
			// for the mirror, e.g. orientation 270 at rotation 90 gives (270+90)%360=0, then
			// (360-0)%360=0.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360;  // compensate the mirror
				Log.i("Degree", ""+result);
				camera.setDisplayOrientation(result);
			} 
			else
			{  // back-facing
				// The +360 keeps the operand non-negative because Java % keeps the dividend's
				// sign, e.g. orientation 90 at rotation 270 gives (90-270+360)%360=180.
				result = (info.orientation - degrees + 360) % 360;
				camera.setDisplayOrientation(result);
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String saveBitmap(Bitmap bmpMemory,int width,int height)
	{



		// Writes into a public Pictures subfolder. It returns null when that folder cannot be
		// created or the file cannot be written.
		File mediaStorageDir = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),photodir);

		// Create the storage directory if it does not exist
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		mediaFile = new File(mediaStorageDir.getPath() + File.separator +
				"IMG_"+ timeStamp + ".jpg");

		// With filter false the scaling uses nearest-neighbour sampling, and width and height must
		// be positive or createScaledBitmap throws.
		bmpMemory=Bitmap.createScaledBitmap(bmpMemory,width,height, false);
		try (FileOutputStream out = new FileOutputStream(mediaFile))
		{
			// Quality 100 is the highest JPEG setting, and try-with-resources closes the stream on
			// every path.
			bmpMemory.compress(Bitmap.CompressFormat.JPEG, 100, out);

			out.flush();


		}
		catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
			return null;
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			return null;
		}

		filesavepath=mediaFile.getAbsolutePath();
		return mediaFile.getAbsolutePath();
	}

	public String getfilesavedname()
	{

		return filesavepath;
	}


	/**
	 * Does the same steps as saveBitmap, but writes into the tempphotodir subfolder and records
	 * tempsavepath, returning null on the same failures.
	 */
	@SuppressLint("SimpleDateFormat")
	public String tempsaveBitmap(Bitmap bmpMemory,int width,int height)
	{



		File mediaStorageDir = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),tempphotodir);

		// Create the storage directory if it does not exist
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		mediaFile = new File(mediaStorageDir.getPath() + File.separator +
				"IMG_"+ timeStamp + ".jpg");

		bmpMemory=Bitmap.createScaledBitmap(bmpMemory,width,height, false);
		try (FileOutputStream out = new FileOutputStream(mediaFile))
		{
			bmpMemory.compress(Bitmap.CompressFormat.JPEG, 100, out);

			out.flush();


		}
		catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
			return null;
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			return null;
		}

		tempsavepath=mediaFile.getAbsolutePath();
		return mediaFile.getAbsolutePath();
	}

	public String gettempsavedfile()
	{

		return tempsavepath;
	}
	
	/*
	 *function to set gender
	 */
	public boolean setgender(String gender)
	{
		// Looks up the preferences on each call; commit writes synchronously and returns whether
		// the write succeeded.
		pref = context.getSharedPreferences(Preference_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("gender",gender);
		return editor.commit();
	}
	
	/*
	 * function to retrive genderinof.
	 */
	public String getgender()
	{
		// Returns genderfemale when the gender key has never been set.
		pref = context.getSharedPreferences(Preference_Name, Context.MODE_PRIVATE);
		return pref.getString("gender",genderfemale);
	}
	
	/*
	 * function to show alert dialog
	 */
	public String showalertdialog(Context c)
	{
		// Resets occasion to "" first. Christmas then sets "c" and New Year sets "n", each closing
		// the dialog, and because the dialog is cancelable, Back dismisses it without changing
		// occasion.
		occasion ="";
		AlertDialog.Builder builder1 = new AlertDialog.Builder(c);
		builder1.setMessage("Choose Your Occasion");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Christmas", 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				occasion ="c";
				dialog.cancel();
			}
		});
		builder1.setNegativeButton("New Year", 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				occasion ="n";
				dialog.cancel();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
		return occasion;
	}
	
	public ArrayList<String> getfemaleframes()
	{
		// Builds a new list on each call with 44 names, montaje24 through montaje67, in order.
		ArrayList<String> frames=new ArrayList<String>();
		frames.add("montaje24");
		frames.add("montaje25");
		frames.add("montaje26");
		frames.add("montaje27");
		frames.add("montaje28");
		frames.add("montaje29");
		frames.add("montaje30");
		frames.add("montaje31");
		frames.add("montaje32");
		frames.add("montaje33");
		frames.add("montaje34");
		frames.add("montaje35");
		frames.add("montaje36");
		frames.add("montaje37");
		frames.add("montaje38");
		frames.add("montaje39");
		frames.add("montaje40");
		frames.add("montaje41");
		frames.add("montaje42");
		frames.add("montaje43");
		frames.add("montaje44");
		frames.add("montaje45");
		frames.add("montaje46");
		frames.add("montaje47");
		frames.add("montaje48");
		frames.add("montaje49");
		frames.add("montaje50");
		frames.add("montaje51");
		frames.add("montaje52");
		frames.add("montaje53");
		frames.add("montaje54");
		frames.add("montaje55");
		frames.add("montaje56");
		frames.add("montaje57");
		frames.add("montaje58");
		frames.add("montaje59");
		frames.add("montaje60");
		frames.add("montaje61");
		frames.add("montaje62");
		frames.add("montaje63");
		frames.add("montaje64");
		frames.add("montaje65");
		frames.add("montaje66");
		frames.add("montaje67");
		
		return frames;
	}
	
	public ArrayList<String> getmaleframes()
	{
		// Builds a new list on each call with ten names, m1 to m10.
		ArrayList<String> frames=new ArrayList<String>();
		frames.add("m1");
		frames.add("m2");
		frames.add("m3");
		frames.add("m4");
		frames.add("m5");
		frames.add("m6");
		frames.add("m7");
		frames.add("m8");
		frames.add("m9");
		frames.add("m10");
		
		
		return frames;
	}

}
