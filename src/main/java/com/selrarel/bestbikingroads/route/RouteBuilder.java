/*
 * Builds a route from map taps. Each marker after the first requests directions from the previous
 * marker through MapsRepo, and each answer becomes one or more RouteParts, each holding an encoded
 * path and a distance. When a request fails, a straight line with its measured distance is used
 * instead. The marker and part lists are shared state: undo removes from both or cancels the
 * pending request, and getPolyline, getDistance and getMarkersAsString read them back. A Listener,
 * if set, hears about changes and loading.
 */
package com.selrarel.bestbikingroads.route;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.selrarel.bestbikingroads.maps.MapsRepo;
import com.selrarel.bestbikingroads.maps.model.Leg;
import com.selrarel.bestbikingroads.maps.model.Route;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteBuilder {

    /**
     * onRouteChanged fires after markers or parts change. onLoadingChanged is called with true
     * when a request starts, and with false when it finishes or is cancelled by undo.
     */
    public interface Listener {
        void onRouteChanged();
        void onLoadingChanged(boolean visible);
    }

    List<LatLng> mMarkers = new ArrayList<>();
    /**
     * Parts are appended as answers arrive: one per route in a directions answer, or one straight
     * line on failure.
     */
    List<RoutePart> mRouteParts = new ArrayList<>();

    private Listener listener = null;

    /**
     * The leg request still running for the marker mPendingEnd; undo of that marker cancels it.
     */
    private Disposable mPendingLeg;
    /**
     * The end marker of the most recent leg request. It is compared by reference, not by
     * coordinates.
     */
    private LatLng mPendingEnd;

    public String title;
    public String description;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls no listener and leaves any pending request and mPendingEnd as they are.
     */
    public void clear() {
        mMarkers.clear();
        mRouteParts.clear();
    }

    /**
     * The listener hears about the marker before any leg is requested.
     */
    public void addMarker(final LatLng latLng) {
        mMarkers.add(latLng);
        if (listener != null) {
            listener.onRouteChanged();
        }
        // From the second marker on, a leg is requested from the previous marker to this one. For
        // example, taps A, B and C request A to B and then B to C.
        if (mMarkers.size() > 1) {
            LatLng start = mMarkers.get(mMarkers.size() - 2);
            LatLng end = mMarkers.get(mMarkers.size() - 1);
            addLeg(start, end);
        }
    }

    public boolean isEmpty() {
        return mMarkers.isEmpty();
    }

    public List<LatLng> getMarkers() {
        return mMarkers;
    }

    public List<RoutePart> getRouteParts() {
        return mRouteParts;
    }

    /**
     * Signals loading, then asks MapsRepo for directions. The observer below adds the parts and
     * clears loading.
     */
    private void addLeg(final LatLng start, final LatLng end) {
        if (listener != null) {
            listener.onLoadingChanged(true);
        }

        MapsRepo.instance.getDirections(start, end, new SimpleSingleObserver<List<Route>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Records the request and its end marker, so that undo can dispose it if this
                // marker is removed before the answer arrives.
                mPendingLeg = d;
                mPendingEnd = end;
            }

            @Override
            public void onSuccess(List<Route> directions) {
                // Clears the pending marker only if no newer leg has replaced it.
                if (mPendingEnd == end) {
                    mPendingEnd = null;
                }

                // Each returned route becomes one part, with a distance equal to the sum of the
                // distance values of its legs.
                for (int i = 0; i < directions.size(); i++) {
                    Route route = directions.get(i);
                    RoutePart part = new RoutePart();
                    part.polyline = route.getOverview_polyline().getPoints();
                    for (int x = 0; x < route.getLegs().size(); x++) {
                        Leg leg = route.getLegs().get(x);
                        part.distance += leg.getDistance().getValue();
                    }
                    mRouteParts.add(part);
                }

                if (listener != null) {
                    listener.onRouteChanged();
                }

                if (listener != null) {
                    listener.onLoadingChanged(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // As on success, only clears the pending marker if it still belongs to this leg.
                if (mPendingEnd == end) {
                    mPendingEnd = null;
                }
                // Fall back to a straight line between the two markers
                RoutePart part = new RoutePart();

                List<LatLng> points = new ArrayList<>(2);
                points.add(start);
                points.add(end);

                // Encodes the two points, so the fallback part has the same form as a directions
                // answer.
                part.polyline = PolyUtil.encode(points);

                // distanceBetween writes the distance in metres into results[0].
                float[] results = new float[1];
                Location.distanceBetween(
                        start.latitude, start.longitude,
                        end.latitude, end.longitude,
                        results
                );

                // The cast drops the fraction. For example, 1234.9 metres becomes 1234.
                part.distance = (long) results[0];

                mRouteParts.add(part);

                if (listener != null) {
                    listener.onRouteChanged();
                }

                if (listener != null) {
                    listener.onLoadingChanged(false);
                }
            }
        });
    }

    /**
     * Removes the last marker and the last part; with the first marker there is no part, so only
     * the marker goes. A leg still loading for the marker is cancelled instead, since its part
     * has not arrived.
     */
    public void undo() {
        if (mMarkers.size() > 0) {
            LatLng removed = mMarkers.remove(mMarkers.size() - 1);
            if (listener != null) {
                listener.onRouteChanged();
            }

            // Reference comparison: the removed marker is the same object that was handed to the
            // pending request.
            if (removed == mPendingEnd) {
                // Disposing stops the answer, so no part will be added for the removed marker.
                mPendingLeg.dispose();
                mPendingEnd = null;
                if (listener != null) {
                    listener.onLoadingChanged(false);
                }
            } else if (mRouteParts.size() > 0) {
                mRouteParts.remove(mRouteParts.size() - 1);
                if (listener != null) {
                    listener.onRouteChanged();
                }
            }
        }
    }

    /**
     * Decodes each part and joins all the points into one encoded path. Shared end points are kept
     * twice, so parts A to B and B to C give A, B, B, C.
     */
    public String getPolyline() {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < mRouteParts.size(); i++) {
            List<LatLng> decoded = PolyUtil.decode(mRouteParts.get(i).polyline);
            points.addAll(decoded);
        }
        return PolyUtil.encode(points);
    }

    /**
     * Sums the part distances, giving 0 when there are no parts.
     */
    public long getDistance() {
        long distance = 0;
        for (int i = 0; i < mRouteParts.size(); i++) {
            distance += mRouteParts.get(i).distance;
        }
        return distance;
    }

    /**
     * Writes each marker as (lat,lon), joined by commas, for example (55.6,12.5),(55.7,12.6). The
     * result is empty when there are no markers.
     */
    public String getMarkersAsString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getMarkers().size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            LatLng latLng = getMarkers().get(i);
            builder.append('(');
            builder.append(latLng.latitude);
            builder.append(',');
            builder.append(latLng.longitude);
            builder.append(')');
        }
        return builder.toString();
    }

    /**
     * One stretch of the route: an encoded path and its distance.
     */
    public static class RoutePart {
        public String polyline;
        public long distance;
    }

}
