/*
 * Converts Leg to and from a JSON object with an optional "distance" key, handled by Moshi's
 * adapter for Distance. Unlike the other adapters, a JSON null is accepted here. An explicit null
 * and a missing key both give a Leg with a null distance: the first goes through the plain
 * constructor, the second through the reflective defaults constructor.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegJsonAdapter(moshi: Moshi) : JsonAdapter<Leg>() {
  private val options: JsonReader.Options = JsonReader.Options.of("distance")

  private val nullableDistanceAdapter: JsonAdapter<Distance?> =
      moshi.adapter(Distance::class.java, emptySet(), "distance")

  @Volatile
  private var constructorRef: Constructor<Leg>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Leg)"

  override fun fromJson(reader: JsonReader): Leg {
    var distance: Distance? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nullable adapter returns null for JSON null without throwing, and the mask is
          // still cleared, so that null counts as supplied.
          distance = nullableDistanceAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Leg(distance)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      val localConstructor: Constructor<Leg> = this.constructorRef ?:
          Leg::class.java.getDeclaredConstructor(Distance::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(distance, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Leg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distance")
    // When distance is null, the writer's serializeNulls setting decides whether this pair
    // appears.
    nullableDistanceAdapter.toJson(writer, value_.distance)
    writer.endObject()
  }
}
