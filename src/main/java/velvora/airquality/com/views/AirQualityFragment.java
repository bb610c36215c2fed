/*
 * Shows a zoomable map with a forecast bubble over it and fills that bubble from an RSS forecast
 * feed. Creating the view starts ReadRSSTask, which fetches and parses the feed off the main
 * thread. onPostExecute then splits the description of each of the first five items into per-day
 * lists of AQI values and pollutant labels, and sets mRSSLoaded. Single taps on the map arrive in
 * onSingleCustomTap and are hit-tested by findLocation against rectangles from dimension
 * resources. The matching region's index selects one entry from every day list for the bubble's
 * five rows. Menu actions either publish status 2 through the shared AirQualityObserver or send a
 * plain-text share intent.
 */
package velvora.airquality.com.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsadex.R;
import com.obsadex.scaleimage.ScaleImageView;
import com.obsadex.scaleimage.ScaleImageViewInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AirQualityFragment extends Fragment implements ScaleImageViewInterface {
    RelativeLayout imageRelativeLayout;
    ScaleImageView mapImageView;
    /**
     * Becomes true only after a successful parse in onPostExecute; until then onSingleCustomTap
     * ignores taps, so the lists are never read while still empty.
     */
    private boolean mRSSLoaded = false;
    TextView day_1, pm_1, aqi_1, day_2, pm_2, aqi_2, day_3, pm_3, aqi_3, day_4, pm_4, aqi_4, day_5, pm_5, aqi_5;
    RelativeLayout bubble;
    private ViewGroup mRootView;
    /**
     * Region index written by findLocation and used as the position inside every per-day list: 0
     * North Counties, 1 Coast and Central Bay, 2 Eastern District, 3 South Central Bay, 4 Santa
     * Clara Valley.
     */
    int area_counter = 0;
    List<String> day = new ArrayList<>();
    /**
     * One list per forecast day 1–5, each getting one entry for every "AQI: " or "Pollutant: "
     * marker in that day's description, in order of appearance; entry k therefore belongs to the
     * k-th region the description names.
     */
    List<String> aqi1 = new ArrayList<>();
    List<String> pm1 = new ArrayList<>();
    List<String> aqi2 = new ArrayList<>();
    List<String> pm2 = new ArrayList<>();
    List<String> aqi3 = new ArrayList<>();
    List<String> pm3 = new ArrayList<>();
    List<String> aqi4 = new ArrayList<>();
    List<String> pm4 = new ArrayList<>();
    List<String> aqi5 = new ArrayList<>();
    List<String> pm5 = new ArrayList<>();

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout attributes are not applied here; the
        // fragment manager attaches the returned view.
        mRootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_air_quality_forecast, null);

        // layout holding the map image
        imageRelativeLayout = (RelativeLayout) mRootView
                .findViewById(R.id.imageRelativeLayout);

        // forecast bubble shown over the map
        bubble = (RelativeLayout) mRootView
                .findViewById(R.id.forcast_bubble);

        RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fragment is passed as the ScaleImageViewInterface, so single taps on the map reach
        // onSingleCustomTap with coordinates relative to this view.
        mapImageView = new ScaleImageView(getActivity(), this);
        mapImageView.setImageResource(R.drawable.map1);
        mapImageView.setLayoutParams(imParams);
        imageRelativeLayout.addView(mapImageView, imParams);

        // Runs again each time the view is created; the day labels and lists are filled only when
        // the task finishes.
        new ReadRSSTask().execute();

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Plain-text ACTION_SEND with subject and body taken from string resources, started by the
     * share menu item.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_title));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_body));
        return shareIntent;
    }

    public static AirQualityFragment newInstance() {
        AirQualityFragment fragment = new AirQualityFragment();
        return fragment;
    }

    /* Tap Event Handling Method */
    public void findLocation(int x, int y) {
        // Rectangles are tested in order and the first one that holds the point wins; the bounds
        // are strict, so a tap exactly on an edge falls through to the next test. Each match sets
        // the header, fills the rows from the lists and only then shows the bubble at that
        // region's anchor. setAQI and setPM can throw IndexOutOfBoundsException when a day list is
        // short; the caller catches it.
        if (x > (int) getResources().getDimension(R.dimen.NCLeftX)
                && x < (int) getResources().getDimension(R.dimen.NCRightX)
                && y > (int) getResources().getDimension(R.dimen.NCTopY)
                && y < (int) getResources().getDimension(R.dimen.NCBottomY)) {
            setBubbleHeaderText("North Counties");
            area_counter = 0;
            setAQI(area_counter);
            setPM(area_counter);
            // Argument order is top first, then left, the reverse of the resource names' X/Y
            // pairing.
            setBubbleLocation((int) getResources().getDimension(R.dimen.NCTop),
                    (int) getResources().getDimension(R.dimen.NCLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.EDLeftX)
                && x < (int) getResources().getDimension(R.dimen.EDRightX)
                && y > (int) getResources().getDimension(R.dimen.EDTopY)
                && y < (int) getResources().getDimension(R.dimen.EDBottomY)) {
            setBubbleHeaderText("Eastern District");
            area_counter = 2;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.EDTop),
                    (int) getResources().getDimension(R.dimen.EDLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.SCVLeftX)
                && x < (int) getResources().getDimension(R.dimen.SCVRightX)
                && y > (int) getResources().getDimension(R.dimen.SCVTopY)
                && y < (int) getResources().getDimension(R.dimen.SCVBottomY)) {
            setBubbleHeaderText("Santa Clara Valley");
            area_counter = 4;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.SCVTop),
                    (int) getResources().getDimension(R.dimen.SCVLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.SCBLeftX)
                && x < (int) getResources().getDimension(R.dimen.SCBRightX)
                && y > (int) getResources().getDimension(R.dimen.SCBTopY)
                && y < (int) getResources().getDimension(R.dimen.SCBBottomY)) {
            setBubbleHeaderText("South Central Bay");
            area_counter = 3;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.SCBTop),
                    (int) getResources().getDimension(R.dimen.SCBLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.CLeftX)
                && x < (int) getResources().getDimension(R.dimen.CRightX)
                && y > (int) getResources().getDimension(R.dimen.CTopY)
                && y < (int) getResources().getDimension(R.dimen.CBottomY)) {
            Log.e("AirQualityFragment", "findLocation: 1");
            setBubbleHeaderText("Coast and Central Bay");
            area_counter = 1;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.CTop),
                    (int) getResources().getDimension(R.dimen.CLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.C2LeftX)
                && x < (int) getResources().getDimension(R.dimen.C2RightX)
                && y > (int) getResources().getDimension(R.dimen.C2TopY)
                && y < (int) getResources().getDimension(R.dimen.C2BottomY)) {
            // Rectangles C2 through C5 extend Coast and Central Bay over more of the map; all
            // reuse the CTop/CLeft anchor, so the bubble lands in one place whichever part was
            // tapped.
            Log.e("AirQualityFragment", "findLocation: 2");
            setBubbleHeaderText("Coast and Central Bay");
            area_counter = 1;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.CTop),
                    (int) getResources().getDimension(R.dimen.CLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.C3LeftX)
                && x < (int) getResources().getDimension(R.dimen.C3RightX)
                && y > (int) getResources().getDimension(R.dimen.C3TopY)
                && y < (int) getResources().getDimension(R.dimen.C3BottomY)) {
            Log.e("AirQualityFragment", "findLocation: 3");
            setBubbleHeaderText("Coast and Central Bay");
            area_counter = 1;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.CTop),
                    (int) getResources().getDimension(R.dimen.CLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.C4LeftX)
                && x < (int) getResources().getDimension(R.dimen.C4RightX)
                && y > (int) getResources().getDimension(R.dimen.C4TopY)
                && y < (int) getResources().getDimension(R.dimen.C4BottomY)) {
            Log.e("AirQualityFragment", "findLocation: 4");
            setBubbleHeaderText("Coast and Central Bay");
            area_counter = 1;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.CTop),
                    (int) getResources().getDimension(R.dimen.CLeft));
        } else if (x > (int) getResources().getDimension(R.dimen.C5LeftX)
                && x < (int) getResources().getDimension(R.dimen.C5RightX)
                && y > (int) getResources().getDimension(R.dimen.C5TopY)
                && y < (int) getResources().getDimension(R.dimen.C5BottomY)) {
            Log.e("AirQualityFragment", "findLocation: 5");
            setBubbleHeaderText("Coast and Central Bay");
            area_counter = 1;
            setAQI(area_counter);
            setPM(area_counter);
            setBubbleLocation((int) getResources().getDimension(R.dimen.CTop),
                    (int) getResources().getDimension(R.dimen.CLeft));
        } else {
            // A tap outside every rectangle hides the bubble rather than leaving an old forecast
            // on screen.
            setBubbleVisibility();
        }
    }

    /* Set Bubble Location Method */
    public void setBubbleLocation(int top, int left) {
        bubble.setVisibility(View.VISIBLE);
        // The cast needs the bubble's parent to be a RelativeLayout. The margins offset the bubble
        // from its parent's top-left corner, and setting the params again makes the new margins
        // take effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
        params.setMargins(left, top, 0, 0);
        bubble.setLayoutParams(params);
    }

    /* Set Bubble Visibility Method */
    public void setBubbleVisibility() {
        bubble.setVisibility(View.GONE);
    }

    /* Set header text Method */
    public void setBubbleHeaderText(String header) {
        // Looked up through the activity's view tree rather than mRootView, so the fragment must
        // be attached and its view added before a tap reaches here.
        TextView bubble_header = (TextView) getActivity().findViewById(R.id.bubble_header);
        bubble_header.setText(header);
    }

    /* Read RSS tag  Method */
    private static String getTagValue(String sTag, Element eElement) {
        // Returns the text of the first child of the first sTag element under eElement. A missing
        // tag, or a tag with no children, gives a NullPointerException here.
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue.getNodeValue();
    }

    /* Read RSS file and store the data */
    private class ReadRSSTask extends AsyncTask<Void, Void, NodeList> {
        @Override
        protected NodeList doInBackground(Void... params) {
            try {
                URL url = new URL("http://www.baaqmd.gov/Feeds/AirForecastRSS.aspx");
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // do not expand entities coming from the remote feed
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                // Select all nodes which name are "channel"
                mainList = doc.getElementsByTagName("channel");

                // Select all nodes which name are "item"
                nodeList = doc.getElementsByTagName("item");

                return nodeList;
            } catch (Exception e) {
                Log.d("xml parsing exception", "" + e);
                return null;
            }
        }

        NodeList mainList;
        NodeList nodeList;

        @Override
        protected void onPostExecute(NodeList tmp) {
            // After the fragment is detached, getActivity() and the views can no longer be used,
            // so the result is dropped.
            if (!isAdded()) {
                // the user has left the fragment: it has no activity and its views aren't shown
                return;
            }
            // Either list being null marks a failed fetch or parse; the user sees a toast and
            // mRSSLoaded stays false.
            if (mainList == null || nodeList == null) {
                //the read was unsuccessful
                Toast.makeText(getActivity(), R.string.rss_fail, Toast.LENGTH_LONG).show();
                return;
            }

            //the read was successful
            mRSSLoaded = true;
            Node fNode;
            Element fstElmnt;

            // The inner loop runs once for each channel. Only items 0–4 are used: item i fills the
            // bubble_day(i+1) label and feeds day i+1's AQI and pollutant lists, and later items
            // are ignored.
            for (int m = 0; m < mainList.getLength(); m++) {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    fNode = nodeList.item(i);
                    fstElmnt = (Element) fNode;
                    if (i == 0) {
                        day_1 = (TextView) mRootView.findViewById(R.id.bubble_day1);
                        String temp = getTagValue("description", fstElmnt);
                        String temp2 = getDay(temp);
                        getAQI(temp, 1);
                        getPM(temp, 1);
                        day_1.setText(temp2);
                    } else if (i == 1) {
                        day_2 = (TextView) mRootView.findViewById(R.id.bubble_day2);
                        String temp = getTagValue("description", fstElmnt);
                        String temp2 = getDay(temp);
                        getAQI(temp, 2);
                        getPM(temp, 2);
                        day_2.setText(temp2);
                    } else if (i == 2) {
                        day_3 = (TextView) mRootView.findViewById(R.id.bubble_day3);
                        String temp = getTagValue("description", fstElmnt);
                        String temp2 = getDay(temp);
                        getAQI(temp, 3);
                        getPM(temp, 3);
                        day_3.setText(temp2);
                    } else if (i == 3) {
                        day_4 = (TextView) mRootView.findViewById(R.id.bubble_day4);
                        String temp = getTagValue("description", fstElmnt);
                        String temp2 = getDay(temp);
                        getAQI(temp, 4);
                        getPM(temp, 4);
                        day_4.setText(temp2);
                    } else if (i == 4) {
                        day_5 = (TextView) mRootView.findViewById(R.id.bubble_day5);
                        String temp = getTagValue("description", fstElmnt);
                        String temp2 = getDay(temp);
                        getAQI(temp, 5);
                        getPM(temp, 5);
                        day_5.setText(temp2);
                    }
                }
            }
        }
    }

    //Read the date of one RSS item tag
    String getDay(String str) {
        // Takes the first three characters after the prefix, e.g. "...for Tuesday, ..." gives
        // "Tue". If the prefix is absent, indexOf returns -1, so reading starts one character
        // before prefix.length(). Fewer than three remaining characters throws
        // StringIndexOutOfBoundsException.
        String prefix = "BAAQMD Air Quality Forecast for ";
        return str.substring(str.indexOf(prefix) + prefix.length()).substring(0, 3);
    }

    //Read the AQI info from one RSS item tag
    void getAQI(String str, int day) {
        // Token 0 is the text before the first marker and is skipped. Example: "AQI: 45,
        // Pollutant: ..." gives "45", and "AQI: Moderate, ..." gives "Mo". A non-numeric value
        // shorter than two characters throws. A day outside 1–5 stores nothing.
        String[] tokens = str.split("AQI: ");
        for (int i = 1; i < tokens.length; i++) {
            // a number is kept whole, up to its comma; a word by its first two letters
            String temp = tokens[i].split(",")[0];
            if (!temp.matches("\\d+"))
                temp = temp.substring(0, 2);
            if (day == 1)
                aqi1.add(temp);
            else if (day == 2)
                aqi2.add(temp);
            else if (day == 3)
                aqi3.add(temp);
            else if (day == 4)
                aqi4.add(temp);
            else if (day == 5)
                aqi5.add(temp);
        }
    }

    //Read the Pollutant info from one RSS item tag
    void getPM(String str, int day) {
        // Token 0 is skipped. A value starting with "PM" keeps its first six characters whatever
        // the sixth is, and a shorter one is kept whole. Every other value is stored as "ozone",
        // replacing the two-character substring taken above.
        String[] tokens = str.split("Pollutant: ");
        for (int i = 1; i < tokens.length; i++) {
            int x;
            if (tokens[i].startsWith("PM"))
                x = 6;
            else
                x = 2;
            String temp;
            if (tokens[i].length() >= x)
                temp = tokens[i].substring(0, x);
            else
                temp = tokens[i];
            if (x == 2)
                temp = "ozone";
            if (day == 1)
                pm1.add(temp);
            else if (day == 2)
                pm2.add(temp);
            else if (day == 3)
                pm3.add(temp);
            else if (day == 4)
                pm4.add(temp);
            else if (day == 5)
                pm5.add(temp);
        }
    }

    //Set the content of AQI data bord
    void setAQI(int location) {
        // The pollutant views are fetched here too, because setColor colours the AQI and pollutant
        // view of the same day row together. Rows are filled day by day, so if a later day's list
        // is short the exception arrives after earlier rows have already changed.
        aqi_1 = (TextView) mRootView.findViewById(R.id.bubble_AQI1);
        aqi_2 = (TextView) mRootView.findViewById(R.id.bubble_AQI2);
        aqi_3 = (TextView) mRootView.findViewById(R.id.bubble_AQI3);
        aqi_4 = (TextView) mRootView.findViewById(R.id.bubble_AQI4);
        aqi_5 = (TextView) mRootView.findViewById(R.id.bubble_AQI5);

        pm_1 = (TextView) mRootView.findViewById(R.id.bubble_PM1);
        pm_2 = (TextView) mRootView.findViewById(R.id.bubble_PM2);
        pm_3 = (TextView) mRootView.findViewById(R.id.bubble_PM3);
        pm_4 = (TextView) mRootView.findViewById(R.id.bubble_PM4);
        pm_5 = (TextView) mRootView.findViewById(R.id.bubble_PM5);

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

    }

    //Set the content of Pollutant data bord
    void setPM(int location) {
        // Uses the same region index as setAQI but only sets text; the row colour comes from
        // setAQI.
        pm_1 = (TextView) mRootView.findViewById(R.id.bubble_PM1);
        pm_2 = (TextView) mRootView.findViewById(R.id.bubble_PM2);
        pm_3 = (TextView) mRootView.findViewById(R.id.bubble_PM3);
        pm_4 = (TextView) mRootView.findViewById(R.id.bubble_PM4);
        pm_5 = (TextView) mRootView.findViewById(R.id.bubble_PM5);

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

    //Set the color according to AQI data
    void setColor(String number, TextView tv, TextView tv2) {
        // Word labels are mapped to a number inside their band: "Go" 25 falls in 1–50 (green),
        // "Mo" 55 in 51–100 (yellow), "Un" 105 and "Ve" 205 above 100 (orange). Digit strings are
        // parsed directly, e.g. "87" is yellow.
        int color;
        if (number.equals("Mo")) {
            color = 55;
        } else if (number.equals("Un")) {
            color = 105;
        } else if (number.equals("Go")) {
            color = 25;
        } else if (number.equals("Ve")) {
            color = 205;
        } else // any other word has no band, and leaves the colours as they are
            color = number.matches("\\d+") ? Integer.parseInt(number) : 0;

        // A value of 0, whether parsed from "0" or given to an unknown word, matches no branch, so
        // the two views keep the colour from the previous tap.
        if ((color < 51 && color > 0) || number == "Go") {
            tv.setTextColor(Color.rgb(0, 152, 102));
            tv2.setTextColor(Color.rgb(0, 152, 102));
        } else if ((color >= 51 && color <= 100) || number == "Mo") {
            tv.setTextColor(Color.rgb(255, 222, 51));
            tv2.setTextColor(Color.rgb(255, 222, 51));
        } else if (color > 100) {
            tv.setTextColor(Color.rgb(255, 153, 51));
            tv2.setTextColor(Color.rgb(255, 153, 51));
        }

    }

    @Override
    public void onSingleCustomTap(MotionEvent event) {
        // Taps before the feed has loaded are dropped. Event coordinates are truncated to int
        // pixels so they can be compared with the truncated dimension bounds.
        if (mRSSLoaded) {
            int temp_x = (int) event.getX();
            int temp_y = (int) event.getY();
            try {
                findLocation(temp_x,temp_y);
            } catch (IndexOutOfBoundsException noForecast) {
                // the feed holds no forecast for this region and day
                setBubbleVisibility();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_index has an action view, whose clicks go to its own listener rather than to
        // onOptionsItemSelected, so both paths publish the same status 2.
        inflater.inflate(R.menu.menu_forecast, menu);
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
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Both handled items still return the superclass result instead of true.
        int itemId = menuitem.getItemId();
        switch (itemId) // tells the switch which menu item was selected
        {
            case R.id.menu_index:
                AirQualityObserver.getInstance().updateValue(2);
                break;

            case R.id.menu_share:
                startActivity(createShareIntent());
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(menuitem);
    }
}
