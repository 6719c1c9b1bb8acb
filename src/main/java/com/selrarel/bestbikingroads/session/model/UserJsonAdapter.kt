/*
 * Converts User values to and from JSON objects with Moshi. fromJson reads keys in any order and
 * matches each against a fixed options list by index. It fills nullable locals and builds a User
 * only after the object closes, so an absent key fails as a missing property and an explicit null
 * fails at once. toJson writes the three fields in a fixed order and rejects a null value. One
 * string adapter serves both username and sessionKey.
 */
package com.selrarel.bestbikingroads.session.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * selectName returns indices 0, 1 and 2 in this order, so reordering these names breaks the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "id", "sessionKey")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    override fun fromJson(reader: JsonReader): User {
        var username: String? = null
        var id: Int? = null
        var sessionKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "username", "username",
                        reader
                    )
                1 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id", reader
                )
                2 -> sessionKey =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "sessionKey", "sessionKey",
                        reader
                    )
                -1 -> {
                    // Unknown property, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":3,"username":"a"} passes the loop but throws here because sessionKey is
        // still null.
        return User(
            username = username ?: throw missingProperty("username", "username", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            sessionKey = sessionKey ?: throw missingProperty("sessionKey", "sessionKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to " +
                        "write nullable values."
            )
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("sessionKey")
        stringAdapter.toJson(writer, value_.sessionKey)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(User)"
}
