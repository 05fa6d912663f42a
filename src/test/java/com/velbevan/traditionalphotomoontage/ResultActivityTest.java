/*
 * Checks ResultActivity after ResultActivityLauncher.open has saved a 40x30 red picture and opened
 * the screen before each test. The tests cover the preview, recreation from saved state, the share
 * and set-as choosers, try again and the back key. choose clicks a button and unwraps the chooser,
 * and assertPicture checks that a content Uri reads back exactly the bytes of the file at path.
 */
package com.velbevan.traditionalphotomoontage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.utility.GlobalClass;
import com.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest
{
	ResultActivity activity;
	String path;

	@Before
	public void openScreen()
	{
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		activity = ResultActivityLauncher.open(picture);
		// open stores the saved path in GlobalClass, and assertPicture and the missing-file check
		// read it from there.
		path = ((GlobalClass) RuntimeEnvironment.getApplication()).getImagesavepath();
	}

	/** Clicks the view and returns the intent inside the chooser it started, checking the title. */
	Intent choose(int id, String title)
	{
		activity.findViewById(id).performClick();
		// The chooser is the next started activity, and the intent it wraps sits in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Checks that the Uri is a content Uri that reads back the saved picture's bytes. */
	void assertPicture(Uri uri) throws Exception
	{
		assertEquals("content", uri.getScheme());
		try (InputStream in = activity.getContentResolver().openInputStream(uri))
		{
			// The whole file at path and the whole stream must match byte for byte.
			assertTrue(Arrays.equals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes()));
		}
	}

	static void assertShows(ResultActivity screen)
	{
		ImageView preview = screen.findViewById(R.id.photoPreview);
		Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
		// The preview must use FIT_XY scaling as well as hold the 40x30 bitmap.
		assertEquals(ImageView.ScaleType.FIT_XY, preview.getScaleType());
	}

	@Test
	public void previewShowsThePicture()
	{
		assertShows(activity);
	}

	@Test
	public void recreatedAfterTheProcessDiedShowsThePicture()
	{
		Bundle state = new Bundle();
		// State is saved from a separate instance, and the GlobalClass path is then cleared, so
		// the screen rebuilt from that Bundle must show the picture with no path left in
		// GlobalClass, as after a restart of the process.
		Robolectric.buildActivity(ResultActivity.class).setup().saveInstanceState(state);
		((GlobalClass) RuntimeEnvironment.getApplication()).setImagesavepath(null);
		assertShows(Robolectric.buildActivity(ResultActivity.class).setup(state).get());
	}

	@Test
	public void shareSendsThePicture() throws Exception
	{
		Intent send = choose(R.id.btn_share_photo, "Share Via");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The stream extra must be a content Uri whose bytes match the saved file.
		assertPicture(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void setAsAttachesTheStoredPicture() throws Exception
	{
		Intent attach = choose(R.id.btn_wallpaper, "Set As");
		// The expected toast text keeps its trailing space, which assertEquals compares.
		assertEquals("Please wait... ", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		assertEquals("image/*", attach.getStringExtra("mimeType"));
		assertPicture(attach.getData());
		// A path with no MediaStore row and no file on disk gives null from getImageContentUri,
		// since the query finds nothing and exists() is false.
		assertNull(Utils.getImageContentUri(activity, new File(path + ".missing")));
	}

	@Test
	public void tryAgainCloses()
	{
		activity.findViewById(R.id.btn_tryagain).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesOtherKeysDoNot()
	{
		// A key other than back returns false and leaves the screen open, while back returns true
		// and finishes it.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(activity.isFinishing());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}
}
