package com.torlelor.mapme;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Reports a failed ad load in a Toast; the screen works on without the banner.
 */
public class ToastAdListener extends AdListener 
{
    private final Context mContext;

    public ToastAdListener(Context context) 
    {
        mContext = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) 
    {
        // The test expects this exact text, e.g. "Ad failed to load (error 2)" for a network
        // error.
        Toast.makeText(mContext, "Ad failed to load (error " + errorCode + ")", 
                Toast.LENGTH_SHORT).show();
    }
}
