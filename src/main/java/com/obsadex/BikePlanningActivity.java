/*
 * Collects a start and an end address for a bike trip and hands them to BikeRouteActivity. A
 * network location listener is registered in onCreate and removed in onDestroy. Each location fix
 * is reverse-geocoded into the starting field, but only while that field is still empty. The
 * reverse button swaps the two fields. Submit passes both texts as the "param_1" and "param_2"
 * extras, and only when neither is empty. setGeo forward-geocodes the two fields into the latitude
 * and longitude fields.
 */
package com.obsadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BikePlanningActivity extends Activity {
	Button main;
	Button reverse;
	Button submit;
	/**
	 * Set only by setGeo, from the first and second addresses it collects.
	 */
	double starting_lat;
	double starting_long;
	double ending_lat;
	double ending_long;
	
	LocationManager locationManager;
	LocationListener locationListener;
	
	Geocoder gc;
	EditText starting;
	EditText ending;
	
	/**
	 * Geocoder results collected by setGeo; positions 0 and 1 are read as start and end.
	 */
	List<Address> geo_points = new ArrayList<Address>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.bikeplanning);
	
		gc = new Geocoder(this);
		
		// fill the starting point from the current location
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	     locationListener = new LocationListener() {
		      public void onLocationChanged(Location location) {
		          try {
					// An IOException from the geocoder is printed and dropped, so the starting
					// field stays as it was until a later fix.
					getNewLocation(location);
					
				} catch (IOException e) {
					
					e.printStackTrace();
				} 
		      }
		      public void onStatusChanged(String provider, int status, Bundle extras) {}
		      public void onProviderEnabled(String provider) {}
		      public void onProviderDisabled(String provider) {}
		    };
		    
		    try {
		    // A minimum time and distance of 0 ask for every fix the provider sends; these keep
		    // coming until onDestroy removes the listener.
		    locationManager.requestLocationUpdates(
		        LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		    } catch (SecurityException noLocationPermission) {
		    	// without the location permission the user types the starting point
		    }
		     

		
		main = (Button) findViewById(R.id.planner_main_button);
		main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  Intent myIntent = new Intent(BikePlanningActivity.this, AirQualityActivity.class);
				  BikePlanningActivity.this.startActivity(myIntent);
				 }
		});
		
		reverse = (Button) findViewById(R.id.planner_reverse);
		reverse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				reverseDirections();
				 }
		});
		
		submit = (Button) findViewById(R.id.planner_submit_button);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				starting = (EditText) findViewById(R.id.starting_point);
	        	ending = (EditText) findViewById(R.id.ending_point);
	        	
        		String starting_bundle = starting.getText().toString();
        		String ending_bundle = ending.getText().toString();
				
		    	 Bundle bundle = new Bundle();        	    	    	    
		    	 bundle.putString("param_1",starting_bundle);
		    	 bundle.putString("param_2",ending_bundle);
		    	 
		    	 Intent myIntent = new Intent(BikePlanningActivity.this, BikeRouteActivity.class);
		    	 myIntent.putExtras(bundle);
		    	 // The Intent is built first but is started only when both fields hold text;
		    	 // whitespace alone counts as text.
		    	 if (starting_bundle.length() == 0 || ending_bundle.length() == 0){
		    		 Dialog locationError = new AlertDialog.Builder(BikePlanningActivity.this)
		    		 .setIcon(0)
		    		 .setTitle("Error")
		    		 .setMessage("Sorry, you need to enter both a starting address and an ending address.")
		    		 .create();
		    		 
		    		 locationError.show();
		    	 }else{
		    		 startActivity(myIntent);
		    	 }
				
			}
			
		});
	}	

	@Override
	protected void onDestroy() {
		// Stops the callbacks registered in onCreate, so none arrive after the activity is
		// destroyed.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	public void reverseDirections(){
		
		starting = (EditText) findViewById(R.id.starting_point);
    	ending = (EditText) findViewById(R.id.ending_point);
    	
    	// Both texts are read before either field is written, so the swap loses neither value.
    	String temp_1 = starting.getText().toString();
    	String temp_2 = ending.getText().toString();
    	
    	starting.setText(temp_2);
    	ending.setText(temp_1);
	}

	
	
	public void setGeo(){
	
		starting = (EditText) findViewById(R.id.starting_point);
    	ending = (EditText) findViewById(R.id.ending_point);
    	
    	String starting_point = starting.getText().toString();
    	String ending_point = ending.getText().toString();
    	
		try {
			
			// Asks for at most one match per address; a lookup with no match adds nothing.
			geo_points.addAll(gc.getFromLocationName(starting_point, 1));
			geo_points.addAll(gc.getFromLocationName(ending_point, 1));
			
			// The size is zero only when neither lookup matched anything.
			if (geo_points.size() == 0){
				
				 Dialog locationError = new AlertDialog.Builder(this)
	    		 .setIcon(0)
	    		 .setTitle("Error")
	    		 .setMessage("Sorry, your address doesn't exist.")
	    		 .create();
				 
				 locationError.show();
				 Log.d("GEOGEOGEO", "something wrong");

			}else{

				
				// Only the first two entries are read; any later ones are ignored.
				for(int i = 0; i < geo_points.size(); i++){
					
					   if(i == 0){
						   Address x = geo_points.get(i);
						   starting_lat = x.getLatitude();
						   starting_long = x.getLongitude();
					   }else if(i == 1){
						   Address x = geo_points.get(i);
						   ending_lat = x.getLatitude();
						   ending_long = x.getLongitude();
					   }
					   
				}
				
			}
			
		} catch (IOException e) {
			
			e.printStackTrace();
			Log.d("ERRORERRORERROR", "getfromlocation failed");
		}
		
		
	}
	
	
	  /**
	   * Returns null when location is null or the geocoder finds no match; an IOException from the
	   * geocoder is passed on to the caller.
	   */
	  public Address getAddressForLocation(Context context, Location location) throws IOException {
		    Address address = null;
		    
		    if (location != null) {

		      double latitude = location.getLatitude();
		      double longitude = location.getLongitude();
		      
		      int maxResults = 1;
		      
		        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		        List<Address> addressList = geocoder.getFromLocation(latitude, longitude, maxResults);
		        
		        if (addressList.size() == 1) {
		          address = addressList.get(0);
		          
		        }
		      }
		      
		    return address;
		    
		  }
		  void getNewLocation(Location location) throws IOException {
			  
			  starting = (EditText) findViewById(R.id.starting_point);
			  // a starting point that is there already, typed or filled, stays
			  if (starting.getText().length() > 0) {
				  return;
			  }
			  Address found = getAddressForLocation(this, location);
			  if (found == null) {
				  return;
			  }
			  		  String address = found.getAddressLine(0).toString() + 
			  				   (found.getMaxAddressLineIndex() > 0 ? found.getAddressLine(1) : "");
			  
			  starting.setText(address);
				
			}
		  
		 
		
}
