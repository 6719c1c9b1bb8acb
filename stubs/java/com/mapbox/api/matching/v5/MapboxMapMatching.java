/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.matching.v5;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.api.matching.v5.models.MapMatchingResponse;
import com.mapbox.geojson.Point;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

/** Matches locally: the answer reaches the callback on the main thread, as an enqueued call's does. */
public final class MapboxMapMatching {

    private final List<Point> coordinates;

    private MapboxMapMatching(List<Point> coordinates) {
        this.coordinates = coordinates;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** As the service does, more than 100 coordinates are refused with HTTP 422. */
    public void enqueueCall(Callback<MapMatchingResponse> callback) {
        Response<MapMatchingResponse> response = coordinates.size() > 100
                ? Response.error(422, ResponseBody.Companion.create("{\"code\":\"TooManyCoordinates\"}", MediaType.get("application/json")))
                : Response.success(new MapMatchingResponse(coordinates));
        // The Call argument is null in this stub, whereas Retrofit hands the enqueued call to
        // onResponse, so a callback here must not use it.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(null, response));
    }

    public static final class Builder {
        private String accessToken;
        private List<Point> coordinates;
        private Double[] radiuses;
        private String profile;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder coordinates(List<Point> coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        /**
         * This flag and the voice and banner instruction flags below are ignored here, while the
         * real builder adds them to the request it sends.
         */
        public Builder steps(Boolean steps) {
            return this;
        }

        public Builder radiuses(Double... radiuses) {
            this.radiuses = radiuses;
            return this;
        }

        public Builder voiceInstructions(Boolean voiceInstructions) {
            return this;
        }

        public Builder bannerInstructions(Boolean bannerInstructions) {
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        public MapboxMapMatching build() {
            if (accessToken == null || coordinates == null || profile == null) {
                throw new IllegalStateException("Missing required properties");
            }
            if (radiuses != null && radiuses.length != coordinates.size()) {
                throw new IllegalStateException("There must be as many radiuses as there are coordinates.");
            }
            return new MapboxMapMatching(coordinates);
        }
    }
}
