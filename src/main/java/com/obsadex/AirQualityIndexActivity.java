/*
 * Shows the air quality index screen, with a button back to AirQualityActivity and a row that
 * opens the forecast map in AirQualityForecastActivity.
 */
package com.obsadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AirQualityIndexActivity extends Activity {
	
	Button main;
	LinearLayout map;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_quality_index);
		
		// Both ids must exist in the air_quality_index layout; if one is missing, findViewById
		// gives null and setting its listener throws.
		main = (Button) findViewById(R.id.index_main_button);
		main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  Intent myIntent = new Intent(AirQualityIndexActivity.this, AirQualityActivity.class);
				  AirQualityIndexActivity.this.startActivity(myIntent);
				 }
		});

		map = (LinearLayout) findViewById(R.id.index_map_button);
		map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  Intent myIntent = new Intent(AirQualityIndexActivity.this, AirQualityForecastActivity.class);
				  AirQualityIndexActivity.this.startActivity(myIntent);
				 }
		  });
		
}
	
}
