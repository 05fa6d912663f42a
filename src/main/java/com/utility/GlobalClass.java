/*
 * Application-wide holder for two image path strings, shared by every activity in the process;
 * both start null in each new process.
 */
package com.utility;

import android.app.Application;

public class GlobalClass extends Application
{
	String imagesavepath;
	String imageSelectedpath;

	public String getImagesavepath() {
		return imagesavepath;
	}


	public void setImagesavepath(String imagesavepath) 
	{
		this.imagesavepath = imagesavepath;
	}


	public String getImageSelectedpath() {
		return imageSelectedpath;
	}


	public void setImageSelectedpath(String imageSelectedpath) {
		this.imageSelectedpath = imageSelectedpath;
	}
}
