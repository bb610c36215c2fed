/*
 * Draws a fixed set of region outlines on a Google Maps view. Each region is a closed polygon with
 * a black 3-pixel border and a fill colour the caller picks; one region can also be drawn as an
 * open black polyline with no fill. Every drawing method builds its own list of hard-coded
 * latitude/longitude pairs, wraps it in PolygonOptions or PolylineOptions and adds it to the
 * GoogleMap it is given, which then holds the shape. The class keeps no drawing state.
 * Neighbouring outlines repeat close copies of each other's boundary points, so the regions meet
 * along shared edges when all of them are drawn.
 */
package velvora.airquality.com.views.googlemap;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The only field is the shared instance. The drawing methods depend only on their arguments, so
 * any instance draws the same shapes; getInstance just gives callers one common object to use.
 */
public class MapUtils {

    /**
     * Stays null until the first getInstance call. After that it is never reassigned or cleared,
     * so the same object is returned for as long as the class stays loaded.
     */
    private static MapUtils mInstance = null;

    /**
     * Creates the instance lazily on the first call. Every later call returns that same object,
     * because the field is assigned only while it is null.
     */
    public static MapUtils getInstance() {

        if (mInstance == null) {
            mInstance = new MapUtils();
        }
        return mInstance;
    }

    /**
     * Adds one filled polygon of 41 vertices to googleMap. mapFillColor must be a colour resource
     * ID, not a packed ARGB value: it is resolved through ContextCompat.getColor, which throws
     * Resources.NotFoundException for an ID with no colour resource. As the Maps SDK requires,
     * googleMap must be used on the main thread. The Polygon that addPolygon returns is dropped,
     * so this shape can be removed only by clearing the whole map. Calling the method twice stacks
     * two identical polygons, which doubles a translucent fill.
     */
    public void drawTopRightPolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // The list is built again on every call; nothing is cached between calls, so each call
        // costs 41 LatLng allocations.
        List<LatLng> latLngs = new ArrayList<>();
        // Each pair is latitude then longitude in degrees, the order LatLng expects. Edges join
        // each point to the next in list order, so moving a line here changes the shape, not just
        // the data.
        latLngs.add(new LatLng(38.73197475306821, -122.81669486314058));
        latLngs.add(new LatLng(38.75100855632096, -122.7857907861471));
        latLngs.add(new LatLng(38.77690570427508, -122.80510537326336));
        latLngs.add(new LatLng(38.80225402829923, -122.76724431663752));
        latLngs.add(new LatLng(38.84068449776375, -122.76683930307628));
        latLngs.add(new LatLng(38.80045080514769, -122.50417023897171));
        latLngs.add(new LatLng(38.98040865737037, -122.29649987071753));
        latLngs.add(new LatLng(38.95493458998516, -122.20521356910469));
        latLngs.add(new LatLng(39.0454974399076, -122.19927918165921));
        latLngs.add(new LatLng(39.00206678724211, -122.11177747696638));
        latLngs.add(new LatLng(38.98553707247309, -122.03946713358164));
        latLngs.add(new LatLng(38.76862246378357, -121.94892145693302));
        latLngs.add(new LatLng(38.66587648270356, -122.03094005584718));
        latLngs.add(new LatLng(38.71771803101498, -121.98081560432912));
        latLngs.add(new LatLng(38.69915128025968, -121.95331424474716));
        latLngs.add(new LatLng(38.66320967358032, -121.97927065193652));
        latLngs.add(new LatLng(38.53833669783342, -121.983947083354));
        latLngs.add(new LatLng(38.45255500750011, -121.94267358630894));
        latLngs.add(new LatLng(38.41392986077798, -121.9663417339325));
        latLngs.add(new LatLng(38.360754972205605, -121.96606144309044));
        // These four vertices lie within a few thousandths of a degree of the first four vertices
        // of the three-argument drawMiddleTopPolyLine, so the two regions meet along this stretch.
        // If these coordinates change, that method's matching points need the same change.
        latLngs.add(new LatLng(38.33512856570641, -122.09229055792092));
        latLngs.add(new LatLng(38.241534741288135, -122.11882330477238));
        latLngs.add(new LatLng(38.15723840348111, -122.1734495088458));
        latLngs.add(new LatLng(38.12833657711911, -122.14166700839995));
        // From here to the end, the path closely follows the first thirteen vertices of
        // drawTopMiddlePolyLine, with a few extra points in between. The coordinates are near
        // copies, not exact ones, so the two black borders run side by side instead of merging
        // into one line.
        latLngs.add(new LatLng(38.1439606005574, -122.36513759940864));
        latLngs.add(new LatLng(38.22185932046041, -122.34331481158732));
        latLngs.add(new LatLng(38.25549219136255, -122.39823639392854));
        latLngs.add(new LatLng(38.31613798521757, -122.41499215364458));
        latLngs.add(new LatLng(38.34680671759374, -122.46805194765328));
        latLngs.add(new LatLng(38.370164733295425, -122.52576638013124));
        latLngs.add(new LatLng(38.42196366199892, -122.55834683775903));
        latLngs.add(new LatLng(38.460606039534476, -122.58627332746984));
        latLngs.add(new LatLng(38.51743862245451, -122.58068796247244));
        latLngs.add(new LatLng(38.53928525027, -122.57417187094687));
        latLngs.add(new LatLng(38.56549255243129, -122.63467881828545));
        latLngs.add(new LatLng(38.62806041209516, -122.67749894410373));
        latLngs.add(new LatLng(38.65641605274631, -122.71659582853317));
        latLngs.add(new LatLng(38.662231341839, -122.73986767977476));
        latLngs.add(new LatLng(38.682580611616935, -122.75941595435144));
        latLngs.add(new LatLng(38.699291793039585, -122.78920389711858));
        // The last vertex sits next to the first (38.7235 vs 38.7320 latitude), so the closing
        // edge that the map adds from here back to the start is short.
        latLngs.add(new LatLng(38.72347000861545, -122.82164186239244));

        // PolygonOptions is a builder. Nothing appears on the map until addPolygon is called with
        // it below.
        PolygonOptions polygonOptions = new PolygonOptions();
        // addAll appends the points in list order. A Maps polygon closes itself from the last
        // point back to the first, so the first point does not need to be repeated at the end.
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // Stroke width is in screen pixels, so the border stays 3 pixels wide at every zoom level.
        polygonOptions.strokeWidth(3);
        // The resource resolves to a full ARGB int. For example, a colour resource of #80FF0000
        // gives 0x80FF0000, a half-transparent red through which the base map stays visible. A
        // fully opaque resource hides the map under the region.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Adds a 35-vertex filled polygon with the same black 3-pixel border and resource-based fill
     * as drawTopRightPolyLine. The same preconditions apply: mapFillColor is a colour resource ID
     * and the call runs on the main thread. The returned Polygon is dropped, so repeated calls add
     * more copies.
     */
    public void drawTopMiddlePolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // This is a fresh list local to the call, so two calls never share vertices.
        List<LatLng> latLngs = new ArrayList<>();
        // The first thirteen vertices trace the border that drawTopRightPolyLine also follows near
        // its end. The points are close but not identical, so small slivers of overlap or gap can
        // show between the two fills.
        latLngs.add(new LatLng(38.15967697465621, -122.36683711409569));
        latLngs.add(new LatLng(38.22747742409975, -122.34660923480988));
        latLngs.add(new LatLng(38.2585888026373, -122.40201663225888));
        latLngs.add(new LatLng(38.31524700147366, -122.40377549082042));
        latLngs.add(new LatLng(38.377711636776496, -122.52204682677983));
        latLngs.add(new LatLng(38.46461034837967, -122.5880080461502));
        latLngs.add(new LatLng(38.546585040188425, -122.56690040230751));
        latLngs.add(new LatLng(38.5702087578699, -122.63490211218596));
        latLngs.add(new LatLng(38.63349955416077, -122.67711706459522));
        latLngs.add(new LatLng(38.65550072743004, -122.71053772419691));
        latLngs.add(new LatLng(38.663062021479185, -122.73956056684256));
        latLngs.add(new LatLng(38.682305278065456, -122.75715015828611));
        latLngs.add(new LatLng(38.72077653251549, -122.81871423125266));
        // Here the outline leaves the shared border and heads west, out to about -123.06
        // longitude, before turning back south and east.
        latLngs.add(new LatLng(38.71236664651163, -122.9058139398694));
        latLngs.add(new LatLng(38.68402321648279, -123.00809897482395));
        latLngs.add(new LatLng(38.64019792945889, -123.0056243017316));
        latLngs.add(new LatLng(38.61247091305624, -123.01964722573757));
        latLngs.add(new LatLng(38.58924921214678, -122.98830192536114));
        latLngs.add(new LatLng(38.584732914300645, -123.02129711955786));
        latLngs.add(new LatLng(38.55052977037581, -123.02707124501468));
        latLngs.add(new LatLng(38.54730220844138, -123.04851818829775));
        latLngs.add(new LatLng(38.542137912906824, -123.06336589157581));
        // From this point to the end, the vertices nearly match the first ten of
        // drawTopLeftPolyLine in reverse order. This makes the shared border between those two
        // regions; for example, 38.4943,-123.0452 here pairs with 38.4936,-123.0455 there.
        latLngs.add(new LatLng(38.49434968244833, -123.0452187359333));
        latLngs.add(new LatLng(38.492529318415784, -122.92900130152702));
        latLngs.add(new LatLng(38.38457655339789, -122.79245004057886));
        latLngs.add(new LatLng(38.381782568899965, -122.6950828358531));
        latLngs.add(new LatLng(38.33519957279075, -122.66777258366346));
        latLngs.add(new LatLng(38.315625809009134, -122.62383867055178));
        latLngs.add(new LatLng(38.28951897256254, -122.60365270078181));
        latLngs.add(new LatLng(38.24194368958337, -122.55140695720911));
        latLngs.add(new LatLng(38.219544261613514, -122.50034842640162));
        latLngs.add(new LatLng(38.19900552467072, -122.49322414398195));
        latLngs.add(new LatLng(38.166233294950224, -122.45274659246205));
        latLngs.add(new LatLng(38.16436512929459, -122.39575132727624));
        // The closing edge the map adds runs from here back to the first vertex, about 0.011
        // degrees of latitude away.
        latLngs.add(new LatLng(38.14848286557633, -122.3613164573908));

        // This is built the same way as the other polygons, so a styling change has to be made in
        // each draw method separately.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // The 3-pixel width matches the other outlines, so shared borders look uniform.
        polygonOptions.strokeWidth(3);
        // Only this fill colour comes from the caller. The stroke is fixed to black regardless of
        // mapFillColor.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Adds the largest polygon, with 146 vertices and the shared black 3-pixel border and
     * resource-based fill. Rendering cost grows with vertex count, so this shape is the heaviest
     * one to draw. mapFillColor must name a colour resource, the call must run on the main thread,
     * and the returned Polygon is dropped.
     */
    public void drawTopLeftPolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // The list is refilled on every call; with 146 entries it still holds only small LatLng
        // objects.
        List<LatLng> latLngs = new ArrayList<>();
        // These first ten vertices pair with the last vertices of drawTopMiddlePolyLine, which
        // lists them in reverse order along the shared border.
        latLngs.add(new LatLng(38.171807983597745, -122.45834302157164));
        latLngs.add(new LatLng(38.20220439730245, -122.51118522137402));
        latLngs.add(new LatLng(38.224879928187626, -122.50102333724499));
        latLngs.add(new LatLng(38.25176802691335, -122.55763605237009));
        latLngs.add(new LatLng(38.32397038437391, -122.62916252017021));
        latLngs.add(new LatLng(38.33599984411892, -122.67367511987686));
        latLngs.add(new LatLng(38.382333962968744, -122.6964732259512));
        latLngs.add(new LatLng(38.38481754954443, -122.79262404888867));
        latLngs.add(new LatLng(38.494265711067214, -122.92316649109125));
        latLngs.add(new LatLng(38.493624638828635, -123.04549500346185));
        // From here the vertices step by only a few thousandths of a degree, tracing a much more
        // detailed edge than the earlier points.
        latLngs.add(new LatLng(38.489703556283764, -123.05380582809447));
        latLngs.add(new LatLng(38.48186101351044, -123.06682292371988));
        latLngs.add(new LatLng(38.47386065144673, -123.06712333112955));
        latLngs.add(new LatLng(38.471978084280764, -123.06752398610114));
        latLngs.add(new LatLng(38.46358415549128, -123.06972675025463));
        latLngs.add(new LatLng(38.4595432970205, -123.07895421981812));
        latLngs.add(new LatLng(38.44915579237685, -123.09550646692514));
        latLngs.add(new LatLng(38.43960767336126, -123.10371872037649));
        latLngs.add(new LatLng(38.426468903453916, -123.0967627465725));
        latLngs.add(new LatLng(38.41310549384899, -123.09328056871892));
        latLngs.add(new LatLng(38.40541751732274, -123.08885794132948));
        latLngs.add(new LatLng(38.39552385368615, -123.09271797537804));
        latLngs.add(new LatLng(38.393365166109284, -123.08535195887089));
        latLngs.add(new LatLng(38.386045119415996, -123.08101985603572));
        latLngs.add(new LatLng(38.38134944039222, -123.08046296238899));
        latLngs.add(new LatLng(38.37551062552067, -123.07751286774874));
        latLngs.add(new LatLng(38.36953543865543, -123.07069603353739));
        latLngs.add(new LatLng(38.36078730844222, -123.06596562266351));
        latLngs.add(new LatLng(38.35145652197983, -123.05893152952196));
        latLngs.add(new LatLng(38.34570969465965, -123.05098380893469));
        latLngs.add(new LatLng(38.32977206404332, -123.03991734981538));
        latLngs.add(new LatLng(38.31128018898162, -123.02240185439587));
        latLngs.add(new LatLng(38.301558094912295, -123.00639610737564));
        latLngs.add(new LatLng(38.28471939682172, -122.99190044403076));
        latLngs.add(new LatLng(38.271672779090565, -122.98223644495012));
        latLngs.add(new LatLng(38.26336904576299, -122.97257278114559));
        latLngs.add(new LatLng(38.24604673825697, -122.96200286597013));
        latLngs.add(new LatLng(38.23061947476467, -122.96774078160524));
        latLngs.add(new LatLng(38.23607889292681, -122.95505695044994));
        latLngs.add(new LatLng(38.21969967235327, -122.94901695102453));
        latLngs.add(new LatLng(38.21233968754799, -122.94992320239544));
        latLngs.add(new LatLng(38.21649656358394, -122.9377533495426));
        latLngs.add(new LatLng(38.21199379736488, -122.93044533580543));
        latLngs.add(new LatLng(38.21976631448407, -122.92165338993073));
        latLngs.add(new LatLng(38.21231808592436, -122.92399462312461));
        latLngs.add(new LatLng(38.203793900964754, -122.9208527505398));
        latLngs.add(new LatLng(38.19525106354208, -122.91758481413126));
        latLngs.add(new LatLng(38.1906518549522, -122.91526772081853));
        latLngs.add(new LatLng(38.18553082913445, -122.9094010591507));
        latLngs.add(new LatLng(38.179916076150896, -122.90585920214654));
        latLngs.add(new LatLng(38.172386278111, -122.90219295769928));
        latLngs.add(new LatLng(38.165852917423344, -122.8979480266571));
        latLngs.add(new LatLng(38.16018761431497, -122.89259500801563));
        // Through here the path runs south-east in small steps. From two vertices further on, it
        // turns back north-west close beside these points, so the outline folds into a narrow
        // strip instead of enclosing a wide area.
        latLngs.add(new LatLng(38.15260067516998, -122.88741733878851));
        latLngs.add(new LatLng(38.14559013539083, -122.88009189069271));
        latLngs.add(new LatLng(38.13855624354773, -122.87010300904514));
        latLngs.add(new LatLng(38.12694165256093, -122.85725992172956));
        latLngs.add(new LatLng(38.11604982768587, -122.85191930830479));
        latLngs.add(new LatLng(38.10850578428999, -122.84467097371818));
        latLngs.add(new LatLng(38.10778426089206, -122.83806670457123));
        latLngs.add(new LatLng(38.10243579598071, -122.8371959924698));
        latLngs.add(new LatLng(38.09501805420786, -122.82742336392404));
        latLngs.add(new LatLng(38.087746807343926, -122.82504491508007));
        // The path reverses here. Its longitude goes from -122.8250 back to -122.8352 and keeps
        // moving away along a line a few thousandths of a degree from the previous run.
        latLngs.add(new LatLng(38.0874301449428, -122.83522926270963));
        latLngs.add(new LatLng(38.0921791453263, -122.84447584301233));
        latLngs.add(new LatLng(38.10262575458015, -122.85506218671797));
        latLngs.add(new LatLng(38.11043341714927, -122.86551475524902));
        latLngs.add(new LatLng(38.12319824908015, -122.87556532770397));
        latLngs.add(new LatLng(38.12657372984316, -122.88387380540371));
        latLngs.add(new LatLng(38.12804409089226, -122.88668308407068));
        latLngs.add(new LatLng(38.13848557157802, -122.8978055343032));
        latLngs.add(new LatLng(38.148398228941815, -122.90330003947018));
        latLngs.add(new LatLng(38.14924195424164, -122.90852598845959));
        latLngs.add(new LatLng(38.1634011086215, -122.91593592613934));
        latLngs.add(new LatLng(38.179318865511846, -122.92933657765387));
        latLngs.add(new LatLng(38.190732226336344, -122.93500341475011));
        latLngs.add(new LatLng(38.19452618177921, -122.94907428324223));
        latLngs.add(new LatLng(38.20369378407211, -122.9508163779974));
        latLngs.add(new LatLng(38.21327908853904, -122.96247091144325));
        latLngs.add(new LatLng(38.22592030728602, -122.9723873734474));
        latLngs.add(new LatLng(38.23245091426773, -122.98230383545159));
        latLngs.add(new LatLng(38.23929693969682, -122.9875301197171));
        latLngs.add(new LatLng(38.23845425708966, -122.99557071179152));
        latLngs.add(new LatLng(38.23097633781965, -122.99021031707524));
        latLngs.add(new LatLng(38.22476166643184, -122.98350982367992));
        latLngs.add(new LatLng(38.22107464782732, -122.97935575246811));
        latLngs.add(new LatLng(38.21517524013816, -122.97962363809347));
        latLngs.add(new LatLng(38.2069575238531, -122.9723873734474));
        latLngs.add(new LatLng(38.197684937633014, -122.96434711664915));
        latLngs.add(new LatLng(38.188832539305466, -122.9638110101223));
        latLngs.add(new LatLng(38.1831413506807, -122.96528521925211));
        latLngs.add(new LatLng(38.17479798561082, -122.95121803879736));
        latLngs.add(new LatLng(38.16689176777889, -122.95094981789589));
        latLngs.add(new LatLng(38.151709531068725, -122.94625964015721));
        latLngs.add(new LatLng(38.13753122958292, -122.94961005449294));
        latLngs.add(new LatLng(38.12529640382108, -122.95322835445405));
        latLngs.add(new LatLng(38.10233263770102, -122.96297281980516));
        latLngs.add(new LatLng(38.08597585525121, -122.97047697007656));
        latLngs.add(new LatLng(38.067504308299846, -122.9765072464943));
        latLngs.add(new LatLng(38.055949170445, -122.98508059233427));
        // This stretch dips below 38 degrees latitude, to about 37.99, making it the southern part
        // of this outline.
        latLngs.add(new LatLng(38.00089461803391, -123.01283072680235));
        latLngs.add(new LatLng(37.992407031323935, -123.02340164780617));
        latLngs.add(new LatLng(37.992824775465486, -123.01277339458466));
        latLngs.add(new LatLng(37.99368007341128, -123.00349865108728));
        latLngs.add(new LatLng(37.99094292634051, -122.9853531718254));
        latLngs.add(new LatLng(37.992268311206196, -122.97410499304533));
        latLngs.add(new LatLng(37.98911810488696, -122.96703938394785));
        latLngs.add(new LatLng(37.98781803063798, -122.9614382609725));
        latLngs.add(new LatLng(37.99546329924287, -122.96962201595306));
        latLngs.add(new LatLng(38.00096568725352, -122.97911837697028));
        latLngs.add(new LatLng(38.01221700461035, -122.97706782817842));
        latLngs.add(new LatLng(38.02293624715114, -122.96144161373377));
        latLngs.add(new LatLng(38.02975758328379, -122.94373836368324));
        latLngs.add(new LatLng(38.03124468123116, -122.93120775371791));
        latLngs.add(new LatLng(38.02074587935421, -122.86008395254612));
        latLngs.add(new LatLng(37.99071119291473, -122.81092308461665));
        latLngs.add(new LatLng(37.95292330966937, -122.78125148266554));
        latLngs.add(new LatLng(37.93246821625413, -122.73977916687726));
        latLngs.add(new LatLng(37.90594284260552, -122.7224437147379));
        latLngs.add(new LatLng(37.90444870725502, -122.67940632998943));
        latLngs.add(new LatLng(37.936511194023204, -122.68877059221266));
        latLngs.add(new LatLng(37.902479142899665, -122.64407191425563));
        // From here the path moves back north-east towards its starting area. The map adds the
        // final edge from the last vertex to the first automatically.
        latLngs.add(new LatLng(37.87145439690367, -122.59270593523978));
        latLngs.add(new LatLng(37.84532826002239, -122.55104821175338));
        latLngs.add(new LatLng(37.821526696364934, -122.52086967229845));
        latLngs.add(new LatLng(37.82749071720331, -122.46978633105755));
        latLngs.add(new LatLng(37.872492135699304, -122.49372638761996));
        latLngs.add(new LatLng(37.884035431594995, -122.49510537832975));
        latLngs.add(new LatLng(37.89023518045012, -122.4729100987315));
        latLngs.add(new LatLng(37.88173374450835, -122.43242517113686));
        latLngs.add(new LatLng(37.89667172967077, -122.44635555893184));
        latLngs.add(new LatLng(37.9082620255381, -122.47290439903735));
        latLngs.add(new LatLng(37.91590552648696, -122.47071806341411));
        latLngs.add(new LatLng(37.932423260708845, -122.50039033591746));
        latLngs.add(new LatLng(37.94080382137636, -122.50288914889096));
        latLngs.add(new LatLng(37.9388320573762, -122.47634030878545));
        latLngs.add(new LatLng(37.960519080382795, -122.4847735092044));
        latLngs.add(new LatLng(37.97111399116186, -122.47259225696325));
        latLngs.add(new LatLng(37.9841705652092, -122.44822975248098));
        latLngs.add(new LatLng(37.99635397115121, -122.45228726416826));
        latLngs.add(new LatLng(38.01260716371773, -122.4841458722949));
        latLngs.add(new LatLng(38.065282277663, -122.48851854354145));
        latLngs.add(new LatLng(38.10583598021122, -122.48601470142601));
        latLngs.add(new LatLng(38.135094555109724, -122.46290143579245));
        latLngs.add(new LatLng(38.1621299631625, -122.45228189975022));
        // The last vertex lies about 0.01 degrees from the first, so the automatic closing edge
        // stays short.
        latLngs.add(new LatLng(38.166798717335716, -122.4488463252783));

        // As in the other draw methods, the options are not reused between calls. Each call makes
        // a separate polygon on the map.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // The stroke width is a plain pixel count; it does not scale with the screen's density.
        polygonOptions.strokeWidth(3);
        // getColor reads the colour from the given context's resources, so a resource that changes
        // with theme or configuration gives the fill for the current one.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Adds a 30-vertex filled polygon with the shared black border and resource-based fill. Its
     * middle vertices meet drawBottomBottomPolyLine, and the rest form a long closed outline that
     * returns close to its start. The preconditions of the other draw methods apply: mapFillColor
     * is a colour resource ID, the call runs on the main thread, and each call adds another
     * polygon.
     */
    public void drawBottomLeftPolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // The list is local and rebuilt on each call.
        List<LatLng> latLngs = new ArrayList<>();
        // The outline starts near 37.80 latitude. Its second vertex lies slightly north of the
        // first, and the path then heads south through most of the list.
        latLngs.add(new LatLng(37.801058919766085, -122.47489225119352));
        latLngs.add(new LatLng(37.82537661700285, -122.47484564781189));
        latLngs.add(new LatLng(37.78071769959433, -122.49775473028421));
        latLngs.add(new LatLng(37.655025757337164, -122.47582096606494));
        latLngs.add(new LatLng(37.55069948212387, -122.50214148312807));
        latLngs.add(new LatLng(37.498481630811554, -122.4872263893485));
        latLngs.add(new LatLng(37.4511056978139, -122.43019893765451));
        latLngs.add(new LatLng(37.39089698317125, -122.41002336144447));
        latLngs.add(new LatLng(37.34903611092767, -122.38107092678547));
        latLngs.add(new LatLng(37.23938999905291, -122.40388177335264));
        latLngs.add(new LatLng(37.19022075041197, -122.38897070288657));
        latLngs.add(new LatLng(37.15874353693111, -122.34159383922814));
        latLngs.add(new LatLng(37.09504965411051, -122.26351004093884));
        latLngs.add(new LatLng(37.00765322295668, -122.17337206006052));
        latLngs.add(new LatLng(36.961370801614294, -122.04791139811279));
        latLngs.add(new LatLng(36.98876206851506, -121.99960146099328));
        latLngs.add(new LatLng(37.063945905795244, -121.98670640587805));
        latLngs.add(new LatLng(37.16781695119212, -121.97038013488056));
        // This vertex and the next few lie close to the first and last points of
        // drawBottomBottomPolyLine, where the two areas meet.
        latLngs.add(new LatLng(37.247065103531604, -121.95879500359297));
        // Besides the area the comment above describes, this vertex and the next lie within about
        // 0.004 degrees of the last few vertices of drawBottomBottomPolyLine, so the border stays
        // shared for a short stretch.
        latLngs.add(new LatLng(37.30829139157962, -122.05393698066474));
        latLngs.add(new LatLng(37.41093891109771, -122.063013240695));
        // From here the outline leaves the other area and heads north-west back towards its
        // starting latitude.
        latLngs.add(new LatLng(37.51606201821525, -122.22847536206244));
        latLngs.add(new LatLng(37.58810601382767, -122.2391200438142));
        latLngs.add(new LatLng(37.57370299901516, -122.34059002250433));
        latLngs.add(new LatLng(37.70792857365624, -122.36979927867651));
        latLngs.add(new LatLng(37.76781742723308, -122.38760646432637));
        latLngs.add(new LatLng(37.82480193567869, -122.40436222404242));
        latLngs.add(new LatLng(37.826126609124145, -122.4596556276083));
        latLngs.add(new LatLng(37.80491467607515, -122.46934611350298));
        // This ends about 0.001 degrees from the first vertex, so the closing edge the map adds is
        // nearly zero length.
        latLngs.add(new LatLng(37.801950092871095, -122.47322358191013));


        // The builder is filled from the list in order. Extra blank lines above do not affect
        // which points are added.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // This border width is shared with every other outline in the class.
        polygonOptions.strokeWidth(3);
        // An ID that is not a colour resource fails here, before anything is added to the map.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Adds a 41-vertex filled polygon with the shared black border and resource-based fill. Its
     * first and last vertices meet drawBottomLeftPolyLine, and a middle run of vertices meets
     * drawMiddleBottomPolyLine. Together these make borders with both neighbours. mapFillColor is
     * a colour resource ID, the call must run on the main thread, and the dropped Polygon means
     * repeated calls stack shapes.
     */
    public void drawBottomBottomPolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // The list is new for each call, so nothing is shared with other methods even where
        // coordinates nearly repeat.
        List<LatLng> latLngs = new ArrayList<>();
        // This starts within about 0.0015 degrees of a vertex near the middle of
        // drawBottomLeftPolyLine, where the two outlines meet.
        latLngs.add(new LatLng(37.16757489362061, -121.97179399430752));
        latLngs.add(new LatLng(37.158353686225844, -121.9623640179634));
        latLngs.add(new LatLng(37.119703335423615, -121.91587362438439));
        latLngs.add(new LatLng(37.11186662207355, -121.85694213956594));
        latLngs.add(new LatLng(37.06901049973558, -121.83075070381166));
        latLngs.add(new LatLng(37.06064548448852, -121.76658086478709));
        latLngs.add(new LatLng(37.022468314908224, -121.76199730485678));
        latLngs.add(new LatLng(36.977468245905705, -121.72598361968993));
        latLngs.add(new LatLng(36.96281128304693, -121.70241102576256));
        latLngs.add(new LatLng(36.94283660570268, -121.68659806251524));
        latLngs.add(new LatLng(36.93707622103069, -121.6440364345908));
        latLngs.add(new LatLng(36.94545484277522, -121.59820083528759));
        latLngs.add(new LatLng(36.93183908109711, -121.56938988715409));
        latLngs.add(new LatLng(36.93498135464334, -121.54516249895097));
        latLngs.add(new LatLng(36.93745327478606, -121.51981662958859));
        // From around here the path turns north, running up the eastern side of the area before
        // swinging west.
        latLngs.add(new LatLng(36.99280980302169, -121.48872144520283));
        latLngs.add(new LatLng(37.04800297555352, -121.50761760771276));
        latLngs.add(new LatLng(37.092998183673885, -121.51676360517739));
        latLngs.add(new LatLng(37.10410102729444, -121.54476519674061));
        latLngs.add(new LatLng(37.21534699316041, -121.6386565938592));
        latLngs.add(new LatLng(37.23818779059463, -121.62586245685814));
        latLngs.add(new LatLng(37.27048193766581, -121.63395300507544));
        latLngs.add(new LatLng(37.308659133937724, -121.65804628282784));
        latLngs.add(new LatLng(37.322171551397474, -121.6735692322254));
        latLngs.add(new LatLng(37.298507824491345, -121.69838938862087));
        latLngs.add(new LatLng(37.30156717614877, -121.71351470053197));
        latLngs.add(new LatLng(37.31172047258885, -121.73083405941723));
        latLngs.add(new LatLng(37.341911711660195, -121.73364903777838));
        latLngs.add(new LatLng(37.370429233391505, -121.74023117870091));
        latLngs.add(new LatLng(37.40758280519662, -121.71841174364089));
        latLngs.add(new LatLng(37.44990607572007, -121.7043039947748));
        latLngs.add(new LatLng(37.49256932870085, -121.71765200793743));
        latLngs.add(new LatLng(37.52204505458265, -121.72483026981352));
        // This vertex and those just before and after it closely track drawMiddleBottomPolyLine's
        // points near 37.40 to 37.52 latitude, forming the border those two areas share.
        latLngs.add(new LatLng(37.40697665545613, -121.93754989653827));
        latLngs.add(new LatLng(37.43361092313102, -121.98429476469757));
        latLngs.add(new LatLng(37.42556505784186, -122.02519711107017));
        latLngs.add(new LatLng(37.420434901384105, -122.06244159489871));
        latLngs.add(new LatLng(37.41807646115869, -122.06260453909637));
        latLngs.add(new LatLng(37.41194182548475, -122.06657186150552));
        latLngs.add(new LatLng(37.308046051225176, -122.05328252166511));
        // The map closes the outline from here back to the first vertex. That edge runs about 0.08
        // degrees of latitude south, alongside drawBottomLeftPolyLine.
        latLngs.add(new LatLng(37.2450118841485, -121.9603282213211));


        // This uses the same build-and-style steps as the other polygons.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // The 3-pixel stroke is drawn on both sides of each shared border, so a meeting point
        // between two areas shows as two close black lines.
        polygonOptions.strokeWidth(3);
        // Where this fill overlaps a neighbour's fill along an inexact shared border, the colours
        // blend if they are translucent.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Adds a 31-vertex filled polygon with the shared black border and resource-based fill. Its
     * first vertices pair with drawMiddleMiddlePolyLine and a later run pairs with
     * drawBottomBottomPolyLine, so it sits between those two areas. mapFillColor is a colour
     * resource ID, the call runs on the main thread, and every call adds another Polygon that is
     * never kept.
     */
    public void drawMiddleBottomPolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // The list is rebuilt on every call.
        List<LatLng> latLngs = new ArrayList<>();
        // The first twelve vertices are near copies of the first ten of drawMiddleMiddlePolyLine,
        // plus a few extra points. For example, 37.7516,-121.7268 here pairs with
        // 37.7529,-121.7279 there.
        latLngs.add(new LatLng(37.75157055743174, -121.72680001705885));
        latLngs.add(new LatLng(37.754435104624875, -121.74247182905675));
        latLngs.add(new LatLng(37.69642352361072, -122.01720647513868));
        latLngs.add(new LatLng(37.68135053576926, -122.0356634259224));
        latLngs.add(new LatLng(37.69597518019581, -122.025415918231));
        latLngs.add(new LatLng(37.695992424223455, -122.02014215290548));
        latLngs.add(new LatLng(37.731325763276274, -122.04950898885728));
        latLngs.add(new LatLng(37.75543843867347, -122.11128897964954));
        latLngs.add(new LatLng(37.75171874466791, -122.14715816080572));
        latLngs.add(new LatLng(37.74215489021248, -122.16853268444538));
        latLngs.add(new LatLng(37.77411095728295, -122.20742069184779));
        latLngs.add(new LatLng(37.793186247068945, -122.3032359033823));
        latLngs.add(new LatLng(37.78917302301129, -122.3227848485112));
        latLngs.add(new LatLng(37.7863137957892, -122.31179784983397));
        latLngs.add(new LatLng(37.74066485900036, -122.2607171908021));
        latLngs.add(new LatLng(37.70157768637772, -122.21629913896322));
        latLngs.add(new LatLng(37.68752034840202, -122.17132754623891));
        latLngs.add(new LatLng(37.6198249559499, -122.14412156492472));
        latLngs.add(new LatLng(37.6158666041877, -122.09970384836198));
        latLngs.add(new LatLng(37.546345093057234, -122.06972144544123));
        latLngs.add(new LatLng(37.50231057160248, -122.05139927566051));
        latLngs.add(new LatLng(37.501894571148405, -122.06182837486266));
        // This vertex and the next are still on the western side. The path then swings east along
        // the border with drawBottomBottomPolyLine.
        latLngs.add(new LatLng(37.41932399129435, -122.05658700317144));
        latLngs.add(new LatLng(37.431514608578524, -121.98183517903091));
        // These vertices lie close to drawBottomBottomPolyLine's points near 37.40 to 37.52
        // latitude, which form the shared border.
        latLngs.add(new LatLng(37.40430351921281, -121.9368951022625));
        latLngs.add(new LatLng(37.52000972194626, -121.72213263809682));
        // After the shared border ends, the path goes north-east to about 37.58 latitude.
        latLngs.add(new LatLng(37.57766439149318, -121.67081594467165));

        // These last four vertices bring the path back north-west. The map then closes it from
        // 37.600,-121.782 to the first vertex at 37.752,-121.727, an automatic edge of about 0.15
        // degrees of latitude.
        latLngs.add(new LatLng(37.60559568390754, -121.71956643462181));
        latLngs.add(new LatLng(37.607631866937346, -121.74227133393289));
        latLngs.add(new LatLng(37.58658791275082, -121.75340920686722));
        latLngs.add(new LatLng(37.60016523581515, -121.78211119025947));

        // Construction and styling repeat those of the other draw methods.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // The width is a pixel count, unaffected by zoom.
        polygonOptions.strokeWidth(3);
        // The caller chooses the fill colour; it is not tied to any vertex data here.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Adds a 43-vertex filled polygon with the shared black border and resource-based fill. It
     * starts along the border shared with drawMiddleBottomPolyLine, runs north and east, and
     * returns almost exactly to its first point. mapFillColor is a colour resource ID, the call
     * must run on the main thread, and the returned Polygon is dropped.
     */
    public void drawMiddleMiddlePolyLine(GoogleMap googleMap, Context context, int mapFillColor) {
        // The list is local to the call.
        List<LatLng> latLngs = new ArrayList<>();
        // The first ten vertices pair with the opening vertices of drawMiddleBottomPolyLine along
        // their shared border. The small differences can leave thin slivers between the two fills.
        latLngs.add(new LatLng(37.75292729460713, -121.72793157398702));
        latLngs.add(new LatLng(37.755720483099935, -121.74329493194817));
        latLngs.add(new LatLng(37.69857898294747, -122.01852645725012));
        latLngs.add(new LatLng(37.73161877137421, -122.05151192843914));
        latLngs.add(new LatLng(37.75526984769458, -122.1125466004014));
        latLngs.add(new LatLng(37.752596462982126, -122.1491865813732));
        latLngs.add(new LatLng(37.742652267619626, -122.1689658612013));
        latLngs.add(new LatLng(37.77368402020879, -122.20754373818636));
        latLngs.add(new LatLng(37.794324705020514, -122.30365063995121));
        latLngs.add(new LatLng(37.79119092273534, -122.32331693172453));
        // From here the outline turns north, away from the shared border.
        latLngs.add(new LatLng(37.81754838414461, -122.31042589992286));
        latLngs.add(new LatLng(37.85359352461687, -122.29798816144466));
        latLngs.add(new LatLng(37.88588138663744, -122.31592040508984));
        latLngs.add(new LatLng(37.893691254272824, -122.31967248022556));
        latLngs.add(new LatLng(37.90672561139119, -122.34517056494951));
        latLngs.add(new LatLng(37.9048555764381, -122.37916354089977));
        latLngs.add(new LatLng(37.932166749130396, -122.41878814995289));
        latLngs.add(new LatLng(37.97125724445455, -122.42788016796112));
        latLngs.add(new LatLng(37.950760461092884, -122.38816604018211));
        latLngs.add(new LatLng(37.98343169553065, -122.35573310405017));
        latLngs.add(new LatLng(38.01612801138512, -122.36250735819338));
        latLngs.add(new LatLng(38.00317461107321, -122.32417725026608));
        latLngs.add(new LatLng(38.023934344319684, -122.27445211261512));
        latLngs.add(new LatLng(38.052825725687775, -122.22603254020213));
        latLngs.add(new LatLng(38.02283244849101, -122.15225201100111));
        latLngs.add(new LatLng(38.03280701267144, -122.09136586636303));
        latLngs.add(new LatLng(38.05007362570043, -122.01865520328283));
        // This vertex and the one a few lines below have exactly the same latitude but longitudes
        // about 0.22 degrees apart.
        latLngs.add(new LatLng(38.037832603026885, -121.92790433764459));
        latLngs.add(new LatLng(38.01785601503939, -121.83551833033562));
        latLngs.add(new LatLng(38.01398894951511, -121.76520690321922));
        latLngs.add(new LatLng(38.01269988233359, -121.70961175113915));
        latLngs.add(new LatLng(38.037832603026885, -121.71124689280988));
        latLngs.add(new LatLng(38.0120553402417, -121.6818143427372));
        latLngs.add(new LatLng(37.956603786418974, -121.7226928845048));
        latLngs.add(new LatLng(37.93531463962438, -121.72596316784619));
        latLngs.add(new LatLng(37.91401932519584, -121.71288203448059));
        latLngs.add(new LatLng(37.89078130488331, -121.73740949481726));
        latLngs.add(new LatLng(37.87528503873416, -121.72514576464891));
        latLngs.add(new LatLng(37.833299612647025, -121.71206463128328));
        latLngs.add(new LatLng(37.81068217264322, -121.74149718135595));
        latLngs.add(new LatLng(37.78676503694316, -121.73740949481726));
        latLngs.add(new LatLng(37.786118513237696, -121.69980090111494));
        // The last vertex is within about 0.0005 degrees of the first, so the automatic closing
        // edge is nearly invisible.
        latLngs.add(new LatLng(37.75249148725352, -121.7275983095169));


        // These are the same polygon steps as the other methods; all of them share one pattern
        // that could be changed together.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // The stroke width matches all the other outlines.
        polygonOptions.strokeWidth(3);
        // An invalid resource ID throws here, and in that case no polygon is added.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }

    /**
     * Draws an open black line, 3 pixels wide, through 23 fixed points, with no fill and no colour
     * argument, so it needs no Context. Unlike a polygon, a polyline is not closed, so its first
     * and last points stay unconnected. With geodesic(true), each segment follows the shortest
     * path over the globe instead of a straight screen line; the polygon overload uses the
     * default, non-geodesic edges. The returned Polyline is dropped, and each call adds another
     * copy of the line.
     */
    public void drawMiddleTopPolyLine(GoogleMap googleMap) {
        googleMap.addPolyline(new PolylineOptions().geodesic(true)
                .add(new LatLng(38.1413630256889, -122.21672292798758))
                .add(new LatLng(38.09321429515141, -122.21757218241692))
                .add(new LatLng(38.060428576909246, -122.13262461125849))
                .add(new LatLng(38.0965589716822, -122.07231178879738))
                .add(new LatLng(38.14203147958661, -122.0069020986557))
                .add(new LatLng(38.111273888194056, -121.97377279400824))
                .add(new LatLng(38.085855520785415, -122.01114971190691))
                .add(new LatLng(38.074481436453375, -121.96103062480688))
                .add(new LatLng(38.083179347196875, -121.90411582589148))
                .add(new LatLng(38.043695399936745, -121.92535255104302))
                .add(new LatLng(38.05975911208775, -121.8548459932208))
                .add(new LatLng(38.077157664455434, -121.82851240038869))
                .add(new LatLng(38.06969248586637, -121.78336009383202))
                .add(new LatLng(38.046937256681936, -121.7069074138999))
                .add(new LatLng(38.07571478327975, -121.67972423136234))
                .add(new LatLng(38.107824887993026, -121.67887464165688))
                .add(new LatLng(38.09779194611763, -121.79865069687368))
                .add(new LatLng(38.28484624570717, -121.80459715425968))
                .add(new LatLng(38.273503184324184, -121.89634043723346))
                .add(new LatLng(38.28484624570717, -121.96175012737514))
                .add(new LatLng(38.281510204182986, -122.01441764831544))
                .add(new LatLng(38.32219938293156, -122.07303129136561))
                .add(new LatLng(38.333576912044535, -122.0935109630227))
                .width(3)
                .color(Color.BLACK));
    }

    /**
     * This overload fills the same area as a polygon and adds four vertices at the start that meet
     * drawTopRightPolyLine. The result is a closed 27-vertex shape with the shared black border
     * and resource-based fill. Calling both overloads draws this outline twice, once as the
     * polyline and once as the polygon border. mapFillColor is a colour resource ID, and the call
     * must run on the main thread.
     */
    public void drawMiddleTopPolyLine(GoogleMap googleMap, Context context, int mapFillColor) {

        // The list is rebuilt on every call.
        List<LatLng> latLngs = new ArrayList<>();
        // These first four vertices pair with vertices partway through drawTopRightPolyLine, at
        // about 38.33 down to 38.13 latitude.
        latLngs.add(new LatLng(38.329406743939906, -122.09425762295723));
        latLngs.add(new LatLng(38.23964217340717, -122.11546618491411));
        latLngs.add(new LatLng(38.153435387845555, -122.17416901141405));
        latLngs.add(new LatLng(38.12704503982962, -122.14132972061634));
        // Each vertex from here to the end is copied exactly from the one-argument overload. If
        // one copy is edited without the other, the filled area and the open line no longer line
        // up.
        latLngs.add(new LatLng(38.1413630256889, -122.21672292798758));
        latLngs.add(new LatLng(38.09321429515141, -122.21757218241692));
        latLngs.add(new LatLng(38.060428576909246, -122.13262461125849));
        latLngs.add(new LatLng(38.0965589716822, -122.07231178879738));
        latLngs.add(new LatLng(38.14203147958661, -122.0069020986557));
        latLngs.add(new LatLng(38.111273888194056, -121.97377279400824));
        latLngs.add(new LatLng(38.085855520785415, -122.01114971190691));
        latLngs.add(new LatLng(38.074481436453375, -121.96103062480688));
        latLngs.add(new LatLng(38.083179347196875, -121.90411582589148));
        latLngs.add(new LatLng(38.043695399936745, -121.92535255104302));
        latLngs.add(new LatLng(38.05975911208775, -121.8548459932208));
        latLngs.add(new LatLng(38.077157664455434, -121.82851240038869));
        latLngs.add(new LatLng(38.06969248586637, -121.78336009383202));
        latLngs.add(new LatLng(38.046937256681936, -121.7069074138999));
        latLngs.add(new LatLng(38.07571478327975, -121.67972423136234));
        latLngs.add(new LatLng(38.107824887993026, -121.67887464165688));
        latLngs.add(new LatLng(38.09779194611763, -121.79865069687368));
        latLngs.add(new LatLng(38.28484624570717, -121.80459715425968));
        latLngs.add(new LatLng(38.273503184324184, -121.89634043723346));
        latLngs.add(new LatLng(38.28484624570717, -121.96175012737514));
        latLngs.add(new LatLng(38.281510204182986, -122.01441764831544));
        latLngs.add(new LatLng(38.32219938293156, -122.07303129136561));
        // The last vertex is about 0.006 degrees from the first. The map closes that gap itself, a
        // step the polyline overload never takes.
        latLngs.add(new LatLng(38.333576912044535, -122.0935109630227));


        // Unlike the polyline overload, this polygon keeps the default non-geodesic edges.
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(latLngs);

// Stroke color (Black)
        polygonOptions.strokeColor(Color.BLACK);
        // The stroke width matches the polyline overload's width, so both versions of the outline
        // look the same.
        polygonOptions.strokeWidth(3);
        // In this overload the fill colour comes from the resource; the other overload has no fill
        // at all.
        polygonOptions.fillColor(ContextCompat.getColor(context, mapFillColor));

// Adding to Google Map
        googleMap.addPolygon(polygonOptions);
    }
}
