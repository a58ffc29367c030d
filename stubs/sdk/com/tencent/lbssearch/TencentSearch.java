// Stand-in for the Tencent LBS search web service: answers from the few places per city in places.json beside this class.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import org.apache.http.Header;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reverse geocoding, keyword search and route planning. A route runs straight from the start
 * through the stops to the end, at 5 km/h on foot and 30 km/h by car. Answers arrive on the main
 * thread.
 */
public class TencentSearch {

    private static List<City> cities;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        if (cities == null) {
            // The places are read once into a static list that every instance shares, and each
            // call answers from it without a network request, unlike the real SDK, which asks the
            // web service.
            cities = new Gson().fromJson(new InputStreamReader(TencentSearch.class.getResourceAsStream("places.json"),
                    StandardCharsets.UTF_8), new TypeToken<List<City>>() {
            }.getType());
        }
    }

    /**
     * The address of the nearest place and the city whose centre is nearest.
     */
    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        Location point = param.getLocation();
        Geo2AddressResultObject obj = new Geo2AddressResultObject();
        obj.result = new Geo2AddressResultObject.Result();
        obj.result.ad_info = new Geo2AddressResultObject.AdInfo();
        double nearestCity = Double.MAX_VALUE;
        double nearestPlace = Double.MAX_VALUE;
        for (City city : cities) {
            double d = distance(point, city.centre);
            if (d < nearestCity) {
                nearestCity = d;
                // The city and the address are chosen separately, so they can come from two
                // different cities.
                obj.result.ad_info.city = city.name;
            }
            for (SearchResultObject.SearchResultData place : city.places) {
                d = distance(point, place.location);
                if (d < nearestPlace) {
                    nearestPlace = d;
                    obj.result.address = place.address;
                }
            }
        }
        answer(listener, obj);
    }

    /**
     * Places whose title or address holds the keyword, within the region's city when it names one.
     */
    public void search(SearchParam param, HttpResponseListener listener) {
        String keyword = param.getKeyword();
        SearchResultObject obj = new SearchResultObject();
        obj.data = new ArrayList<>();
        for (City city : cities) {
            if (param.getCity() != null && !param.getCity().equals(city.name)) continue;
            for (SearchResultObject.SearchResultData place : city.places) {
                if (place.title.contains(keyword) || place.address.contains(keyword)) obj.data.add(place);
            }
        }
        answer(listener, obj);
    }

    public void getDirection(RoutePlanningParam param, final HttpResponseListener listener) {
        List<Location> points = param.getPoints();
        if (points == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(400, new Header[0], "缺少起点或终点", null);
                }
            });
            return;
        }
        boolean walking = param instanceof WalkingParam;
        RoutePlanningObject.Route route = new RoutePlanningObject.Route();
        for (int i = 1; i < points.size(); i++) route.distance += distance(points.get(i - 1), points.get(i));
        route.distance = Math.round(route.distance);
        // Minutes at a fixed speed, for example 1000 m on foot gives 1000 * 60 / 5000 = 12,
        // whereas the real service plans along roads.
        route.duration = route.distance * 60 / (walking ? 5000 : 30000);
        route.polyline = points;
        RoutePlanningObject obj = walking ? new WalkingResultObject() : new DrivingResultObject();
        obj.result = new RoutePlanningObject.Result();
        obj.result.routes = Collections.singletonList(route);
        answer(listener, obj);
    }

    private void answer(final HttpResponseListener listener, final BaseObject obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, new Header[0], obj);
            }
        });
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(Location a, Location b) {
        double lat1 = Math.toRadians(a.lat);
        double lat2 = Math.toRadians(b.lat);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.lng - a.lng) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static class City {
        String name;
        Location centre;
        List<SearchResultObject.SearchResultData> places;
    }
}
