/*
 * Shows the finished image whose path GlobalClass holds, with buttons to set it as wallpaper,
 * share it or go back, and an interstitial ad shown on Back. onCreate restores the path from saved
 * state, binds the views, decodes the file into the preview and keeps it as selectedImage, then
 * wires the buttons and loads the ad. The wallpaper and share handlers both turn selectedImage
 * into a content Uri through Utils.getImageContentUri before starting a chooser.
 */
package com.velbevan.traditionalphotomoontage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.utility.AppUtility;
import com.utility.GlobalClass;
import com.utility.Utils;

import java.io.File;

public class ResultActivity extends Activity {
	ImageView photoPreview;
	FloatingActionButton btn_share_photo,btn_tryagain,btn_wallpaper;
	AppUtility appUtility;
	/**
	 * Parsed from a plain file path, so it has no scheme, and both toString and getPath give the
	 * path back.
	 */
	Uri selectedImage=null;
	GlobalClass globalClass;
	/**
	 * Created in LoadAds; onKeyDown calls show on it, so LoadAds must have run before Back is
	 * handled.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultimage);
		
		appUtility= new AppUtility(getApplicationContext());
		globalClass=(GlobalClass)getApplication();
		// On recreation the path saved in onSaveInstanceState is written back into GlobalClass
		// before DisplayImage reads it.
		if(savedInstanceState!=null)
			globalClass.setImagesavepath(savedInstanceState.getString("imagesavepath"));
		
		InitUI();

		// Must run after InitUI so photoPreview is bound, and before ClickListeners fires, because
		// the handlers read selectedImage.
		DisplayImage();

		ClickListeners();

		LoadAds();
    }


	private void LoadAds() 
	 {  
      interstitial = new InterstitialAd(this);
		 // Insert the Ad Unit ID
		 interstitial.setAdUnitId(getResources().getString(R.string.Interstitial_ads));
		 AdRequest adRequest = new AdRequest.Builder().build();
		 // Load ads into Interstitial Ads
		 interstitial.loadAd(adRequest); 
	 }



	private void InitUI()
	{
		btn_share_photo=findViewById(R.id.btn_share_photo);
		btn_tryagain=findViewById(R.id.btn_tryagain);
		btn_wallpaper=findViewById(R.id.btn_wallpaper);
		photoPreview=findViewById(R.id.photoPreview);
	}

	private void ClickListeners() 
	{
		

		btn_wallpaper.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) 
			{
				Toast.makeText(getApplicationContext(), "Please wait... ", Toast.LENGTH_LONG).show();
				String path=selectedImage.toString();

				Uri contentUri=Utils.getImageContentUri(ResultActivity.this, new File(path));
				// ACTION_ATTACH_DATA with an image type lets the chooser list apps that can take
				// this image for their own use.
				Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				myIntent.setDataAndType(contentUri, "image/*");
				myIntent.putExtra("mimeType", "image/*");
				startActivity(Intent.createChooser(myIntent, "Set As"));

			}
		});

		
		btn_tryagain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Closing this screen returns to the previous activity and leaves the saved file
				// in place.
				finish();
			}
		});


		
		btn_share_photo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) 
			{

				// The same Uri is set as data and as EXTRA_STREAM. The type is set after setData
				// because setType clears the data. Receiving apps need a content Uri, not the path.
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				Uri photoUri=selectedImage;
				File file = new File(photoUri.getPath());
				// When no file exists at that path, the scheme-less Uri is sent unchanged.
				if(file.exists())
				{
					photoUri=Utils.getImageContentUri(ResultActivity.this, file);

				}
				shareIntent.setData(photoUri);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM,photoUri);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "Product By SampleStudio..");
				startActivity(Intent.createChooser(shareIntent, "Share Via"));
			}	 
		});
	}

	private void DisplayImage() 
	{
		String path=globalClass.getImagesavepath();
		Log.e("path", path);
		selectedImage=Uri.parse(path);
		// decodeFile returns null when the file is missing or cannot be decoded, which leaves the
		// preview empty; FIT_XY then stretches the image to the view's size and ignores its aspect
		// ratio.
		Bitmap myBitmap = BitmapFactory.decodeFile(path);
		photoPreview.setImageBitmap(myBitmap);
		photoPreview.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// GlobalClass loses the path when the process is killed, so the screen keeps its own copy.
		outState.putString("imagesavepath", globalClass.getImagesavepath());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result =false;
		// Back shows the interstitial, then closes this screen and consumes the key; other keys
		// get the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			interstitial.show();
			finish();
                result=true;

		}
		else
		{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
