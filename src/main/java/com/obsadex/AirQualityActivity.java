/*
 * Shows a two-day air-quality alert screen that fetches an XML alert feed, parses it off the main
 * thread and writes today's and tomorrow's alert status into the layout. onCreate wires the
 * navigation buttons and the Facebook share button, loads the feed once, then starts a timer that
 * reloads it every minute through refreshFeed and timedRefresh. Each load goes readRSS, then the
 * AsyncTask's doInBackground on a worker thread, then onPostExecute on the UI thread, which
 * rewrites the shared alert and date views. onDestroy must cancel that timer, or it keeps posting
 * reloads after the screen is gone.
 */
package com.obsadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.android.BaseDialogListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AirQualityActivity extends Activity {

    public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY"; // place your consumer key here
    public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET"; // place your consumer secret here
    
    // Facebook App ID
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FACEBOOK_FEED = "feed";
    // Facebook object
    private Facebook fb;
    
    TextView scaling_text;
	int tester = 1;
	
	Button planner, report, forecast, podcast, facebook, twitter;
	TextView alert_1, alert_2, date_1, date_2;
	TextView[] alert, date;
	private ProgressDialog pd;
	private Timer refreshTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        planner = (Button)findViewById(R.id.bike_button);
    	planner.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    		    Intent myIntent = new Intent(AirQualityActivity.this, BikePlanningActivity.class);
    		    AirQualityActivity.this.startActivity(myIntent);
    		}
    	});
      
    	
        report = (Button)findViewById(R.id.report_button);
    	report.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
			    Intent myIntent = new Intent(AirQualityActivity.this, ReportExhaustActivity.class);
			    AirQualityActivity.this.startActivity(myIntent);
			}
		});
    	
    	forecast = (Button)findViewById(R.id.forcast_button);
    	forecast.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
			    Intent myIntent = new Intent(AirQualityActivity.this, AirQualityForecastActivity.class);
			    AirQualityActivity.this.startActivity(myIntent);
			}
		});
        
        podcast = (Button)findViewById(R.id.podcast_button);
    	podcast.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
			    Intent myIntent = new Intent(AirQualityActivity.this, AirQualityPodcastActivity.class);
			    AirQualityActivity.this.startActivity(myIntent);
			}
		});

        facebook = (Button)findViewById(R.id.facebook_button);
        // Create the Facebook Object using the app id.
        fb = new Facebook(FACEBOOK_APP_ID);
        
        // With a valid session the feed dialog opens at once; otherwise authorize runs with an
        // empty permission list, and LoginDialogListener opens the same dialog after a successful
        // login.
        facebook.setOnClickListener(new View.OnClickListener(){ 	
    		public void onClick(View v){
    			if (fb.isSessionValid()) {
    	            fb.dialog(AirQualityActivity.this, FACEBOOK_FEED,new ShowFeedDialogListener());
    	       } else {
    	            fb.authorize(AirQualityActivity.this,new String[] {}, new LoginDialogListener());
    	       }
    			
    		}
    	});
		// readRSS runs here and again about 1 ms later on the timer's first tick, then every 60000
		// ms, so two loads start almost together at launch.
		readRSS();
		// refresh the feed once a minute
		int delay = 1;
	    int period = 60000;
	    refreshTimer = new Timer();   
        // TimerTask.run executes on the Timer's own thread, so it only hands the reload to
        // refreshFeed, which moves it onto the UI thread.
        refreshTimer.scheduleAtFixedRate( new TimerTask() {   
        public void run() {
        	refreshFeed();
       }   
        }, delay, period); 				
    }

	@Override
	protected void onDestroy() {
		refreshTimer.cancel();
		super.onDestroy();
	}
    
	public void readRSS() {
		try{
			   // The dialog is not tied to the download: the one-shot timer below dismisses it 50
			   // ms later and cancels itself on that first tick, however long the fetch takes.
			   pd = ProgressDialog.show(this, "Updating", "refreshing the feed", true, false);
			   int delay = 50;
			   int period = 100;
			   final Timer timer = new Timer();   
				timer.scheduleAtFixedRate( new TimerTask() {   
				public void run() {
					pd.dismiss();
					timer.cancel();
				}   
				}, delay, period); 				
			// the feed is read off the main thread, where Android forbids network access, and shown on it
			new AsyncTask<Void, Void, Document>() {
				// Any failure, whether network, stream or XML, is logged and turned into null, so
				// onPostExecute can tell a failed fetch from a parsed document.
				protected Document doInBackground(Void... v) {
					try {
			    URL url = new URL("http://www.baaqmd.gov/Feeds/TwoDayAlertRSS.aspx");
			    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			    return db.parse(new InputSource(url.openStream()));
					} catch (Exception e) {
						Log.d("xml parsing exception", ""+e);
						return null;
					}
				}

				protected void onPostExecute(Document doc) {
					// A failed fetch returns before any view is touched, so the screen keeps
					// whatever the previous successful load showed.
					if (doc == null) {
						return;
					}
					try {
			    doc.getDocumentElement().normalize();
			    NodeList mainList = doc.getElementsByTagName("channel"); 
			    for (int m = 0; m < mainList.getLength(); m++) {  
			    	// The item lookup searches the whole document, not just channel m, so each
			    	// channel element repeats the work over every item.
			    	NodeList nodeList = doc.getElementsByTagName("item");
			    	alert = new TextView[nodeList.getLength()];
			    	date = new TextView[nodeList.getLength()];
			    for (int i = 0; i < nodeList.getLength(); i++) {
			    	Node node = nodeList.item(i);
			         alert[i] = new TextView(AirQualityActivity.this);
			         date[i] = new TextView(AirQualityActivity.this);
			         Element fstElmnt = (Element) node;
			         // Only the first date and description of an item are read, and only their
			         // first child node's text. A missing element gives a NullPointerException
			         // that the catch below logs, skipping the rest of the items.
			         NodeList dateList = fstElmnt.getElementsByTagName("date");
			         Element dateElement = (Element) dateList.item(0); 
			         dateList = dateElement.getChildNodes();
			         date[i].setText((dateList.item(0)).getNodeValue());
			         NodeList alertList = fstElmnt.getElementsByTagName("description");
			         Element alertElement = (Element) alertList.item(0); 
			         alertList = alertElement.getChildNodes();
			         if(i==0){
			        	 alert_1 = (TextView) findViewById(R.id.alert_1);
			        	 String temp_alert = (alertList.item(0)).getNodeValue();
			        	 // The description is matched case-insensitively against exactly two
			        	 // values. Any other text leaves alert_1 with its earlier text and color.
			        	 if(temp_alert.equalsIgnoreCase("No Alert")){
			        		 alert_1.setText("No Spare the Air Alert");
			        		 alert_1.setTextColor(Color.parseColor("#496b9b"));
			        	 }
			        	 else if(temp_alert.equalsIgnoreCase("Alert")){
			        		 alert_1.setText("Spare the Air Alert in Effect");
			        		 alert_1.setTextColor(Color.parseColor("#F31F1A"));
			        	 }
			        	 Log.d("alert_1 text =", (alertList.item(0)).getNodeValue());
			        	 Calendar calendar = Calendar.getInstance();
			        	 // The pattern gives the full weekday name, then a two-digit month and day
			        	 // and a four-digit year. Both labels come from the device clock, not from
			        	 // the feed's date element.
			        	 SimpleDateFormat  dateFormat = new SimpleDateFormat("EEEE MM/dd/yyyy");
			        	 date_1 = (TextView) findViewById(R.id.date_1);
			        	 date_2 = (TextView) findViewById(R.id.date_2);
			        	 
			        	 try {
			        		 String temp_date = dateFormat.format(calendar.getTime());
			        		 date_1.setText(temp_date);
							}
							catch(Exception e) {
								// If formatting throws, the label falls back to the raw date text
								// of the first item.
								date_1.setText((dateList.item(0)).getNodeValue());
								e.printStackTrace();
							}
			        	 // Adding by DAY_OF_YEAR rolls over month and year ends, so the last day
			        	 // of December is followed by the first of January of the next year.
			        	 calendar.add(Calendar.DAY_OF_YEAR, 1);
			        	 
						try {
							String temp_date = dateFormat.format(calendar.getTime());
							date_2.setText(temp_date);
						}
						catch(Exception e) {
							date_2.setText((dateList.item(0)).getNodeValue());
							e.printStackTrace();
						}
			        	 
			        	 
			        	 alert_2 = (TextView) findViewById(R.id.alert_2);
			        	 Log.d("date_1 text =", (dateList.item(0)).getNodeValue());
			         }
			         else if(i==1){
			        	 alert_2 = (TextView) findViewById(R.id.alert_2);
			        	 String temp_alert = (alertList.item(0)).getNodeValue();
			        	 if(temp_alert.equalsIgnoreCase("No Alert")){
			        		 alert_2.setText("No Spare the Air Alert");
			        		 alert_2.setTextColor(Color.parseColor("#496b9b"));
			        	 }
			        	 else if(temp_alert.equalsIgnoreCase("Alert")){
			        		 alert_2.setText("Spare the Air Alert in Effect");
			        		 alert_2.setTextColor(Color.parseColor("#F31F1A"));
			        	 }
			        	 Log.d("alert_2 text =", (alertList.item(0)).getNodeValue());
			        	 Log.d("date_2 text =", (dateList.item(0)).getNodeValue());
			         }
			         }
					}
					} catch (Exception e) {
						Log.d("xml parsing exception", ""+e);
					}
				}
			}.execute();
			    }catch (Exception e) {   
			        Log.d("xml parsing exception", ""+e);    
			    }  
			}
    
	private void refreshFeed(){
		// readRSS creates a ProgressDialog and starts an AsyncTask, both of which need the UI
		// thread, so the timer thread posts the Runnable here instead of calling readRSS directly.
		runOnUiThread(timedRefresh);
	}
    
	private Runnable timedRefresh = new Runnable() {
		public void run() {
			readRSS();
    		}
		};
    
	protected void alertbox(String title, String mymessage) 
	{
		new AlertDialog.Builder(this)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						// The listener is empty: pressing the cancel button just closes the
						// dialog, and setCancelable(true) also lets the back key close it.
						public void onClick(DialogInterface dialog,int whichButton){}
					})
				.show();
	}
	
	private Date convertToDate(String dateString)
    {
        Date convertedDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("E,MM dd, yyyyy");
        try
        {
            // On a ParseException the stack trace is printed and null is returned, so callers must
            // handle a null Date.
            convertedDate = dateFormat.parse(dateString);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        Log.i("SPARE THE AIR","convertedDate =  " + convertedDate);
        return convertedDate;
    }
	
	private String createDate(String date_string){
		int day_of_month, month, day, year;
		String day_string, temp;
		// If parsing fails, date is null and the next line throws a NullPointerException.
		Date date = convertToDate(date_string);
		month = date.getMonth() + 1; // getMonth counts 0 - 11
    	// getDay is 0 for Sunday, so after adding 1 a Wednesday (3) becomes 4 and maps to
    	// "Wednesday". Any value outside 1 to 6 falls through to "Saturday".
    	day = date.getDay() + 1; // getDay counts 0 - 6 from Sunday
    	year = date.getYear() + 1900;
    	day_of_month = date.getDate();
        if(day==1){
        	day_string = "Sunday";
        }
        else if(day==2){
        	day_string = "Monday";
        }
        else if(day==3){
        	day_string = "Tuesday";
        }
        else if(day==4){
        	day_string = "Wednesday";
        }
        else if(day==5){
        	day_string = "Thursday";
        }
        else if(day==6){
        	day_string = "Friday";
        }
        else{
        	day_string = "Saturday";
        }
	    // The month and the day of the month are not zero-padded, so the fourth of July gives
	    // "7/4" rather than "07/04".
	    temp = day_string + " " + month + "/" + day_of_month + "/" + year;
	    return temp;		
	}
	
	private final class LoginDialogListener implements Facebook.DialogListener {
		    /**
		     * Login success is reported to SessionEvents before the feed dialog opens, so session
		     * listeners see the login first.
		     */
		    public void onComplete(Bundle values) {
		        SessionEvents.onLoginSuccess();
		        // Successfully logged in
	            // Show the feed dialog with the feed dialog listener
	            fb.dialog(AirQualityActivity.this, FACEBOOK_FEED,new ShowFeedDialogListener());
		    }
		
		    public void onFacebookError(FacebookError error) {
		        SessionEvents.onLoginError(error.getMessage());
		    }
		    
		    public void onError(DialogError error) {
		        SessionEvents.onLoginError(error.getMessage());
		    }
		
		    /**
		     * A cancelled login is reported through the same error path as a real failure, with a
		     * fixed message.
		     */
		    public void onCancel() {
		        SessionEvents.onLoginError("Action Canceled");
		    }
		}
	
	public class ShowFeedDialogListener extends BaseDialogListener {
		
	@Override
	public void onComplete(Bundle values) {
	    // A post_id in the result bundle marks a published post. Without one, only a log line is
	    // written and the user sees nothing.
	    final String postId = values.getString("post_id");
	    if (postId != null) {
	        Log.d("Facebook", "Dialog Success! post_id=" + postId);        
	        // The dialog is built through runOnUiThread so that the alert appears on the UI
	        // thread.
	        runOnUiThread(new Runnable() {
	            public void run() {
	                new AlertDialog.Builder(AirQualityActivity.this)
	                    .setTitle("Facebook")
	                    .setMessage("Post Success!")
	                    .setNegativeButton("OK", null)
	                    .create().show();
	            }
	        });
	    } else {
	        Log.d("Facebook", "No wall post made.");
	    }
	}
	}
}
