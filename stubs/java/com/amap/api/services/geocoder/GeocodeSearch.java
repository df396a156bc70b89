package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for AMap's geocoding server, which can't be had here. It knows the addresses in the
 * backend replacement's seed data (the file in the system property stub.seed, by default
 * stubs/seed.json): an object there that holds the address and a latitude and longitude gives
 * the point. Any other address gets no result (a null result and a code other than
 * AMapException.CODE_AMAP_SUCCESS).
 */
public class GeocodeSearch {
    private static final int NO_RESULT = -1;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        LatLonPoint point = null;
        try (Reader seed = new FileReader(System.getProperty("stub.seed", "stubs/seed.json"))) {
            point = find(new JsonParser().parse(seed), query.locationName);
        } catch (Exception e) {
            // no seed data: no result
        }
        // The listener is called at once, inside getFromLocationNameAsyn, unlike AMap, which
        // answers later.
        if (point == null) listener.onGeocodeSearched(null, NO_RESULT);
        else listener.onGeocodeSearched(new GeocodeResult(Collections.singletonList(new GeocodeAddress(point))),
                AMapException.CODE_AMAP_SUCCESS);
    }

    private static LatLonPoint find(JsonElement json, String address) {
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                LatLonPoint point = find(e, address);
                if (point != null) return point;
            }
        } else if (json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            if (o.has("latitude") && o.has("longitude")) {
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    // Only an exact match of a whole value counts, and the first such object in
                    // the seed file wins, while AMap's server geocodes free-form addresses.
                    if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().equals(address)) {
                        return new LatLonPoint(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
                    }
                }
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                LatLonPoint point = find(e.getValue(), address);
                if (point != null) return point;
            }
        }
        return null;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
