package com.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils
{
	/**
	 * Maps a picture file to its content Uri in MediaStore's images, adding the picture there when
	 * the store does not have it yet. Returns null for a file that does not exist.
	 */
	public static Uri getImageContentUri(Context context, File imageFile)
	{
		ContentResolver resolver = context.getContentResolver();
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Looks the file up by its absolute path in the _data column; a match reuses that row's
		// id.
		Cursor cursor = resolver.query(images, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { imageFile.getAbsolutePath() }, null);
		try
		{
			if (cursor != null && cursor.moveToFirst())
			{
				// Column 0 is _ID, the only column projected.
				return Uri.withAppendedPath(images, cursor.getString(0));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Checked only after the lookup, so a stored row for a deleted file still returns its Uri.
		if (!imageFile.exists())
		{
			return null;
		}
		// The store refuses a path in _data, so the row gets a name and type and the bytes are copied in.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
		// The type is always image/jpeg, whatever the file holds.
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = resolver.insert(images, values);
		try (InputStream in = new FileInputStream(imageFile); OutputStream out = resolver.openOutputStream(uri))
		{
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
			{
				out.write(buffer, 0, n);
			}
		}
		catch (IOException e)
		{
			// A failed copy is only logged; the inserted row's Uri is still returned.
			Log.e("Utils", e.getMessage(), e);
		}
		return uri;
	}
}
