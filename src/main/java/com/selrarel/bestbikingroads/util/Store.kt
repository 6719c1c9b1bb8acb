/*
 * Stores values in a preferences DataStore as JSON strings, one string key per name, converted by
 * Moshi. Both methods are inline with a reified type, because the adapter needs T's class at run
 * time.
 */
package com.selrarel.bestbikingroads.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first

/**
 * Keeps values as JSON strings in a preferences DataStore; writing null removes the key.
 */
class Store(val dataStore: DataStore<Preferences>, val moshi: Moshi) {

    suspend inline fun <reified T> read(key: String): T? {
        // first() waits for one snapshot of the stored preferences; a missing key returns null
        // without calling Moshi.
        val json = dataStore.data.first()[stringPreferencesKey(key)] ?: return null
        // T::class.java carries no type arguments, so for a generic type the adapter is chosen by
        // the raw class only.
        return moshi.adapter(T::class.java).fromJson(json)
    }

    suspend inline fun <reified T> write(key: String, value: T?) {
        // edit applies the change as one transaction that later reads will see.
        dataStore.edit { preferences ->
            if (value == null) {
                preferences.remove(stringPreferencesKey(key))
            } else {
                preferences[stringPreferencesKey(key)] = moshi.adapter(T::class.java).toJson(value)
            }
        }
    }
}
