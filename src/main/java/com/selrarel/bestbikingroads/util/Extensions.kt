/*
 * Kotlin extensions: a preferences DataStore on a Context, an MD5 hex digest of a string, and a
 * success flag on billing results.
 */
package com.selrarel.bestbikingroads.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import java.security.MessageDigest

/**
 * The session's preferences DataStore, kept in this context's files.
 */
val Context.dataStore: DataStore<Preferences>
    get() = PreferenceDataStoreFactory.create { preferencesDataStoreFile("session") }

/**
 * Lowercase hex MD5 of the UTF-8 bytes.
 */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/**
 * True only for the OK response code; every other code, including a user's cancel, counts as a
 * failure.
 */
val BillingResult.isSuccess: Boolean
    get() = responseCode == BillingClient.BillingResponseCode.OK
