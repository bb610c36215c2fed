/*
 * Shows a map of five forecast regions, each tinted by today's air quality, and a pop-up with five
 * days of readings for the region a user taps. After the activity is created, ReadRSSTask
 * downloads and parses an RSS feed, and each item description is split into per-day lists of AQI
 * texts and pollutant labels, indexed by region position. When parsing succeeds, getDayComparison
 * picks today's entry to set the region color fields. Location permission is then checked and the
 * map loaded, and onMapReady draws the region outlines with those colors. A map tap is matched to
 * a region by its distance from fixed centres, a marker is placed there, and the adapter fills its
 * info window from the same lists.
 */
package velvora.airquality.com.views.googlemap;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obsadex.R;
import com.obsadex.Util;
import com.obsadex.customalert.DataListDialogView;
import com.obsadex.customalert.DataSelectionCallback;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import velvora.airquality.com.views.AirQualityObserver;

/**
 * Acts as the callback target for the dialog helper, the map, info-window taps, location updates
 * and map clicks, so all of these share the fragment's fields.
 */
public class AirQualityMapFragment extends Fragment implements DataSelectionCallback, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, LocationListener, GoogleMap.OnMapClickListener {
    /**
     * Null until onMapReady stores it; moveCamera and addMarker use it and catch the exception if
     * it is still null.
     */
    GoogleMap googleMap;
    DataListDialogView dataListDialogView;
    /**
     * Length in milliseconds of the zoom animation in moveCamera.
     */
    private final int duration = 1000;
    /**
     * Camera centre applied once the map is ready, before any region is chosen.
     */
    private double initialLatitude = 37.850000, initialLongitude = -122.008719;
    /**
     * Holds the markers placed by addMarker; that method clears the list before adding, so it
     * holds at most one.
     */
    private List<Marker> availableMarkers = new ArrayList<>();
    MapView mapView;
    /**
     * Three-letter day names of the first five feed items in feed order, so index 0 is the day
     * whose readings are in aqi1 and pm1.
     */
    List<String> bubbleDayArrayList = new ArrayList<>();
    List<String> day = new ArrayList<>();
    /**
     * aqi1 to aqi5 hold the AQI text of forecast days 1 to 5; within each list the index is the
     * region's position in that item's description, read by render and getDayComparison as 0
     * northern, 1 coast and central, 2 eastern, 3 south and central, 4 Santa Clara valley.
     */
    List<String> aqi1 = new ArrayList<>();
    /**
     * pm1 to pm5 hold the pollutant label for the same day and region indexes as the matching aqi
     * list.
     */
    List<String> pm1 = new ArrayList<>();
    List<String> aqi2 = new ArrayList<>();
    List<String> pm2 = new ArrayList<>();
    List<String> aqi3 = new ArrayList<>();
    List<String> pm3 = new ArrayList<>();
    List<String> aqi4 = new ArrayList<>();
    List<String> pm4 = new ArrayList<>();
    List<String> aqi5 = new ArrayList<>();
    List<String> pm5 = new ArrayList<>();
    /**
     * Rebound to the info window's views on every render call, so getAQI and getPM write into the
     * bubble being shown.
     */
    TextView day_1, day_2, day_3, day_4, day_5;
    TextView aqi_1, aqi_2, aqi_3, aqi_4, aqi_5;
    TextView pm_1, pm_2, pm_3, pm_4, pm_5;
    /**
     * Region tag of the last map tap, empty when the tap hit no region; render picks the list
     * index from it.
     */
    String inWhichRegion = "";
    /**
     * Today's abbreviated day name, compared with bubbleDayArrayList entries ignoring case.
     */
    String currentDay;
    /**
     * Color resource ids per region, green until getDayComparison changes them; onMapReady passes
     * them to the outline drawing, so they must be set before the map loads.
     */
    int northernColor = R.color.map_bg_green_color;
    int easternColor = R.color.map_bg_green_color;
    int santaClaraColor = R.color.map_bg_green_color;
    int southAndCentralColor = R.color.map_bg_green_color;
    int coastAndCentralColor = R.color.map_bg_green_color;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        // MapView needs its host's lifecycle calls forwarded, beginning with onCreate, before it
        // can show a map.
        mapView.onCreate(savedInstanceState);
        //Day of the week
        SimpleDateFormat sdf = new SimpleDateFormat("EEE");
        Date d = new Date();
        // EEE gives the abbreviated name in the default locale, e.g. Tue; where the locale's names
        // differ from the feed's, no forecast day matches and every region stays green.
        currentDay = sdf.format(d);
        Log.e("MyApplication", "onCreate: " + currentDay);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the task starts because checkGPSPermission, reached from onPostExecute,
        // shows its alert through it.
        dataListDialogView = new DataListDialogView(getActivity());
        // The download runs off the main thread, and the map is set up only from onPostExecute
        // after a successful parse, so a failed fetch shows a toast and the map is never
        // requested.
        new ReadRSSTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        this.setHasOptionsMenu(true);
    }

    //Function to get content between parent tags
    private static String getTagValue(String sTag, Element eElement) {
        // Reads the first child node of the first element with the tag; normalize in the task has
        // merged adjacent text nodes, so this child holds the whole text. A missing tag throws,
        // and the caller's catch stops the parse.
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue.getNodeValue();
    }

    /**
     * Returns the three characters after the fixed prefix, e.g. a description with the prefix
     * followed by Tuesday gives Tue, the same shape as currentDay.
     */
    String getDay(String text) {
        String target = "BAAQMD Air Quality Forecast for ";
        return text.substring(text.indexOf(target) + target.length()).substring(0, 3);
    }

    /**
     * Splits on the AQI label and keeps each later piece up to its first comma, appending one
     * entry per region in order; starting at 1 skips the text before the first label. E.g. "AQI:
     * 45, Pollutant: ..." adds 45. A day outside 1 to 5 adds nothing.
     */
    void setAQI(String text, int day) {
        String[] tokens = text.split("AQI: ");
        for (int i = 1; i < tokens.length; i++) {
            String[] finalSplittedString = tokens[i].split(",");
            if (day == 1) {
                aqi1.add(finalSplittedString[0]);
            } else if (day == 2) {
                aqi2.add(finalSplittedString[0]);
            } else if (day == 3) {
                aqi3.add(finalSplittedString[0]);
            } else if (day == 4) {
                aqi4.add(finalSplittedString[0]);
            } else if (day == 5) {
                aqi5.add(finalSplittedString[0]);
            }
        }
    }

    /**
     * Each piece after a Pollutant label that starts with PM keeps its first six characters, or
     * the whole piece if shorter; any other piece is stored as ozone. E.g. a piece starting PM2.5
     * keeps PM2.5 plus the next character, while a piece starting Ozone gives ozone.
     */
    void setPM(String text, int day) {
        String[] tokens = text.split("Pollutant: ");
        for (int i = 1; i < tokens.length; i++) {
            int x = 2;
            String temp;
            if (tokens[i].startsWith("PM")) {
                x = 6;
            }
            if (tokens[i].length() >= x) {
                temp = tokens[i].substring(0, x);
            } else {
                temp = tokens[i];
            }
            if (x == 2) {
                temp = "ozone";
            }
            if (day == 1) {
                pm1.add(temp);
            } else if (day == 2) {
                pm2.add(temp);
            } else if (day == 3) {
                pm3.add(temp);
            } else if (day == 4) {
                pm4.add(temp);
            } else if (day == 5) {
                pm5.add(temp);
            }
        }
    }

    /**
     * Fills the five AQI views for one region index, coloring each AQI view and its pollutant view
     * first. render must have bound the views; an index past a list's end throws, and the catch
     * leaves the later days unfilled.
     */
    void getAQI(int location) {
        try {
            String temp = aqi1.get(location);
            setColor(temp, aqi_1, pm_1);
            aqi_1.setText(temp);
            String temp1 = aqi2.get(location);
            setColor(temp1, aqi_2, pm_2);
            aqi_2.setText(temp1);
            String temp2 = aqi3.get(location);
            setColor(temp2, aqi_3, pm_3);
            aqi_3.setText(temp2);
            String temp3 = aqi4.get(location);
            setColor(temp3, aqi_4, pm_4);
            aqi_4.setText(temp3);
            String temp4 = aqi5.get(location);
            setColor(temp4, aqi_5, pm_5);
            aqi_5.setText(temp4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the AQI text into a number (Moderate as 55, any text starting with Un as 105, Good as
     * 25, otherwise parsed), then colors both views green for 1 to 50, yellow for 51 to 100 and
     * orange above 100. E.g. Unhealthy gives 105 and orange. Text that doesn't parse, such as Very
     * Unhealthy, is caught, and it leaves the colors as they were, as does a number of 0 or less.
     */
    void setColor(String AQIString, TextView tv, TextView tv2) {
        try {
            int color;
            if (AQIString.equals("Moderate")) {
                color = 55;
            } else if (AQIString.startsWith("Un")) {
                color = 105;
            } else if (AQIString.equals("Good")) {
                color = 25;
            } else {
                color = Integer.parseInt(AQIString);
            }

            if (color < 51 && color > 0 || AQIString == "Good") {
                tv.setTextColor(Color.rgb(0, 152, 102));
                tv2.setTextColor(Color.rgb(0, 152, 102));
            } else if (color >= 51 && color <= 100 || AQIString == "Moderate") {
                tv.setTextColor(Color.rgb(255, 222, 51));
                tv2.setTextColor(Color.rgb(255, 222, 51));
            } else if (color > 100) {
                tv.setTextColor(Color.rgb(255, 153, 51));
                tv2.setTextColor(Color.rgb(255, 153, 51));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the forecast day whose name matches today and turns its five AQI texts into region
     * colors. With no match the colors stay as they were; if a list has fewer than five entries,
     * the get throws and the remaining regions keep their previous colors.
     */
    void getDayComparison() {
        try {
            if (currentDay.equalsIgnoreCase(bubbleDayArrayList.get(0))) {
                //To change color based on current air quality data
                getBackgroundColorForRegions(aqi1.get(0), 0);
                // Indexes follow the region positions, so each call writes a different color field
                // and the call order does not change the result.
                getBackgroundColorForRegions(aqi1.get(2), 2);
                getBackgroundColorForRegions(aqi1.get(4), 4);
                getBackgroundColorForRegions(aqi1.get(3), 3);
                getBackgroundColorForRegions(aqi1.get(1), 1);
            } else if (currentDay.equalsIgnoreCase(bubbleDayArrayList.get(1))) {
                getBackgroundColorForRegions(aqi2.get(0), 0);
                getBackgroundColorForRegions(aqi2.get(2), 2);
                getBackgroundColorForRegions(aqi2.get(4), 4);
                getBackgroundColorForRegions(aqi2.get(3), 3);
                getBackgroundColorForRegions(aqi2.get(1), 1);
            } else if (currentDay.equalsIgnoreCase(bubbleDayArrayList.get(2))) {
                getBackgroundColorForRegions(aqi3.get(0), 0);
                getBackgroundColorForRegions(aqi3.get(2), 2);
                getBackgroundColorForRegions(aqi3.get(4), 4);
                getBackgroundColorForRegions(aqi3.get(3), 3);
                getBackgroundColorForRegions(aqi3.get(1), 1);
            } else if (currentDay.equalsIgnoreCase(bubbleDayArrayList.get(3))) {
                getBackgroundColorForRegions(aqi4.get(0), 0);
                getBackgroundColorForRegions(aqi4.get(2), 2);
                getBackgroundColorForRegions(aqi4.get(4), 4);
                getBackgroundColorForRegions(aqi4.get(3), 3);
                getBackgroundColorForRegions(aqi4.get(1), 1);
            } else if (currentDay.equalsIgnoreCase(bubbleDayArrayList.get(4))) {
                getBackgroundColorForRegions(aqi5.get(0), 0);
                getBackgroundColorForRegions(aqi5.get(2), 2);
                getBackgroundColorForRegions(aqi5.get(4), 4);
                getBackgroundColorForRegions(aqi5.get(3), 3);
                getBackgroundColorForRegions(aqi5.get(1), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the AQI text to a number much as setColor does, but stores a color resource id in the field of
     * region position 0 to 4. 1 to 50 is green, 51 to 100 yellow and 101 to 150 orange.
     * "Unhealthy for Sensitive Groups" counts as 105 and takes the orange branch, while
     * "Unhealthy" and "Very Unhealthy" count as 0 and take the red and purple branches by name.
     */
    void getBackgroundColorForRegions(String AQIString, int position) {
        try {
            int color;
            if (AQIString.equals("Moderate")) {
                color = 55;
            } else if (AQIString.startsWith("Unhealthy for")) {
                color = 105;
            } else if (AQIString.endsWith("Unhealthy")) {
                color = 0;
            } else if (AQIString.equals("Good")) {
                color = 25;
            } else {
                color = Integer.parseInt(AQIString);
            }

            // A parsed number above 150 matches none of the branches, so the region keeps its
            // previous color; the 0 given to names ending in Unhealthy falls through to the name
            // checks below.
            if (color < 51 && color > 0 || AQIString == "Good") {
                // Positions 0 to 4 map to northern, coast and central, eastern, south and central,
                // and Santa Clara valley, the same order render uses for the bubble.
                if (position == 0) {
                    northernColor = R.color.map_bg_green_color;
                    Log.e("northernColor", "getBackgroundColorForRegions: " + northernColor);
                }
                if (position == 1) {
                    coastAndCentralColor = R.color.map_bg_green_color;
                    Log.e("coastAndCentralColor", "getBackgroundColorForRegions: " + coastAndCentralColor);
                }
                if (position == 2) {
                    easternColor = R.color.map_bg_green_color;
                    Log.e("easternColor", "getBackgroundColorForRegions: " + easternColor);
                }
                if (position == 3) {
                    southAndCentralColor = R.color.map_bg_green_color;
                    Log.e("southAndCentralColor", "getBackgroundColorForRegions: " + southAndCentralColor);
                }
                if (position == 4) {
                    santaClaraColor = R.color.map_bg_green_color;
                    Log.e("santaClaraColor", "getBackgroundColorForRegions: " + santaClaraColor);
                }
            } else if (color >= 51 && color <= 100 || AQIString == "Moderate") {
                if (position == 0) {
                    northernColor = R.color.map_bg_yellow_color;
                    Log.e("northernColor", "getBackgroundColorForRegions: " + northernColor);
                }
                if (position == 1) {
                    coastAndCentralColor = R.color.map_bg_yellow_color;
                    Log.e("coastAndCentralColor", "getBackgroundColorForRegions: " + coastAndCentralColor);
                }

                if (position == 2) {
                    easternColor = R.color.map_bg_yellow_color;
                    Log.e("easternColor", "getBackgroundColorForRegions: " + easternColor);
                }

                if (position == 3) {
                    southAndCentralColor = R.color.map_bg_yellow_color;
                    Log.e("southAndCentralColor", "getBackgroundColorForRegions: " + southAndCentralColor);
                }

                if (position == 4) {
                    santaClaraColor = R.color.map_bg_yellow_color;
                }
            } else if (color > 100 && color <= 150 || AQIString.startsWith("Unhealthy for Sensitive Groups")) {
                if (position == 0) {
                    northernColor = R.color.map_bg_orange_color;
                    Log.e("northernColor", "getBackgroundColorForRegions: " + northernColor);
                }
                if (position == 1) {
                    coastAndCentralColor = R.color.map_bg_orange_color;
                    Log.e("coastAndCentralColor", "getBackgroundColorForRegions: " + coastAndCentralColor);
                }
                if (position == 2) {
                    easternColor = R.color.map_bg_orange_color;
                    Log.e("easternColor", "getBackgroundColorForRegions: " + easternColor);
                }
                if (position == 3) {
                    southAndCentralColor = R.color.map_bg_orange_color;
                    Log.e("southAndCentralColor", "getBackgroundColorForRegions: " + southAndCentralColor);
                }
                if (position == 4) {
                    santaClaraColor = R.color.map_bg_orange_color;
                    Log.e("santaClaraColor", "getBackgroundColorForRegions: " + santaClaraColor);
                }
            } else if (AQIString.startsWith("Unhealthy")) {
                if (position == 0) {
                    northernColor = R.color.map_bg_red_color;
                    Log.e("northernColor", "getBackgroundColorForRegions: " + northernColor);
                }
                if (position == 1) {
                    coastAndCentralColor = R.color.map_bg_red_color;
                    Log.e("coastAndCentralColor", "getBackgroundColorForRegions: " + coastAndCentralColor);
                }
                if (position == 2) {
                    easternColor = R.color.map_bg_red_color;
                    Log.e("easternColor", "getBackgroundColorForRegions: " + easternColor);
                }
                if (position == 3) {
                    southAndCentralColor = R.color.map_bg_red_color;
                    Log.e("southAndCentralColor", "getBackgroundColorForRegions: " + southAndCentralColor);
                }
                if (position == 4) {
                    santaClaraColor = R.color.map_bg_red_color;
                    Log.e("santaClaraColor", "getBackgroundColorForRegions: " + santaClaraColor);
                }
            } else if (AQIString.startsWith("Very Unhealthy")) {
                if (position == 0) {
                    northernColor = R.color.map_bg_purple_color;
                    Log.e("northernColor", "getBackgroundColorForRegions: " + northernColor);
                }
                if (position == 1) {
                    coastAndCentralColor = R.color.map_bg_purple_color;
                    Log.e("coastAndCentralColor", "getBackgroundColorForRegions: " + coastAndCentralColor);
                }
                if (position == 2) {
                    easternColor = R.color.map_bg_purple_color;
                    Log.e("easternColor", "getBackgroundColorForRegions: " + easternColor);
                }
                if (position == 3) {
                    southAndCentralColor = R.color.map_bg_purple_color;
                    Log.e("southAndCentralColor", "getBackgroundColorForRegions: " + southAndCentralColor);
                }
                if (position == 4) {
                    santaClaraColor = R.color.map_bg_purple_color;
                    Log.e("santaClaraColor", "getBackgroundColorForRegions: " + santaClaraColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same index rule as getAQI but sets only the pollutant texts; their colors were already set
     * by getAQI, which render calls first.
     */
    void getPM(int location) {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_forecast, menu);
        // menu_index has a custom action view, and taps on an action view go to that view rather
        // than to onOptionsItemSelected, so its listener sends the same value 2 to the observer.
        MenuItem signItem = menu.findItem(R.id.menu_index);

        signItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AirQualityObserver.getInstance().updateValue(2);
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {// Handle presses on the action bar items
        // menu_index passes 2 to the shared observer instance; menu_share sends the app's share
        // title and body as plain text through an ACTION_SEND intent. The super result is returned
        // in every case.
        switch (menuitem.getItemId()) {
            case R.id.menu_index:
                AirQualityObserver.getInstance().updateValue(2);
                break;
            case R.id.menu_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_title));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_body));
                startActivity(shareIntent);
                break;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    //Task to fetch RSS data from the server
    private class ReadRSSTask extends AsyncTask<Void, Void, NodeList> {
        /**
         * Kept as fields so onPostExecute can test both for null; they stay null when
         * doInBackground fails.
         */
        NodeList mainList;
        NodeList nodeList;

        @Override
        protected NodeList doInBackground(Void... request) {
            try {
                URL url = new URL("http://www.baaqmd.gov/Feeds/AirForecastRSS.aspx");

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                // Merges adjacent text nodes so getTagValue's single child read gets the full
                // description.
                doc.getDocumentElement().normalize();

                mainList = doc.getElementsByTagName("channel");
                nodeList = doc.getElementsByTagName("item");
                return nodeList;
            } catch (Exception e) {
                // Any network or parse error is logged and null is returned; onPostExecute then
                // finds null fields and shows the failure toast.
                Log.d("xml parsing exception", "" + e);
            }
            return null;
        }

        protected void onPostExecute(NodeList tmp) {
            try {
                // The outer loop runs once per channel element, so with one channel each of the
                // first five items is read once. Item i feeds day i+1, and items after the fifth
                // are ignored.
                if (mainList != null && nodeList != null) {
                    for (int m = 0; m < mainList.getLength(); m++) {

                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node node = nodeList.item(i);
                            Element fstElmnt = (Element) node;
                            if (i == 0) {
                                String temp = getTagValue("description", fstElmnt);
                                String temp2 = getDay(temp);
                                setAQI(temp, 1);
                                setPM(temp, 1);
                                bubbleDayArrayList.add(temp2);
                            } else if (i == 1) {
                                String temp = getTagValue("description", fstElmnt);
                                String temp2 = getDay(temp);
                                setAQI(temp, 2);
                                setPM(temp, 2);
                                bubbleDayArrayList.add(temp2);
                            } else if (i == 2) {
                                String temp = getTagValue("description", fstElmnt);
                                String temp2 = getDay(temp);
                                setAQI(temp, 3);
                                setPM(temp, 3);
                                bubbleDayArrayList.add(temp2);
                            } else if (i == 3) {
                                String temp = getTagValue("description", fstElmnt);
                                String temp2 = getDay(temp);
                                setAQI(temp, 4);
                                setPM(temp, 4);
                                bubbleDayArrayList.add(temp2);
                            } else if (i == 4) {
                                String temp = getTagValue("description", fstElmnt);
                                String temp2 = getDay(temp);
                                setAQI(temp, 5);
                                setPM(temp, 5);
                                bubbleDayArrayList.add(temp2);
                            }
                        }
                    }
                    // Colors are computed before the permission check because onMapReady, reached
                    // only after it, draws the outlines with them.
                    getDayComparison();
                    checkGPSPermission();
                } else {
                    Toast.makeText(getActivity(), R.string.rss_fail, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requests fine and coarse location through Dexter unless a request is already running. Only
     * when both names appear among the granted responses is the map initialized; otherwise an
     * alert coded RUN_TIME_PERMISSION offers the app settings.
     */
    private void checkGPSPermission() {
        try {
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(new MultiplePermissionsListener() {
                                            @Override
                                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                                // Duplicate names are skipped so the size test
                                                // counts distinct permissions; 2 means both
                                                // requested ones were granted.
                                                List<String> permissionList = new ArrayList<>();
                                                for (PermissionGrantedResponse permission : report.getGrantedPermissionResponses()) {
                                                    if (!permissionList.contains(permission.getPermissionName())) {
                                                        permissionList.add(permission.getPermissionName());
                                                    }
                                                }
                                                //check if both permissions are available.
                                                if (permissionList.size() == 2) {
                                                    initializeMap();
                                                } else {
                                                    dataListDialogView.displayDefaultBtnAlert(getActivity(), AirQualityMapFragment.this, AlertEnum.RUN_TIME_PERMISSION.ordinal(), getString(R.string.information), getString(R.string.enable_gps), getString(R.string.caps_cancel), getString(R.string.caps_open_settings), "");
                                                }
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                                // Continues the request without showing an
                                                // explanation first.
                                                token.continuePermissionRequest();
                                            }
                                        }, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the maps library for this activity, then asks for the map asynchronously;
     * onMapReady runs when it is available.
     */
    private void initializeMap() {
        try {
            MapsInitializer.initialize(getActivity());
            mapView.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Forwarded so the MapView resumes along with the fragment.
        mapView.onResume();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView frees its resources when the fragment is destroyed.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes the low-memory signal on to the MapView.
        mapView.onLowMemory();
    }

    //Google map related data structure and methods
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map, turns off the my-location layer and button, registers this fragment for
        // taps and the custom bubble, centres the camera, then draws the region outlines. Four
        // outlines share northernColor and each other call takes one region's color, all computed
        // before the map was requested.
        try {
            this.googleMap = googleMap;
            this.googleMap.setMyLocationEnabled(false);
            this.googleMap.setOnInfoWindowClickListener(this);
            this.googleMap.setOnMapClickListener(this);
            // The adapter is created once here and inflates its bubble views immediately, so the
            // fragment must be attached to its activity.
            this.googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            moveCamera(initialLatitude, initialLongitude);
            MapUtils.getInstance().drawTopLeftPolyLine(this.googleMap, getActivity(), northernColor);
            MapUtils.getInstance().drawTopMiddlePolyLine(this.googleMap, getActivity(), northernColor);
            MapUtils.getInstance().drawTopRightPolyLine(this.googleMap, getActivity(), northernColor);
            MapUtils.getInstance().drawMiddleTopPolyLine(this.googleMap, getActivity(), northernColor);
            MapUtils.getInstance().drawMiddleMiddlePolyLine(this.googleMap, getActivity(), easternColor);
            MapUtils.getInstance().drawMiddleBottomPolyLine(this.googleMap, getActivity(), southAndCentralColor);
            MapUtils.getInstance().drawBottomLeftPolyLine(this.googleMap, getActivity(), coastAndCentralColor);
            MapUtils.getInstance().drawBottomBottomPolyLine(this.googleMap, getActivity(), santaClaraColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a bubble does nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Jumps to the point, then animates to zoom level 8 over duration milliseconds. If the map is
     * not ready yet the call throws and is caught, so calls before onMapReady have no effect.
     */
    void moveCamera(double latitude, double longitude) {
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(8);
            googleMap.moveCamera(cameraUpdate);
            googleMap.animateCamera(zoom, duration, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most one marker: every existing marker is removed before the new one is added and
     * tracked. The camera first jumps to the point at zoom 2 over 10 ms, then moveCamera
     * re-centres it at zoom 8. showInfoWindow then makes the adapter render the bubble, so
     * inWhichRegion must already hold the region.
     */
    private void addMarker(int tag, double latitude, double longitude) {
        try {
            MarkerOptions markerOptions = new MarkerOptions();
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.invisible_marker_icon);
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.icon(icon);
            for (Marker m : availableMarkers) {
                m.remove();
            }
            availableMarkers.clear();
            Marker marker = googleMap.addMarker(markerOptions);
            marker.setTag(tag);
            availableMarkers.add(marker);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(2);
            googleMap.moveCamera(cameraUpdate);
            googleMap.animateCamera(zoom, 10, null);

            moveCamera(latitude, longitude);


            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker arg0) {
                    // Returning false keeps the map's default behavior of centring on the marker
                    // and opening its info window.
                    return false;
                }
            });
            marker.showInfoWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //bubble window which display the pop up information.
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        /**
         * Inflated once when the adapter is created, so every bubble reuses the same view.
         */
        private final View mWindow = getActivity().getLayoutInflater().inflate(R.layout.live_window, null);
        private final View mContents = getActivity().getLayoutInflater().inflate(R.layout.live_window, null);

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null for a marker tagged disablePopUp makes the map ask getInfoContents
            // instead.
            if (marker.getTag() != null && marker.getTag().toString().equalsIgnoreCase("disablePopUp")) {
                return null;
            } else {
                render(marker, mWindow);
                return mWindow;
            }
        }


        @Override
        public View getInfoContents(Marker marker) {
            // Null here as well leaves the map's default window for such a marker.
            if (marker.getTag() != null && marker.getTag().toString().equalsIgnoreCase("disablePopUp")) {
                return null;
            } else {
                render(marker, mWindow);
                return mWindow;
            }
        }

        /**
         * Binds the fragment's day, AQI and pollutant view fields to this view, writes the five
         * day names, then fills the columns for the region index chosen by inWhichRegion. With
         * fewer than five day names the lookup throws, and the catch leaves the header and values
         * unset; an unknown region gets an empty header.
         */
        private void render(Marker marker, View view) {
            try {
                TextView bubble_header = (TextView) view.findViewById(R.id.bubble_header);
                day_1 = (TextView) view.findViewById(R.id.bubble_day1);
                day_2 = (TextView) view.findViewById(R.id.bubble_day2);
                day_3 = (TextView) view.findViewById(R.id.bubble_day3);
                day_4 = (TextView) view.findViewById(R.id.bubble_day4);
                day_5 = (TextView) view.findViewById(R.id.bubble_day5);
                aqi_1 = (TextView) view.findViewById(R.id.bubble_AQI1);
                aqi_2 = (TextView) view.findViewById(R.id.bubble_AQI2);
                aqi_3 = (TextView) view.findViewById(R.id.bubble_AQI3);
                aqi_4 = (TextView) view.findViewById(R.id.bubble_AQI4);
                aqi_5 = (TextView) view.findViewById(R.id.bubble_AQI5);
                pm_1 = (TextView) view.findViewById(R.id.bubble_PM1);
                pm_2 = (TextView) view.findViewById(R.id.bubble_PM2);
                pm_3 = (TextView) view.findViewById(R.id.bubble_PM3);
                pm_4 = (TextView) view.findViewById(R.id.bubble_PM4);
                pm_5 = (TextView) view.findViewById(R.id.bubble_PM5);
                day_1.setText(bubbleDayArrayList.get(0));
                day_2.setText(bubbleDayArrayList.get(1));
                day_3.setText(bubbleDayArrayList.get(2));
                day_4.setText(bubbleDayArrayList.get(3));
                day_5.setText(bubbleDayArrayList.get(4));

                // Region tags map to list indexes here: northern 0, eastern 2, Santa Clara valley
                // 4, south and central 3, coast and central 1.
                if (inWhichRegion.equals("northern")) {
                    getAQI(0);
                    getPM(0);
                    bubble_header.setText("North Zone");
                } else if (inWhichRegion.equals("eastern")) {
                    getAQI(2);
                    getPM(2);
                    bubble_header.setText("Eastern Zone");
                } else if (inWhichRegion.equals("santa_clara_valley")) {
                    getAQI(4);
                    getPM(4);
                    bubble_header.setText("Santa Clara Valley");
                } else if (inWhichRegion.equals("south_central_bay")) {
                    getAQI(3);
                    getPM(3);
                    bubble_header.setText("South and Central Bay");
                } else if (inWhichRegion.equals("coast_central_bay")) {
                    getAQI(1);
                    getPM(1);
                    bubble_header.setText("Coast and Central Bay");
                } else {
                    bubble_header.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dataSelection(int selectedPos) {

    }

    @Override
    public void alertPositiveBtn(int alertStatusCode) {
        if (alertStatusCode == AlertEnum.RUN_TIME_PERMISSION.ordinal()) {
            Util.gotoAppSetting(getActivity());
        }
    }

    @Override
    public void alertNegativeBtn(int alertStatusCode) {

    }

    @Override
    public void alertThirdBtn(int alertStatusCode) {

    }

    @Override
    public void onReConnect() {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e("LOCATION CHANGED", location.getLatitude() + ":" + location.getLongitude());
        moveCamera(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        try {
            Log.e("Latitude", "onMapClick: " + latLng.latitude);
            Log.e("Longitude", "onMapClick: " + latLng.longitude);
            // Cleared first so a tap outside every region leaves no stale region for render.
            inWhichRegion = "";
            if (TextUtils.isEmpty(inWhichRegion)) {
                checkWithinBoundaries(latLng.latitude, latLng.longitude, 38.476688872100794, -122.4017906561494, "northern");
            }
            if (TextUtils.isEmpty(inWhichRegion)) {
                checkWithinBoundaries(latLng.latitude, latLng.longitude, 37.86662359791590, -121.92304015159606, "eastern");
            }
            if (TextUtils.isEmpty(inWhichRegion)) {
                checkWithinBoundaries(latLng.latitude, latLng.longitude, 37.16374354801461, -121.74422565847634, "santa_clara_valley");
            }
            if (TextUtils.isEmpty(inWhichRegion)) {
                checkWithinBoundaries(latLng.latitude, latLng.longitude, 37.59116523615665, -121.91801972687244, "south_central_bay");
            }
            if (TextUtils.isEmpty(inWhichRegion)) {
                checkWithinBoundaries(latLng.latitude, latLng.longitude, 37.68827890301755, -122.76678431779146, "coast_central_bay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the distance in metres from the tap to the region centre and compares it with that
     * region's radius: 60 km northern, 30 km eastern, 20 km Santa Clara valley, 50 km south and
     * central, 25 km coast and central. A hit records the region and places the marker at that
     * region's fixed point; a miss removes any marker.
     */
    private void checkWithinBoundaries(double sourceLat, double sourceLon, double destLat, double deslon, String tag) {
        try {
            // distanceBetween writes the distance into element 0; one element is enough because
            // the bearings are not read.
            float[] results = new float[1];
            Location.distanceBetween(sourceLat, sourceLon, destLat, deslon, results);
            float distanceInMeters = results[0];
            boolean isWithinRadius = false;

            if (tag.equals("northern")) {
                if (distanceInMeters < 60000) {
                    isWithinRadius = true;
                } else {
                    isWithinRadius = false;
                }
            } else if (tag.equals("eastern")) {
                if (distanceInMeters < 30000) {
                    isWithinRadius = true;
                } else {
                    isWithinRadius = false;
                }
            } else if (tag.equals("santa_clara_valley")) {
                if (distanceInMeters < 20000) {
                    isWithinRadius = true;
                } else {
                    isWithinRadius = false;
                }
            } else if (tag.equals("south_central_bay")) {
                if (distanceInMeters < 50000) {
                    isWithinRadius = true;
                } else {
                    isWithinRadius = false;
                }
            } else if (tag.equals("coast_central_bay")) {
                if (distanceInMeters < 25000) {
                    isWithinRadius = true;
                } else {
                    isWithinRadius = false;
                }
            }

            // Reset before the branch, so on a miss inWhichRegion is empty and the marker removal
            // below runs; a later region's hit in onMapClick then adds a new marker.
            inWhichRegion = "";
            if (isWithinRadius) {
                if (tag.equals("northern")) {
                    // Set before addMarker because addMarker opens the info window, whose render
                    // reads this field.
                    inWhichRegion = "northern";
                    Log.e("PolylineOptions", "northern Within: ");
                    addMarker(0, 38.52488804140686, -122.52180106937885);
                } else if (tag.equals("eastern")) {
                    inWhichRegion = "eastern";
                    Log.e("PolylineOptions", "eastern Within: ");
                    addMarker(1, 37.755031805060796, -121.86980668455364);
                } else if (tag.equals("santa_clara_valley")) {
                    inWhichRegion = "santa_clara_valley";
                    Log.e("PolylineOptions", "santa_clara_valley Within: ");
                    addMarker(2, 37.118225993060754, -121.73430684953928);
                } else if (tag.equals("south_central_bay")) {
                    inWhichRegion = "south_central_bay";
                    Log.e("PolylineOptions", "south_central_bay Within: ");
                    addMarker(3, 37.509962544991055, -122.04924646764995);
                } else if (tag.equals("coast_central_bay")) {
                    inWhichRegion = "coast_central_bay";
                    Log.e("PolylineOptions", "coast_central_bay Within: ");
                    addMarker(4, 37.71628400767685, -122.47892562299967);
                } else {
                    Log.e("PolylineOptions", "if Outer: ");
                }
            } else {
                if (TextUtils.isEmpty(inWhichRegion)) {
                    for (Marker m : availableMarkers) {
                        m.remove();
                    }
                    availableMarkers.clear();
                }
                Log.e("PolylineOptions", "else Outer: ");
                Log.e("PolylineOptions", "else Outer: " + inWhichRegion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the ordinal is passed to the dialog as the alert code, and alertPositiveBtn compares it
     * back, so the code depends on the constant's position.
     */
    public enum AlertEnum {
        RUN_TIME_PERMISSION
    }
}
