/*
 * Main screen: lists saved places from the database and gets a one-shot position fix from GPS or
 * the network provider. It also lets the user save the fix, delete places, see the distance to one
 * or navigate there. The text of tvLocValue doubles as state: "0.0" means no position,
 * "Locating..." means a request is pending, and any other text is read as a fix. A fix from
 * MyLocationListener is written to GenItem's static fields and sets booLocOK, which the Add button
 * needs before it opens FindLocation. The static cursor backs the list, and updateList requeries
 * it after each insert or delete, including the insert made by FindLocation.
 */
package com.torlelor.mapme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class LocList extends Activity 
{    
	private SQLiteAdapter mySQLiteAdapter;
	Activity MyActivity = this;
	
	/**
	 * booLocOK turns true only when a non-null location arrives. It is reset to false each time
	 * the location button starts a new request.
	 */
	boolean booLocOK, booProNull;
	
	Button buttonAdd;
	Button buttonDeleteAll;
	Button btnGetLoc;
	
	/**
	 * Static, and its text is compared with "0.0" and "Locating..." by the Add button and the list
	 * dialog. Those exact strings must match wherever they are set.
	 */
	public static TextView tvLocValue;
	
    static boolean booWifi, booNetwork;
    public static ConnectivityManager conMgr;
    public static NetworkInfo netInfo;
    static WifiManager wifiMgr;
    /**
     * Static so that updateList can be called from FindLocation without a LocList reference; it
     * stays null until onCreate has run.
     */
    static Cursor cursor;
    SimpleCursorAdapter cursorAdapter;
    LocationManager locMgr;
    LocationListener locListen;
    ListView listContent;
    public static String strLocationName;
    public static String strID, strLatitude, strLongitude;
    
    String strLocValue, strDistance;
    NumberFormat nf;
    /**
     * gps_enabled and network_enabled keep the result of the last provider check. The Add button
     * uses them to tell "still locating" apart from "no provider available".
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * dLat and dLon hold the coordinates of the row last tapped in the list; FindDistance and
     * NavigateTo read them.
     */
    double lat,lon,dLat,dLon;
    String strCLat, strCLon;
    
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    AdView adView;
    private AdView mAdView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loclist);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        buttonAdd = findViewById(R.id.add);
        btnGetLoc = findViewById(R.id.btnGetLoc);
        buttonDeleteAll = findViewById(R.id.deleteall);
        tvLocValue = findViewById(R.id.tvLocValue);
        
        listContent = findViewById(R.id.contentlist);
        
        mySQLiteAdapter = new SQLiteAdapter(this);
        // The adapter stays open while the activity lives, because the list cursor, the deletes
        // and the requeries all use it; onDestroy closes it.
        mySQLiteAdapter.openToWrite();
        
        locMgr = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        locListen = new MyLocationListener();
        
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = conMgr.getActiveNetworkInfo();
	    
        cursor = mySQLiteAdapter.queueAll();
        
        // from and to are matched by position: Content3 (name) goes to tvLocationName, Content1
        // (latitude) to tvLatitude and Content2 (longitude) to tvLongitude. SimpleCursorAdapter
        // also needs an _id column in the query, which the item click reads as well.
        String[] from = new String[] {"Content3", "Content1", "Content2"};
        
        int[] to = new int[] {R.id.tvLocationName, R.id.tvLatitude, R.id.tvLongitude};
        
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.row, cursor, from, to);
        listContent.setAdapter(cursorAdapter);
        listContent.setOnItemClickListener(listContentOnItemClickListener);
        
        buttonAdd.setOnClickListener(buttonAddOnClickListener);
        buttonDeleteAll.setOnClickListener(buttonDeleteAllOnClickListener);
        btnGetLoc.setOnClickListener(btnGetLocOnClickListener);
        
        // Requeries the cursor that was just built, so the list reflects the table as it is now.
        updateList();
        
        displayAd();
    }
    
    @Override
    public void onResume()
    {
    	// Only the manager is fetched again; no listener is registered here. A request stopped in
    	// onPause stays stopped until the location button is pressed.
    	locMgr = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
    	super.onResume();
    }
    
    /*----------Stop receiving location update when activity not visible----------*/
    @Override
    protected void onPause() 
    {
        // Removing updates here ends any pending fix request; the listener is registered again
        // only through the location button.
        locMgr.removeUpdates(locListen); //unregister location listener
        super.onPause();
    }
    
    @Override
    protected void onDestroy() 
    {
        if (mAdView != null) 
        {
            mAdView.destroy();
        }
        if(mySQLiteAdapter != null)
        {
        	// Closes the list's cursor first, then the adapter the cursor was queried from.
        	cursorAdapter.getCursor().close();
        	mySQLiteAdapter.close();
        }
        super.onDestroy();
    }
    
    Button.OnClickListener buttonAddOnClickListener 
    	= new Button.OnClickListener() 
    {
        @Override
	  	public void onClick(View arg0) 
        {
        	// Checks run in order: no fix, fix ready, a provider on but no fix yet, no provider.
        	// The text reads "0.0" both before any request and after a failed provider check, so
        	// both of those cases land in the first branch.
        	if(tvLocValue.getText().toString().equals("0.0"))
    		{
        		Toast.makeText(getBaseContext(), 
        				"Get your current location!", Toast.LENGTH_SHORT).show();
    		}
        	else if(booLocOK)
        	{
        		// No extras are passed; FindLocation reads the fix from GenItem.
        		Intent mainIntent = new Intent().setClass(LocList.this, FindLocation.class);
            	startActivity(mainIntent);
        	}
        	else if(gps_enabled || network_enabled)
        	{
        		Toast.makeText(getBaseContext(), 
        				"Wait! Device is locating...", Toast.LENGTH_SHORT).show();
        	}
        	else
        	{
        		Toast.makeText(getBaseContext(), 
        				"Provider not available...", Toast.LENGTH_SHORT).show();
        	}
        }
      };

        Button.OnClickListener buttonDeleteAllOnClickListener
				= new Button.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// build dialog content
				AlertDialog.Builder myDialog = new AlertDialog.Builder(LocList.this);
				
				myDialog.setTitle("Sure to delete all?");
				// The TextView added to this dialog has no text, so the dialog shows only its
				// title and the two buttons.
				final TextView dialogC2_id = new TextView(LocList.this);
				ViewGroup.LayoutParams dialogC2_idLayoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialogC2_id.setLayoutParams(dialogC2_idLayoutParams);
				
				LinearLayout lv = new LinearLayout(LocList.this);
				lv.setOrientation(LinearLayout.VERTICAL);
				lv.addView(dialogC2_id);
				myDialog.setView(lv);
				
				myDialog.setPositiveButton("Delete", 
						new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// Deletes every row, then requeries so the list is empty at once.
						mySQLiteAdapter.deleteAll();	
						updateList();
					}
				});
				myDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// cancel
						dialog.cancel();
					}
				});
				myDialog.show();
			}
		};
		
        Button.OnClickListener btnGetLocOnClickListener 
    	= new Button.OnClickListener() 
        {        	
        	@Override
			public void onClick(View v) 
        	{
        		// Stops any pending request, resets the state text and the fix flag, and stops any
        		// blinking before asking which provider to use.
        		locMgr.removeUpdates(locListen);
        		tvLocValue.setText("0.0");
        		booLocOK = false;
        		MyActivity.setTitle(R.string.app_name);
        		UnblinkText();
    			
        		// The two provider choices go into the dialog's first and second button slots
        		// through setButton and setButton2.
        		AlertDialog alertDialog = new AlertDialog.Builder(LocList.this).create();
        		alertDialog.setTitle("Getting Location");
        		alertDialog.setMessage("Select Provider");
        		
        		alertDialog.setButton("GPS", new DialogInterface.OnClickListener() 
        		{
        		      public void onClick(DialogInterface dialog, int which) 
        		      {
        		    	  // If GPS is off this also opens a dialog offering the location settings,
        		    	  // and gps_enabled is false for this click.
        		    	  GetGpsStatus();
          		    	  // When GPS is off this branch runs at once, before the user answers the
          		    	  // settings dialog, so the toast shows alongside it.
          		    	  if(gps_enabled)
          		    	  {
        		    		  // A new listener replaces locListen, so the removeUpdates calls in
        		    		  // onPause and in the listener itself target the one registered here.
        		    		  locListen = new MyLocationListener();
        		    		  // A minimum time of 0 ms and distance of 0 m ask for updates as
        		    		  // often as the provider gives them. The listener unregisters on the
        		    		  // first one, so the result is a single fix.
        		    		  locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
        		        			 0, 0, locListen);
        		        	 
        		    		  MyActivity.setTitle("Locating....");
        		    		  tvLocValue.setText("Locating...");
        		    		  // The text blinks until a fix arrives or the location button starts
        		    		  // a new request.
        		    		  BlinkText();
          		    	  }
          		    	  else
          		    	  {
          		    		  Toast.makeText(getBaseContext(),
        		    		  "GPS not enable.", Toast.LENGTH_SHORT).show();
        		    		  // Resetting to "0.0" puts the Add button and the list dialog back
        		    		  // into their no-location state.
        		    		  tvLocValue.setText("0.0");
        		    		  MyActivity.setTitle("Provider not enable....");
          		    	  }
        		      }
        		   });
        		
        		alertDialog.setButton2("Network", new DialogInterface.OnClickListener() 
        		{
        		      public void onClick(DialogInterface dialog, int which) 
        		      {
        		    	  // Tests whether a data connection is active and the network location
        		    	  // provider is enabled.
        		    	  GetNetStatus();         		    
          		    	  // True only if there is a connected network and the network location
          		    	  // provider is enabled, as tested by GetNetStatus.
          		    	  if(network_enabled)
          		    	  {
        		    		  locListen = new MyLocationListener();
        		    		  locMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
        		        			 0, 0, locListen);
        		        	 
        		    		  MyActivity.setTitle("Locating....");
        		    		  tvLocValue.setText("Locating...");
        		    		  BlinkText();
          		    	  }
          		    	  else
          		    	  {
          		    		  Toast.makeText(getBaseContext(),
        		    		  "Network not enable.", Toast.LENGTH_SHORT).show();
        		    		  tvLocValue.setText("0.0");
        		    		  MyActivity.setTitle("Provider not enable....");
          		    	  }
        		      }
        		   });
        		
        		alertDialog.show();
        	}

        	
        };
        
        private OnItemClickListener listContentOnItemClickListener 
    		= new OnItemClickListener()
		{
      	@Override
      	public void onItemClick(AdapterView<?> parent, View view, 
   				int position, long id) 
      		{
      			// The item at the tapped position is the list's own cursor, moved to that row.
      			Cursor cursor 
      				= (Cursor)parent.getItemAtPosition(position);
      			
      			// Declared final so the Delete handler below can capture it.
      			final int item_id 
      				= cursor.getInt(cursor.getColumnIndex("_id"));
      			
      			// Kept in fields rather than locals, so FindDistance and NavigateTo can read the
      			// tapped place.
      			strLocationName 
  					= cursor.getString(cursor.getColumnIndex("Content3"));
      			
  				dLat
  					= cursor.getDouble(cursor.getColumnIndex("Content1"));

  				dLon
  					= cursor.getDouble(cursor.getColumnIndex("Content2"));  			  			
      			
      			AlertDialog.Builder myDialog = new AlertDialog.Builder(LocList.this);
      			myDialog.setTitle("Select Your Action");
      			
      			// The state text is copied when the dialog opens, and the Start button checks this
      			// copy. A fix that arrives while the dialog is open is only seen after the dialog
      			// is opened again.
      			strLocValue = tvLocValue.getText().toString();      			
      			
      			if(strLocValue.equals("0.0"))
      			{
      				strDistance = "Distance: Current Location Not Available";
      			}
      			else if(strLocValue.equals("Locating..."))
      			{
      				strDistance = "Distance: Locating...";
      			}
      			else
      			{
      				// Any other text means a fix is stored, so the distance is computed from
      				// GenItem's coordinates into strDistance.
      				FindDistance();
      			}
      			     		
      			final TextView dialogC2_id = new TextView(LocList.this);
      			ViewGroup.LayoutParams dialogC2_idLayoutParams = new ViewGroup.LayoutParams(
      					ViewGroup.LayoutParams.WRAP_CONTENT,
      					ViewGroup.LayoutParams.WRAP_CONTENT);
      			dialogC2_id.setLayoutParams(dialogC2_idLayoutParams);
      			// For example, the name "Home" with a distance of 1.23 shows two lines: "
      			// Navigate To: Home" and "  Distance: 1.23 KM".
      			dialogC2_id.setText("  Navigate To: " + strLocationName + "\n  " 
      		           + strDistance);
      			dialogC2_id.setTextColor(Color.GREEN);
      			LinearLayout lv = new LinearLayout(LocList.this);
      			lv.setOrientation(LinearLayout.HORIZONTAL);
      			lv.addView(dialogC2_id);
      			myDialog.setView(lv);
      			
      			myDialog.setNeutralButton("Delete", 
      					new DialogInterface.OnClickListener() 
      			{
      				@Override
      				public void onClick(DialogInterface dialog, int which) 
      				{
      					// Deletes the tapped row by its _id and requeries, so the row disappears
      					// from the list.
      					mySQLiteAdapter.delete_byID(item_id);
      					updateList();
      				}
      			});
      			
      			myDialog.setPositiveButton("Start", 
      					new DialogInterface.OnClickListener() 
      			{
      				@Override
      				public void onClick(DialogInterface dialog, int which) 
      				{
      					// Both guard branches show the same message; only a stored fix reaches
      					// NavigateTo.
      					if(strLocValue.equals("Locating..."))
	      				{
	      					Toast.makeText(LocList.this, "Cannot find current location!", 
	                                Toast.LENGTH_SHORT).show();
	      				}
	      				else if(strLocValue.equals("0.0"))
	      				{
	      					Toast.makeText(LocList.this, "Cannot find current location!", 
	                                Toast.LENGTH_SHORT).show();
	      				}
	      				else
	      				{
	      					NavigateTo();
	      				}
      				}
      			});
      			
      			myDialog.setNegativeButton("Cancel",
      					new DialogInterface.OnClickListener() 
      			{
      				@Override
      				public void onClick(DialogInterface dialog, int which) 
      				{
      					// cancel
      					dialog.cancel();
      				}
      			});
      			myDialog.show();	
      		}
      	};
      	
    /**
     * Reruns the query behind the static cursor so the list adapter shows the current rows. It
     * needs onCreate to have set cursor first.
     */
    public static void updateList()
    {
    	cursor.requery();
    }
    
    private void NavigateTo()
    {
    	strCLat = String.valueOf(GenItem.dblCLat);
    	strCLon = String.valueOf(GenItem.dblCLon);
    	// Builds a directions URL with the current fix as the start and the tapped place as the
    	// destination. For example, a fix at 3.1, 101.6 and a place at 3.2, 101.7 give
    	// saddr=3.1,101.6&daddr=3.2,101.7.
    	String uri="http://maps.google.com/maps?saddr=" + GenItem.dblCLat +
   		 ","+ GenItem.dblCLon +"&daddr=" +dLat+","+dLon;
    	// ACTION_VIEW hands the URL to whichever installed app handles it, such as a maps app or a
    	// browser.
    	startActivity(new Intent(android.content.Intent.ACTION_VIEW,  
    	       Uri.parse(uri)));

    }
    
    public void GetNetStatus()
	{  
    	// Fetched fresh on each call; it is null when no network is active, which the null check
    	// covers.
    	netInfo = conMgr.getActiveNetworkInfo();
    	if (netInfo != null && netInfo.isConnected() 
    			&& locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
        {  
        	network_enabled = true; 
        }  
        else  
        {  
        	network_enabled = false;  
        }  
    }  
    
    public void GetGpsStatus()
    {
        // When GPS is off, gps_enabled is set to false and a dialog is shown, but the method
        // returns at once. The user's answer does not change the result of this call.
        if(locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
    	  //GPS is enable
        	gps_enabled = true;
        }
        else
        {
        	gps_enabled = false;
        	AlertDialog.Builder builder 
        	= new AlertDialog.Builder(LocList.this);
	        builder.setTitle("MyJejak");
			builder.setMessage("Would you like to enable GPS?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
					  public void onClick(DialogInterface dialog, int which) 
					  {
						  // Opens the system location settings; after coming back, the user must
						  // press the location button again to get a fix.
						  Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					      startActivity(i);
					  }
				
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
			{
			  public void onClick(DialogInterface dialog, int which) 
			  {
				  // Choosing No puts the title and the state text back into the no-location state.
				  MyActivity.setTitle(R.string.app_name);
				  gps_enabled = false;
				  tvLocValue.setText("0.0");
				  dialog.cancel();
			  }
					
			});
				
			AlertDialog alert = builder.create();
			alert.show();
        }	        
    }
    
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
    
    private void FindDistance()
    {
    	// Formats with exactly two fraction digits, in the default locale's style.
    	nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);  
		nf.setMaximumFractionDigits(2);
		
    	Location locationA = new Location("point A");
    	
    	locationA.setLatitude(dLat);
    	locationA.setLongitude(dLon);
    	
    	Location locationB = new Location("point B");
    	
    	locationB.setLatitude(GenItem.dblCLat);
    	locationB.setLongitude(GenItem.dblCLon);
    	
    	// distanceTo gives metres, which are divided into kilometres. For example, 1234.5 m
    	// becomes 1.2345 km and is printed as 1.23.
    	double distanceKm = locationA.distanceTo(locationB) / 1000;    	
    	
    	strDistance = "Distance: " + nf.format(distanceKm) + " KM";
    }
    
    /**
     * Computes the haversine great-circle distance between (lat, lon) and (dLat, dLon). It writes
     * the unformatted result to strDistance and to tvLocValue.
     */
    public void DistanceCalculator()  
    {
    	// Converts lat, lon, dLat and dLon from degrees to radians for Math.sin and Math.cos.
    	// EARTH_RADIUS is in kilometres, so the result is in kilometres.
    	final double EARTH_RADIUS = 6367.45;
    	double lat1 = Math.toRadians(lat); // current location latitude
    	double lon1 = Math.toRadians(lon);// current location longtitude
    	double lat2=Math.toRadians(dLat);   // Destination location latitude
    	double lon2=Math.toRadians(dLon);   // Destination location longtitude
    	
    	double deltalat = lat2 - lat1;
    	double deltalon = lon2 - lon1;
    	// a is the haversine of the central angle, sin²(Δlat/2) +
    	// cos(lat1)·cos(lat2)·sin²(Δlon/2), and lies between 0 and 1.
    	double a = Math.sin(deltalat / 2.0) * Math.sin(deltalat / 2.0) + Math.cos(lat1)* 
    			Math.cos(lat2) * Math.sin(deltalon / 2.0) * Math.sin(deltalon/ 2.0);
    	// c is the central angle in radians, and multiplying by the radius gives the arc length in
    	// kilometres. For example, points one degree apart along a meridian give c ≈ 0.017453 and
    	// a distance of about 111.13 km.
    	double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
    	double distance = EARTH_RADIUS * c;
    	
    	strDistance = Double.toString(distance);
    	tvLocValue.setText(strDistance);
    }
    
    /**
     * Reverse-geocodes the stored fix and shows the first result as feature name, locality, admin
     * area and country, separated by commas. Any exception from the lookup shows a failure message
     * instead.
     */
    private void DisplayAddress() 
    {
        try 
        {
        	Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses = geo.getFromLocation(GenItem.dblCLat, GenItem.dblCLon, 1);
            
            // An empty result means no address is known for the point.
            if (addresses.isEmpty() ) 
            {
                tvLocValue.setText("Waiting for Location");
            }
            else
            {
                if (addresses.size() > 0) 
                {               	        	
                tvLocValue.setText(
                		addresses.get(0).getFeatureName() + ", " +
                		addresses.get(0).getLocality() + ", " +
                		addresses.get(0).getAdminArea() + ", " +
                		addresses.get(0).getCountryName());
                }
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace(); // getFromLocation() may sometimes fail
            
            tvLocValue.setText("Failed to get address!");
        }
    }
    
    private void BlinkText()
    {
    	// Fades the alpha from 0 to 1 over 190 ms after a 20 ms offset, reverses and repeats
    	// forever. The text pulses until UnblinkText clears the animation.
    	Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(190); 
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tvLocValue.startAnimation(anim);
    }
    
    private void UnblinkText()
    {
    	tvLocValue.clearAnimation();
    }
    
    /******User Defined Class for Get Location Update*****/
    public class MyLocationListener implements LocationListener 
    {

		/**
		 * Handles the first location the registered provider delivers.
		 */
		@Override
	    public void onLocationChanged(Location loc) 
	    {
			
			// Unregisters first, so only the first delivered location is used; the later
			// removeUpdates call repeats this.
			locMgr.removeUpdates(locListen); //unregister location listener
	        
	        if(loc != null)
	        {
	        	// Written to GenItem so that FindLocation, FindDistance and NavigateTo can read
	        	// the fix.
	        	GenItem.dblCLat = loc.getLatitude();
	        	GenItem.dblCLon = loc.getLongitude();
	        
	        	// Shown as "lat/lon", for example "3.1/101.6". Since this is neither "0.0" nor
	        	// "Locating...", other code treats it as a fix.
	        	tvLocValue.setText(GenItem.dblCLat + "/" + GenItem.dblCLon);
        
	        	MyActivity.setTitle(R.string.app_name);
	        	locMgr.removeUpdates(locListen);
	        	// Setting booLocOK lets the Add button open FindLocation.
	        	booLocOK = true;
	        	
	        	UnblinkText();
	        }
	        else
	        {
	        	Toast.makeText(getBaseContext(), 
   				 "Location null...", Toast.LENGTH_SHORT).show();
	        	booLocOK = false;
	        }
        }
	
	    /**
	     * Provider changes are ignored here; a disabled provider simply sends no fix, and the text
	     * stays at "Locating...".
	     */
	    @Override
	    public void onProviderDisabled(String provider) 
	    {	    	
	    }

	    @Override
	    public void onProviderEnabled(String provider) 
	    {
	    }

	    @Override
	    public void onStatusChanged(String provider, int status, Bundle extras) 
	    {
	    	
	    }
    }
}
