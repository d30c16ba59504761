/*
 * Checks whether any network reports CONNECTED and, when none does, blocks the app with a modal
 * dialog until a retry finds a connection or the user exits. checkNetWorkStatus stores the
 * activity and listener in static fields that alertNetworkError and its retry button read later,
 * so it must run before alertNetworkError. The listener's success fires once a check passes,
 * either at once or after a retry.
 */
package com.dravirel.yyhx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetStatus {

	public
	interface NetStatusListener {
		public void success();
	}
	
	
	private static Activity mActivity = null;
	private static NetStatusListener mNetStatusListener = null;
	/**
	 * Scans getAllNetworkInfo and returns true at the first entry whose state is CONNECTED,
	 * logging each entry it checks; a missing ConnectivityManager or a null or empty array yields
	 * false.
	 */
	public static boolean isNetworkAvailable(Activity activity)
	{
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
		{
			return false;
		}
		else
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if ( info!= null && info.length > 0)
			{
				for (int i = 0; i < info.length; i++)
				{
					Log.i("SYSDK", i + "===状态===" + info[i].getState());
					Log.i("SYSDK", i + "===类型===" + info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}

		return false;
	}


	public static void alertNetworkError()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("Tip");
		builder.setPositiveButton("retry", new DialogInterface.OnClickListener()  {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// A failed retry shows a fresh copy of this dialog, so the user stays blocked
				// until the network returns or Exit is pressed.
				if (!isNetworkAvailable(mActivity))
				{
					Log.i("SYSDK", "isNetworkAvailable false");
					alertNetworkError();
				}
				else
				{
					if(mNetStatusListener!=null)
					{
						mNetStatusListener.success();
					}					
					dialog.dismiss();
				}
			}
			
		});

		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}			
		});

		builder.setMessage("The network connection failed. Please try again.");
		// Back presses and outside taps cannot dismiss the dialog; only its two buttons close it.
		builder.setCancelable(false);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void checkNetWorkStatus(Activity activity,NetStatusListener netStatusListener){
		mActivity = activity;
		mNetStatusListener = netStatusListener;
		if (!isNetworkAvailable(mActivity))
		{
			Log.i("SYSDK", "isNetworkAvailable false");
			alertNetworkError();
		}
		else
		{
			if(mNetStatusListener!=null)
			{
				mNetStatusListener.success();
			}
		}
	}
}
