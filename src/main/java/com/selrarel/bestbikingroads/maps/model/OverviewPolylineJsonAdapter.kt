/*
 * Converts OverviewPolyline to and from JSON through Moshi, reading and writing only the "points"
 * key. fromJson records in a bit mask whether "points" appeared. If it did, the primary
 * constructor is called directly; otherwise a reflective defaults constructor is looked up once,
 * cached in a volatile field, and given the mask. toJson writes "points" every time, even when it
 * is null.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OverviewPolylineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OverviewPolyline>() {
    private val options: JsonReader.Options = JsonReader.Options.of("points")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "points")

    @Volatile
    private var constructorRef: Constructor<OverviewPolyline>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OverviewPolyline").append(')')
    }

    override fun fromJson(reader: JsonReader): OverviewPolyline {
        var points: String? = null
        // Bit 0 set (-1 has all bits set) means "points" takes its declared default; clearing it
        // gives -2, meaning the value was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    points = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also counts as present, so it yields null rather than
                    // the default.
                    mask0 = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return OverviewPolyline(
                points = points
            )
        }
        // Field absent: go through the synthetic defaults constructor so the declared default applies.
        val localConstructor = this.constructorRef ?: OverviewPolyline::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask tells that constructor which parameters to replace with defaults; the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(points, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: OverviewPolyline?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("points")
        nullableStringAdapter.toJson(writer, value_.points)
        writer.endObject()
    }
}
