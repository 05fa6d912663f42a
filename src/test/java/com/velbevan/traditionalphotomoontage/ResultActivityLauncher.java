/*
 * Runs the result screen by hand from the command line: the picture named by the image property is
 * saved through AppUtility, its path goes to GlobalClass, and ResultActivity is built. Each view
 * named in the press property is then clicked, or back is sent, and the latest toast, any chooser
 * that was started and the finishing state are printed. ResultActivityTest reuses open for its own
 * setup.
 */
package com.velbevan.traditionalphotomoontage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.utility.AppUtility;
import com.utility.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the app, and this does the previous screen's part.
 * mvn -q test -Dtest=ResultActivityLauncher -Dimage=FILE [-Dpress=btn_share_photo,btn_wallpaper,btn_tryagain,back]
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityLauncher
{
	/** Saves the picture, hands its path to GlobalClass and opens the result screen. */
	static ResultActivity open(Bitmap picture)
	{
		GlobalClass globalClass = (GlobalClass) RuntimeEnvironment.getApplication();
		AppUtility appUtility = new AppUtility(globalClass);
		// The picture is saved at its own width and height, so it is not scaled, and the saved
		// name is read only after the save.
		appUtility.saveBitmap(picture, picture.getWidth(), picture.getHeight());
		globalClass.setImagesavepath(appUtility.getfilesavedname());
		// The path is in GlobalClass before setup() runs the activity's create, start and resume.
		return Robolectric.buildActivity(ResultActivity.class).setup().get();
	}

	@Test
	public void run()
	{
		// decodeFile returns null when the property is missing or the file can't be decoded, and
		// open then fails on getWidth.
		ResultActivity activity = open(BitmapFactory.decodeFile(System.getProperty("image")));
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photoPreview)).getDrawable()).getBitmap();
		System.out.println("picture: " + shown.getWidth() + "x" + shown.getHeight());
		// Without a press property the split gives one empty name, which clicks nothing but still
		// prints the report once.
		for (String name : System.getProperty("press", "").split(","))
		{
			if (name.equals("back"))
			{
				System.out.println("back: onKeyDown=" + activity.onKeyDown(KeyEvent.KEYCODE_BACK,
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			}
			else if (!name.isEmpty())
			{
				// The name must match a view id resource in the activity's package.
				activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
				System.out.println(name + ": clicked");
			}
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			// getNextStartedActivity removes the intent it returns, so each press reports only
			// what was started since the previous one.
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			if (chooser != null)
			{
				Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("  chooser \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\": action=" + inner.getAction()
						+ " type=" + inner.getType() + " data=" + inner.getData() + " extras=" + inner.getExtras());
			}
			System.out.println("  finishing: " + activity.isFinishing());
		}
	}
}
