package com.amap.api.services.geocoder;

/** Stand-in for AMap's address query (see GeocodeSearch): an address, in a city. */
public class GeocodeQuery {
    final String locationName;

    /**
     * The city is dropped, while AMap's query keeps it (getCity) to narrow the search.
     */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
