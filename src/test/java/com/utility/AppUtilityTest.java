/*
 * Tests AppUtility against the Robolectric-hosted GlobalClass: saving scaled JPEGs into picture
 * folders, null results when those folders are blocked, camera display orientation and focus mode,
 * the stored gender, the occasion dialog and the two frame name lists. JUnit creates a new
 * instance for each test method, so each test gets its own appUtility built from the field
 * initializers below. The save tests read files back from the public Pictures directory, and the
 * camera test registers fake cameras with ShadowCamera before AppUtility counts or orients them.
 */
package com.utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilityTest
{
	/**
	 * The cast throws ClassCastException unless the Robolectric run uses GlobalClass as its
	 * application.
	 */
	GlobalClass globalClass = (GlobalClass) RuntimeEnvironment.getApplication();
	AppUtility appUtility = new AppUtility(globalClass);

	/**
	 * The parent of path must be Pictures/folder, and the name must be IMG_, eight digits, an
	 * underscore, six digits and .jpg. Decoding with default options reads the file back, so the
	 * type and the 30x20 size come from the written bytes.
	 */
	static void assertJpeg(String path, String folder)
	{
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		assertEquals(new File(pictures, folder), new File(path).getParentFile());
		assertTrue(new File(path).getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapFactory.decodeFile(path, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(30, options.outWidth);
		assertEquals(20, options.outHeight);
	}

	@Test
	public void savesScaledJpegs()
	{
		// The 60x10 source is asked for at 30x20, half as wide and twice as tall, so the 30x20
		// checks in assertJpeg show that the requested size is used as it stands, whatever the
		// source's aspect ratio.
		Bitmap picture = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
		String saved = appUtility.saveBitmap(picture, 30, 20);
		assertEquals(saved, appUtility.getfilesavedname());
		assertJpeg(saved, "MenInSuit");
		String temp = appUtility.tempsaveBitmap(picture, 30, 20);
		assertEquals(temp, appUtility.gettempsavedfile());
		assertJpeg(temp, ".temp");
	}

	@Test
	public void unwritableFolderGivesNull() throws Exception
	{
		// Plain files that take the paths AppUtility.photodir and AppUtility.tempphotodir stand
		// where the folders would be made, and the test expects null from both saves and empty
		// strings from both name getters.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		assertTrue(new File(pictures, AppUtility.photodir).createNewFile());
		assertTrue(new File(pictures, AppUtility.tempphotodir).createNewFile());
		Bitmap picture = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
		assertNull(appUtility.saveBitmap(picture, 30, 20));
		assertEquals("", appUtility.getfilesavedname());
		assertNull(appUtility.tempsaveBitmap(picture, 30, 20));
		assertEquals("", appUtility.gettempsavedfile());
	}

	/**
	 * The info is registered under id before Camera.open(id), so getCameraInfo for that id reports
	 * the given facing and orientation.
	 */
	static Camera camera(int id, int facing, int orientation)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
		return Camera.open(id);
	}

	@Test
	public void orientsCameras()
	{
		Camera back = camera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		Camera front = camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
		shadowOf(back.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		shadowOf(front.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_FIXED);
		assertEquals(2, appUtility.numberofcamera());
		// The display is turned to ROTATION_90 before orienting. The expected values fit the usual
		// arithmetic: back (90 - 90 + 360) % 360 = 0, and front (0 + 90) % 360 = 90, mirrored to
		// (360 - 90) % 360 = 270.
		shadowOf(((WindowManager) globalClass.getSystemService(WindowManager.class)).getDefaultDisplay())
				.setRotation(Surface.ROTATION_90);
		appUtility.setCameraDisplayOrientation(back, 0);
		appUtility.setCameraDisplayOrientation(front, 1);
		// A null camera must pass without throwing.
		appUtility.setCameraDisplayOrientation(null, 0);
		assertEquals(0, shadowOf(back).getDisplayOrientation());
		assertEquals(270, shadowOf(front).getDisplayOrientation());
		// Only the back camera lists continuous-picture focus, so only it may end up in that mode.
		assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, back.getParameters().getFocusMode());
		assertNotEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, front.getParameters().getFocusMode());
	}

	@Test
	public void genderFallsBackToFemale()
	{
		// With nothing stored, "female" comes back; setgender returns true once the value is
		// stored, and it then reads back.
		assertEquals("female", appUtility.getgender());
		assertTrue(appUtility.setgender(AppUtility.gendermale));
		assertEquals(AppUtility.gendermale, appUtility.getgender());
	}

	@Test
	public void occasionDialogRecordsThePress()
	{
		// The empty string is returned at once, because the choice is only made later when a
		// button is pressed.
		assertEquals("", appUtility.showalertdialog(globalClass));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Your Occasion", shadowOf(dialog).getMessage());
		assertEquals("Christmas", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("New Year", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click's queued work, so occasion is set and the dialog
		// dismissed before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals("c", appUtility.occasion);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void frameListsInOrder()
	{
		List<String> female = appUtility.getfemaleframes();
		List<String> male = appUtility.getmaleframes();
		// 44 names from montaje24 to montaje67 fit one name per number in order, but only the size
		// and the two ends are checked.
		assertEquals(44, female.size());
		assertEquals("montaje24", female.get(0));
		assertEquals("montaje67", female.get(43));
		assertEquals(10, male.size());
		assertEquals("m1", male.get(0));
		assertEquals("m10", male.get(9));
	}
}
