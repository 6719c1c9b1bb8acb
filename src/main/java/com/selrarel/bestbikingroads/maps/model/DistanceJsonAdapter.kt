/*
 * Converts Distance to and from a JSON object with one "value" key, read through Moshi's Long
 * adapter. A present key clears bit 0 of the mask and leads to the plain constructor. A missing
 * key leaves the mask at -1, so the cached reflective defaults constructor supplies the declared
 * 0L. Unknown keys are skipped.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DistanceJsonAdapter(moshi: Moshi) : JsonAdapter<Distance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<Distance>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Distance)"

  override fun fromJson(reader: JsonReader): Distance {
    // This 0L is passed along but ignored when "value" is missing, because the defaults
    // constructor applies the declared default.
    var value_: Long? = 0L
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "value" throws rather than becoming 0.
          value_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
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
      Distance(value_!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      val localConstructor: Constructor<Distance> = this.constructorRef ?:
          Distance::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(value_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Distance?) {
    if (value_ == null) {
      // toJson accepts no null object; when given one, it writes "value" every time.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    longAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
