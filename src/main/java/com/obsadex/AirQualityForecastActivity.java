/*
 * Shows a five-day air quality forecast on a tappable regional map. The forecast feed is fetched
 * and parsed in the background, and each item's description is split into a day label, per-region
 * AQI values and per-region pollutant names. These values go into ten lists, one AQI list and one
 * pollutant list per day, where a region's position in every list is set by the order of the
 * markers in its description. A touch on the map is tested against region rectangles taken from
 * dimension resources. A hit fills the bubble's five rows from the lists at that region's
 * position, colours them by AQI band and moves the bubble next to the region; a miss hides it. Two
 * other views switch to the main screen and the index screen.
 */
package com.obsadex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AirQualityForecastActivity extends Activity {
	
	static final int CLeft = 20;
	static final int CTop = 320;
	static final int EDLeft = 100;
	static final int EDTop = 150;
	static final int NCLeft = 30;
	static final int NCTop = 50;
	static final int SCBLeft = 70;
	static final int SCBTop = 320;
	static final int SCVLeft = 150;
	static final int SCVTop = 340;
	
	/**
	 * main and index open other screens and map takes the touches; bubble is looked up again each
	 * time it is shown or hidden.
	 */
	Button main;
	LinearLayout index;
	RelativeLayout map;
	RelativeLayout bubble;
	

	/**
	 * Position of the last touched region in every day's lists: 0 North Counties, 1 Coast and
	 * Central Bay, 2 Eastern District, 3 South Central Bay, 4 Santa Clara Valley.
	 */
	int area_counter =0;
	
	//XML parsing
	 TextView day_1,day_2,day_3,day_4,day_5;
	 List<String> day = new ArrayList<String>();
     
	 TextView aqi_1,aqi_2,aqi_3,aqi_4,aqi_5;
	 /**
	  * One list per forecast day, aqi1 for the first feed item through aqi5 for the fifth; each
	  * holds one entry per "AQI: " marker in that day's description, in order, so index n means
	  * the same region in all five lists.
	  */
	 List<String> aqi1 = new ArrayList<String>();
	 List<String> aqi2 = new ArrayList<String>();
	 List<String> aqi3 = new ArrayList<String>();
	 List<String> aqi4 = new ArrayList<String>();
	 List<String> aqi5 = new ArrayList<String>();

	 TextView pm_1,pm_2,pm_3,pm_4,pm_5;
	 /**
	  * Pollutant names, laid out like the AQI lists, so pmN.get(n) belongs with aqiN.get(n).
	  */
	 List<String> pm1 = new ArrayList<String>();
	 List<String> pm2 = new ArrayList<String>();
	 List<String> pm3 = new ArrayList<String>();
	 List<String> pm4 = new ArrayList<String>();
	 List<String> pm5 = new ArrayList<String>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_quality_forcast);
		
		main = (Button) findViewById(R.id.forecast_main_button);
		main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  Intent myIntent = new Intent(AirQualityForecastActivity.this, AirQualityActivity.class);
				  AirQualityForecastActivity.this.startActivity(myIntent);
				 }
				});
		
		index = (LinearLayout) findViewById(R.id.forecast_index_button);
		index.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  Intent myIntent = new Intent(AirQualityForecastActivity.this, AirQualityIndexActivity.class);
				  AirQualityForecastActivity.this.startActivity(myIntent);
				 }
				});
		
		map = (RelativeLayout) findViewById(R.id.forecast_map);
		map.setOnTouchListener(new View.OnTouchListener(){
             public boolean onTouch(View v, MotionEvent event){

            	 // getX and getY are relative to the map view and are truncated to whole pixels
            	 // before they are compared with the region bounds.
            	 int temp_x = (int)event.getX();
            	 int temp_y = (int)event.getY();
            	 try {
            	findLocation(temp_x, temp_y);
            	 } catch (IndexOutOfBoundsException noForecast) {
            		 // the feed was not read, or holds no forecast for this region and day
            		 setBubbleVisibility();
            	 }
            	return false;
             }
        });
		
		// The fetch runs asynchronously, so onCreate returns before any forecast is loaded;
		// touches until then find empty lists and fall into the catch above.
		readRSS();
        
		
	}
	 
	  


	/**
	 * Tests the point against one rectangle per region in a fixed order and acts on the first that
	 * contains it strictly, so a point exactly on an edge is outside. Bounds are dimension
	 * resources converted to pixels and truncated to int. Coast and Central Bay is covered by five
	 * rectangles that all use index 1 and anchor the bubble at the same spot.
	 */
	public void findLocation(int x,int y){

		if(x>(int)getResources().getDimension(R.dimen.NCLeftX) && x<(int)getResources().getDimension(R.dimen.NCRightX) //North Counties
		&& y>(int)getResources().getDimension(R.dimen.NCTopY) && y<(int)getResources().getDimension(R.dimen.NCBottomY)){
			setBubbleHeaderText("North Counties");
			area_counter = 0;
			// The lists are read before the bubble is moved and shown, so if a lookup throws,
			// setBubbleLocation is never reached and the caller's catch hides the bubble instead.
			setAQI(area_counter);
			setPM(area_counter);
			// Arguments go top first, then left, to match setBubbleLocation's parameter order.
			setBubbleLocation((int)getResources().getDimension(R.dimen.NCTop),(int)getResources().getDimension(R.dimen.NCLeft));
		}  	
		else if(x>(int)getResources().getDimension(R.dimen.EDLeftX) && x<(int)getResources().getDimension(R.dimen.EDRightX) //Eastern District
		&& y>(int)getResources().getDimension(R.dimen.EDTopY) && y<(int)getResources().getDimension(R.dimen.EDBottomY)){
			setBubbleHeaderText("Eastern District");
			area_counter = 2;
			setAQI(area_counter);
			setPM(area_counter);
			setBubbleLocation((int)getResources().getDimension(R.dimen.EDTop),(int)getResources().getDimension(R.dimen.EDLeft));
		}

		else if(x>(int)getResources().getDimension(R.dimen.SCVLeftX) && x<(int)getResources().getDimension(R.dimen.SCVRightX) //Santa Clara Valley
		&& y>(int)getResources().getDimension(R.dimen.SCVTopY) && y<(int)getResources().getDimension(R.dimen.SCVBottomY)){
			setBubbleHeaderText("Santa Clara Valley");
			area_counter = 4;
			setAQI(area_counter);
			setPM(area_counter);
			setBubbleLocation((int)getResources().getDimension(R.dimen.SCVTop),(int)getResources().getDimension(R.dimen.SCVLeft));
		}

		else if(x>(int)getResources().getDimension(R.dimen.SCBLeftX) && x<(int)getResources().getDimension(R.dimen.SCBRightX) //South Central Bay
		&& y>(int)getResources().getDimension(R.dimen.SCBTopY) && y<(int)getResources().getDimension(R.dimen.SCBBottomY)){
			setBubbleHeaderText("South Central Bay");
			area_counter = 3;
			setAQI(area_counter);
			setPM(area_counter);
			setBubbleLocation((int)getResources().getDimension(R.dimen.SCBTop),(int)getResources().getDimension(R.dimen.SCBLeft));
		}

		else if(x>(int)getResources().getDimension(R.dimen.CLeftX) && x<(int)getResources().getDimension(R.dimen.CRightX) //Coast and Central Bay
		&& y>(int)getResources().getDimension(R.dimen.CTopY) && y<(int)getResources().getDimension(R.dimen.CBottomY)){
			setBubbleHeaderText("Coast and Central Bay");
			area_counter = 1;
			setAQI(area_counter);
			setPM(area_counter);
			setBubbleLocation((int)getResources().getDimension(R.dimen.CTop),(int)getResources().getDimension(R.dimen.CLeft));
		}

		else if(x>(int)getResources().getDimension(R.dimen.C2LeftX) && x<(int)getResources().getDimension(R.dimen.C2RightX) //2
		&& y>(int)getResources().getDimension(R.dimen.C2TopY) && y<(int)getResources().getDimension(R.dimen.C2BottomY)){
			setBubbleHeaderText("Coast and Central Bay");
			area_counter = 1;
			setAQI(area_counter);
			setPM(area_counter);
			setBubbleLocation((int)getResources().getDimension(R.dimen.CTop),(int)getResources().getDimension(R.dimen.CLeft));
		}
		
		else if(x>(int)getResources().getDimension(R.dimen.C3LeftX) && x<(int)getResources().getDimension(R.dimen.C3RightX) //3
				&& y>(int)getResources().getDimension(R.dimen.C3TopY) && y<(int)getResources().getDimension(R.dimen.C3BottomY)){
					setBubbleHeaderText("Coast and Central Bay");
					area_counter = 1;
					setAQI(area_counter);
					setPM(area_counter);
					setBubbleLocation((int)getResources().getDimension(R.dimen.CTop),(int)getResources().getDimension(R.dimen.CLeft));
		}
		else if(x>(int)getResources().getDimension(R.dimen.C4LeftX) && x<(int)getResources().getDimension(R.dimen.C4RightX) //4
				&& y>(int)getResources().getDimension(R.dimen.C4TopY) && y<(int)getResources().getDimension(R.dimen.C4BottomY)){
					setBubbleHeaderText("Coast and Central Bay");
					area_counter = 1;
					setAQI(area_counter);
					setPM(area_counter);
					setBubbleLocation((int)getResources().getDimension(R.dimen.CTop),(int)getResources().getDimension(R.dimen.CLeft));
		}
		else if(x>(int)getResources().getDimension(R.dimen.C5LeftX) && x<(int)getResources().getDimension(R.dimen.C5RightX) //5
				&& y>(int)getResources().getDimension(R.dimen.C5TopY) && y<(int)getResources().getDimension(R.dimen.C5BottomY)){
					setBubbleHeaderText("Coast and Central Bay");
					area_counter = 1;
					setAQI(area_counter);
					setPM(area_counter);
					setBubbleLocation((int)getResources().getDimension(R.dimen.CTop),(int)getResources().getDimension(R.dimen.CLeft));
		}

		else{
			// No rectangle matched, so the bubble is hidden and its old contents are kept for the
			// next hit.
			setBubbleVisibility();
		}
	}
	
	
	/**
	 * Positions the bubble through its top and left margins and zeroes the right and bottom ones;
	 * the cast requires the bubble's parent to be a RelativeLayout.
	 */
	public void setBubbleLocation(int top,int left){
		bubble = (RelativeLayout) findViewById(R.id.forcast_bubble);
		bubble.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bubble.getLayoutParams();
        params.setMargins(left,top,0,0);
        // Setting the params again requests a new layout pass, so the changed margins take effect.
        bubble.setLayoutParams( params );
	}
	
	
	public void setBubbleVisibility(){
		bubble = (RelativeLayout) findViewById(R.id.forcast_bubble);
		// GONE rather than INVISIBLE, so the hidden bubble takes no space in the layout.
		bubble.setVisibility(View.GONE);
	}
	
	
	public void setBubbleHeaderText(String header){
		TextView bubble_header = (TextView) findViewById(R.id.bubble_header);
        bubble_header.setText(header);
	}



	public void readRSS(){
		// the feed is read off the main thread, where Android forbids network access, and shown on it
		new AsyncTask<Void, Void, Document>() {
			// Runs on a worker thread; any failure, from the connection to malformed XML, is
			// logged and turned into a null result rather than thrown.
			protected Document doInBackground(Void... v) {
		try {
            URL url = new URL("http://hank.baaqmd.gov/airforecast.rss");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // don't resolve external entities from the feed, where the parser supports it
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();

            return db.parse(new InputSource(url.openStream()));
        } catch (Exception e) {
            Log.d("xml parsing exception", "" + e);
            return null;
        }
			}

			// Runs on the main thread, so it may update views. Any exception from here on is
			// caught once at the end: a null document, a missing description or a description too
			// short for the string slicing below. The lists keep whatever was appended before the
			// failure, and a toast reports it.
			protected void onPostExecute(Document doc) {
		try {
            // a feed that could not be read leaves doc null, and fails below like a feed that can't be shown
            doc.getDocumentElement().normalize();
            String temp = null;
            String temp2 = null;

            NodeList mainList = doc.getElementsByTagName("channel");
            
            for (int m=0; m<mainList.getLength(); m++ ) {

            // nodelist's length is the number of item node ("<item>")
            NodeList nodeList= doc.getElementsByTagName("item");

            // Only the first five items are used, item i giving day i+1; any further items are
            // walked but ignored.
            for (int i = 0; i < nodeList.getLength(); i++ ) {

                Node node = nodeList.item(i);

                Element fstElmnt = (Element)node;

                // For each item, the day label goes to that day's row, and the description's AQI
                // values and pollutant names are appended to that day's lists.
                if (i==0){
                	day_1 = (TextView) findViewById(R.id.bubble_day1);

                	temp = getTagValue("description",fstElmnt);

    		    	 temp2 = getDay(temp);
    		    	 
    		    	 getAQI(temp,1);
    		    	 getPM(temp,1);
    		    	 
    		    	 day_1.setText(temp2);
                	
               }
                else if (i==1){
                	day_2 = (TextView) findViewById(R.id.bubble_day2);

                	temp = getTagValue("description",fstElmnt);

    		    	 temp2 = getDay(temp);
    		    	 
    		    	 getAQI(temp,2);
    		    	 getPM(temp, 2);
    		    	 
    		    	 day_2.setText(temp2);
              }
                else if (i==2){
                	day_3 = (TextView) findViewById(R.id.bubble_day3);

                	temp = getTagValue("description",fstElmnt);

    		    	 temp2 = getDay(temp);
    		    	 
    		    	 getAQI(temp,3);
    		    	 getPM(temp, 3);
    		    	 
    		    	 day_3.setText(temp2);
              }
                else if (i==3){
                	day_4 = (TextView) findViewById(R.id.bubble_day4);

                	temp = getTagValue("description",fstElmnt);

    		    	 temp2 = getDay(temp);
    		    	 
    		    	 getAQI(temp,4);
    		    	 getPM(temp, 4);
    		    	 
    		    	 day_4.setText(temp2);
              }
                else if (i==4){
                	day_5 = (TextView) findViewById(R.id.bubble_day5);
      
                	temp = getTagValue("description",fstElmnt);

    		    	 temp2 = getDay(temp);
    		    	 
    		    	 getAQI(temp,5);
    		    	 getPM(temp, 5);
    		    	 
    		    	 day_5.setText(temp2);                  
              }
            }
            
          }

        }

        catch (Exception e) {
            Log.d("xml parsing exception", "" + e); 
            Toast.makeText(AirQualityForecastActivity.this, R.string.rss_fail, Toast.LENGTH_LONG).show();
        }
			}
		}.execute();
	}
	
	
	/**
	 * Returns the value of the first child node of the first sTag element under eElement; for a
	 * text or CDATA child that is its text. A missing tag makes item(0) null, and getChildNodes on
	 * it throws NullPointerException; an empty element fails the same way one step later.
	 */
	private static String getTagValue(String sTag, Element eElement) {
	    NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
	    Node nValue = nlList.item(0); 
	    return nValue.getNodeValue();    
	}
	
	String getDay(String text){
	
		 String prefix = "BAAQMD Air Quality Forecast for ";
		 // Takes the three characters right after the fixed prefix, for example "Mon" when the
		 // prefix is followed by "Monday". Fewer than three characters after that point throws
		 // StringIndexOutOfBoundsException, which onPostExecute catches.
		 return text.substring(text.indexOf(prefix)+prefix.length()).substring(0,3);
	}
	
	/*
	 * Open up description and extract the AQI values
	 */
	void getAQI(String text,int day){
		 // Token 0 is the text before the first marker and is skipped, so a description without
		 // "AQI: " adds nothing for that day.
		 String[] tokens = text.split("AQI: ");
		 String temp;
		 for(int i=1;i<tokens.length;i++){
			 // a number is kept whole, up to its comma; a word by its first two letters
			 temp = tokens[i].split(",")[0];
			 // For example, "42, ..." gives "42" and "Good, ..." gives "Go". A word shorter than
			 // two characters throws, and onPostExecute's catch reports it.
			 temp = temp.matches("\\d+") ? temp : temp.substring(0,2);
			 // A day outside 1 to 5 computes the value but stores it nowhere.
			 if(day==1){
				 aqi1.add(temp);
			 }
			 else if(day==2){
				 aqi2.add(temp);
			 }
			 else if(day==3){
				 aqi3.add(temp);
			 }
			 else if(day==4){
				 aqi4.add(temp);
			 }
			 else if(day==5){
				 aqi5.add(temp);
			 }
		 }
	 }

 void getPM(String text,int day){
		 // Token 0 is skipped as in getAQI, so each later token begins with a pollutant name.
		 String[] tokens = text.split("Pollutant: ");
		 String temp;
		 int x;
		 for(int i=1;i<tokens.length;i++){
			 // Names starting with "PM" keep their first six characters, and every other name is
			 // stored as "ozone". A token shorter than the length cut throws
			 // StringIndexOutOfBoundsException, which onPostExecute catches.
			 if(tokens[i].startsWith("PM"))
				 x = 6;
			 else
				 x = 2;
			 temp = tokens[i].substring(0,x);
			 if(x==2)
				 temp = "ozone";
			 if(day==1){
				 pm1.add(temp);
			 }
			 else if(day==2){
				 pm2.add(temp);
			 }
			 else if(day==3){
				 pm3.add(temp);
			 }
			 else if(day==4){
				 pm4.add(temp);
			 }
			 else if(day==5){
				 pm5.add(temp);
			 }
		 }
	 }
 
 /**
  * Writes the given region's AQI for each of the five days and colours that day's AQI row and
  * pollutant row together. Every day list must hold more than location entries. Otherwise get
  * throws IndexOutOfBoundsException after the earlier days are already updated, and the touch
  * handler hides the bubble.
  */
 void setAQI(int location){
	
	  
     // The views are looked up again on every call and stored in the fields, which setPM also
     // reassigns.
     aqi_1 = (TextView) findViewById(R.id.bubble_AQI1);
     aqi_2 = (TextView) findViewById(R.id.bubble_AQI2);
     aqi_3 = (TextView) findViewById(R.id.bubble_AQI3);
     aqi_4 = (TextView) findViewById(R.id.bubble_AQI4);
     aqi_5 = (TextView) findViewById(R.id.bubble_AQI5);
	 
     pm_1 = (TextView) findViewById(R.id.bubble_PM1);
     pm_2 = (TextView) findViewById(R.id.bubble_PM2);
     pm_3 = (TextView) findViewById(R.id.bubble_PM3);
     pm_4 = (TextView) findViewById(R.id.bubble_PM4);
     pm_5 = (TextView) findViewById(R.id.bubble_PM5);

     String temp = aqi1.get(location);
     setColor(temp,aqi_1,pm_1);
     aqi_1.setText(temp);
     
     String temp1 = aqi2.get(location);
     setColor(temp1,aqi_2,pm_2);
     aqi_2.setText(temp1);
     
     String temp2 = aqi3.get(location);
     setColor(temp2,aqi_3,pm_3);
     aqi_3.setText(temp2);
     
     String temp3 = aqi4.get(location);
     setColor(temp3,aqi_4,pm_4);
     aqi_4.setText(temp3);
     
     String temp4 = aqi5.get(location);
     setColor(temp4,aqi_5,pm_5);
     aqi_5.setText(temp4);
     }
 
 /**
  * Writes the region's pollutant name for each of the five days, with the same list-length
  * requirement and failure as setAQI. It sets text only; the colour of these rows comes from
  * setAQI.
  */
 void setPM(int location){
	 pm_1 = (TextView) findViewById(R.id.bubble_PM1);
     pm_2 = (TextView) findViewById(R.id.bubble_PM2);
     pm_3 = (TextView) findViewById(R.id.bubble_PM3);
     pm_4 = (TextView) findViewById(R.id.bubble_PM4);
     pm_5 = (TextView) findViewById(R.id.bubble_PM5);
	 
     String temp = pm1.get(location);
     pm_1.setText(temp);
     
     String temp1 = pm2.get(location);
     pm_2.setText(temp1);
     
     String temp2 = pm3.get(location);
     pm_3.setText(temp2);
     
     String temp3 = pm4.get(location);
     pm_4.setText(temp3);
     
     String temp4 = pm5.get(location);
     pm_5.setText(temp4);
     }

 /**
  * Turns the AQI text into a number and colours both views by band: 1 to 50 green, 51 to 100
  * yellow, above 100 orange. Each two-letter word gets a number inside a band. "Go" becomes 25 and
  * turns green, "Mo" becomes 55 and turns yellow, and "Un" becomes 105 and "Ve" 205, both orange.
  */
 void setColor(String number,TextView tv,TextView tv2){
	 int i;
	 if(number.equals("Mo"))
		 i = 55;
	 else if(number.equals("Un"))
		 i = 105;
	 else if(number.equals("Go"))
		 i = 25;
	 else if(number.equals("Ve"))
		 i = 205;
	 else // any other word has no band, and leaves the colours as they are
		 i = number.matches("\\d+") ? Integer.parseInt(number) : 0;
    //green 1-50
    if (i<=50 && i> 0 || number=="Go" ){
        tv.setTextColor(Color.rgb(0, 152, 102));
        tv2.setTextColor(Color.rgb(0, 152, 102));
    }
    //yellow 51-100
    else if(i>=51&&i<=100 || number == "Mo"){
        tv.setTextColor(Color.rgb(255, 222, 51));
        tv2.setTextColor(Color.rgb(255, 222, 51));
    }
    //orange above 100
    else if(i>100){
        tv.setTextColor(Color.rgb(255, 153, 51));
        tv2.setTextColor(Color.rgb(255, 153, 51));
    }
 }




}
