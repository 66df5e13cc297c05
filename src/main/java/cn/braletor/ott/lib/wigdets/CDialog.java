/*
 * A Dialog whose setWindowManager makes the window as wide as the activity's display and 100 px
 * taller than it.
 */
package cn.braletor.ott.lib.wigdets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class CDialog extends Dialog
{

	public CDialog(Context context, boolean cancelable,
                   DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		
	}

	public CDialog(Context context, int theme)
	{
		super(context, theme);
		
	}

	public CDialog(Context context)
	{
		super(context);
	}
	
	/**
	 * Reads the display size from the given activity. Then it writes the new width and height back
	 * into the dialog window's attributes.
	 */
	public void setWindowManager(Activity mAct) {
		int width = mAct.getWindowManager().getDefaultDisplay().getWidth();
		int height = mAct.getWindowManager().getDefaultDisplay().getHeight();
		WindowManager.LayoutParams params = this.getWindow()
				.getAttributes();
		params.width = width;
		params.height = height + 100;
		this.getWindow().setAttributes(params);
	}

}
