package com.actionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The result screen's action button: a plain button that the layout inflates.
 */
public class FloatingActionButton extends Button
{
	/**
	 * Layout inflation calls this two-argument constructor, so it must stay.
	 */
	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
