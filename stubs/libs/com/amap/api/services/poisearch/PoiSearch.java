/*
 * Stand-in for AMap's search SDK (com.amap.api.services), a client of AMap's servers, which this
 * host cannot reach: searches the place list in Places (one city) by keyword (part of the name or
 * address), category, city and round bound, one page at a time, and answers on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * @param query keyword, matched against names and addresses ("" matches all)
         * @param ctgr  categories separated by "|" ("" for any)
         * @param city  city name, city code or area code ("" for the whole country)
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query == null ? "" : query;
            this.category = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages count from 1; 0 also means the first page.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Unlike AMap's SDK, which sends the query to its servers and runs it off the calling thread,
     * this stub searches the local place list at once on the calling thread. Only the listener
     * call is posted to the main thread. It always reports CODE_AMAP_SUCCESS, even for an empty
     * page, where the real search can return error codes.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        final OnPoiSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private List<PoiItem> search() {
        final List<PoiItem> found = new ArrayList<>();
        if (!inCity(query.city)) {
            return found;
        }
        for (String[] p : Places.ALL) {
            boolean keywordMatches = p[0].contains(query.queryString) || p[4].contains(query.queryString);
            if (keywordMatches && inCategory(p[1])) {
                LatLonPoint point = new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6]));
                if (bound == null || distance(bound.center, point) <= bound.radiusInMeters) {
                    PoiItem item = new PoiItem(point, p[0], p[4]);
                    item.setAdName(p[2]);
                    item.setBusinessArea(p[3]);
                    found.add(item);
                }
            }
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        if (query.pageSize <= 0 || from >= found.size()) {
            return new ArrayList<>();
        }
        return found.subList(from, Math.min(found.size(), from + query.pageSize));
    }

    private static boolean inCity(String city) {
        return city.isEmpty() || city.equals(Places.CITY_CODE) || city.equals(Places.AD_CODE)
                || city.equals(Places.CITY_NAME) || (city + "市").equals(Places.CITY_NAME);
    }

    private boolean inCategory(String type) {
        if (query.category.isEmpty()) {
            return true;
        }
        for (String wanted : query.category.split("\\|")) {
            if (wanted.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Metres along the earth's surface (haversine).
     */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
