/*
 * Lets the user save the last position fix under a name they type. onCreate fills the two
 * coordinate views from GenItem's static fields, which LocList's location listener writes. It then
 * opens the database adapter for writing and loads a banner ad. Save checks the fields, inserts a
 * row and asks LocList to requery its static cursor so its list shows the new entry. It then
 * closes the screen; Cancel closes it without writing anything.
 */
package com.torlelor.mapme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FindLocation extends Activity 
{
	EditText etLocationName;
	TextView txtNotice;
	/**
	 * Static, so these fields point at the views of the most recent FindLocation; onCreate assigns
	 * them again each time the screen opens.
	 */
	public static TextView tvCLat;
	public static TextView tvCLon;
	String strTarget, strHttp, uri;
	SQLiteAdapter mySQLiteAdapter;
	Activity MyActivity = this;
	
	Button btnSave, btnCancel;
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView mAdView;

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findlocation);
        
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(btnSaveOnClickListener);
        
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(btnCancelOnClickListener);
        
        tvCLat = findViewById(R.id.tvCLat);
        tvCLon = findViewById(R.id.tvCLon);
        etLocationName = findViewById(R.id.etLocationName);
        
        mySQLiteAdapter = new SQLiteAdapter(this);
        // The adapter stays open for writing for the life of this activity, ready for the insert
        // on save, and is closed in onDestroy.
        mySQLiteAdapter.openToWrite();
    
        // Shows the fix stored in GenItem; if no fix has been stored since the process started,
        // both views read 0.0.
        tvCLat.setText(String.valueOf(GenItem.dblCLat));
        tvCLon.setText(String.valueOf(GenItem.dblCLon));
        
        etLocationName.requestFocus();

        displayAd();
    }
	
    Button.OnClickListener btnSaveOnClickListener 
					= new Button.OnClickListener()
    {     		
    	@Override
		public void onClick(View arg0) 
    	{
        	// Checks run in order: latitude, then longitude, then name. The first blank field gets
        	// a toast and focus, and nothing is saved until all three have text.
        	if (tvCLat.getText().toString().equals(""))
            {
        		Toast.makeText(FindLocation.this, "Blank Latitude!", 
            			Toast.LENGTH_SHORT).show();
        		tvCLat.requestFocus();
            }
        	else if (tvCLon.getText().toString().equals(""))
            {
            	Toast.makeText(FindLocation.this, "Blank Longitude!", 
            			Toast.LENGTH_SHORT).show();
            	tvCLon.requestFocus();
            }
            else if (etLocationName.getText().toString().equals(""))
            {
            	Toast.makeText(FindLocation.this, "You must enter the location name!", 
            			Toast.LENGTH_SHORT).show();
            	etLocationName.requestFocus();
            }
            else
            {
            	String strLatitude = tvCLat.getText().toString();
            	String strLongitude = tvCLon.getText().toString();
            	String strLocationName = etLocationName.getText().toString();
            	// The coordinates are stored as the strings shown on screen, such as "3.1" and
            	// "101.6", not as parsed numbers.
            	mySQLiteAdapter.insert(strLatitude, strLongitude, strLocationName);
        	
            	Toast.makeText(FindLocation.this, "Location saved...", Toast.LENGTH_SHORT).show();
    	
            	// Requeries the cursor that backs LocList's list, so the new row already shows
            	// when this screen finishes and LocList is visible again.
            	LocList.updateList();
            	FindLocation.this.finish();
            }
    	}
    };
    
    Button.OnClickListener btnCancelOnClickListener 
	= new Button.OnClickListener()
	{     		
		@Override
		public void onClick(View arg0) 
		{
			// Closes the screen without inserting, so the list is left unchanged.
			FindLocation.this.finish();
		}
	};
	
    private void displayAd() 
    {
        // Initiate a generic request to load it with an ad.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(AD_UNIT_ID);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdListener(new ToastAdListener(this));
        
        RelativeLayout layout = findViewById(R.id.adMob);
        layout.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build()); 
    }
    
    @Override
    protected void onDestroy() 
    {
        // Closes the adapter opened in onCreate; the insert on save uses it, so it stays open
        // until the activity is destroyed.
        mySQLiteAdapter.close();
        super.onDestroy();
    }
}
