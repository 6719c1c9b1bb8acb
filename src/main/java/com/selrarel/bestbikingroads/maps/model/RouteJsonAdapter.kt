/*
 * Reads and writes Route JSON through Moshi, handing the "overview_polyline" object and the "legs"
 * list to adapters obtained from the Moshi instance at construction. A missing key leaves its
 * local null, which matches Route's null defaults, so the primary constructor is always enough.
 * Names not in options are skipped along with their values. When writing, both keys are always
 * emitted in a fixed order.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RouteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Route>() {
    private val options: JsonReader.Options = JsonReader.Options.of("overview_polyline", "legs")

    private val nullableOverviewPolylineAdapter: JsonAdapter<OverviewPolyline?> =
        moshi.adapter(OverviewPolyline::class.java, emptySet(), "overview_polyline")
    private val nullableListOfLegAdapter: JsonAdapter<List<Leg>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(), "legs")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Route").append(')')
    }

    override fun fromJson(reader: JsonReader): Route {
        var overviewPolyline: OverviewPolyline? = null
        var legs: List<Leg>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives an index into options: 0 is "overview_polyline", 1 is "legs", -1 is
            // any other name.
            when (reader.selectName(options)) {
                0 -> overviewPolyline = nullableOverviewPolylineAdapter.fromJson(reader)
                1 -> legs = nullableListOfLegAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Route(
            overview_polyline = overviewPolyline,
            legs = legs
        )
    }

    override fun toJson(writer: JsonWriter, value_: Route?) {
        if (value_ == null) {
            // Only a non-null Route can be written; a caller wanting null output must wrap the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("overview_polyline")
        nullableOverviewPolylineAdapter.toJson(writer, value_.overview_polyline)
        writer.name("legs")
        nullableListOfLegAdapter.toJson(writer, value_.legs)
        writer.endObject()
    }
}
