/*
 * Converts DirectionsResponse to and from a JSON object with one "routes" key, handing the list
 * itself to Moshi's adapter for List<Route>. fromJson walks the object, notes in a bit mask
 * whether "routes" appeared, then builds the result. If the key was read, it calls the plain
 * constructor. If the key is missing, it calls Kotlin's defaults constructor so routes becomes an
 * empty list.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DirectionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("routes")

  private val listOfRouteAdapter: JsonAdapter<List<Route>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Route::class.java), emptySet(),
      "routes")

  @Volatile
  private var constructorRef: Constructor<DirectionsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DirectionsResponse)"

  override fun fromJson(reader: JsonReader): DirectionsResponse {
    var routes: List<Route>? = null
    // A set bit means the matching parameter takes its default; -1 starts with every parameter
    // defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "routes" throws here instead of falling back to the empty default.
          routes = listOfRouteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routes",
              "routes", reader)
          // Clearing bit 0 marks routes as supplied; a repeated "routes" key overwrites the
          // earlier list.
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
      DirectionsResponse(routes!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      val localConstructor: Constructor<DirectionsResponse> = this.constructorRef ?:
          DirectionsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With mask -1 the defaults constructor ignores the null routes argument and uses
      // emptyList(); the final null fills the marker parameter.
      localConstructor.newInstance(routes, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DirectionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("routes")
    listOfRouteAdapter.toJson(writer, value_.routes)
    writer.endObject()
  }
}
