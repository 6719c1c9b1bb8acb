/*
 * Keeps the signed-in user and the saved login details for the app. The current user lives in a
 * state flow that construction seeds with a blocking read from the data store. Login, logout and
 * observeLoggedIn all go through that flow, and login and logout also write the new user back to
 * the store in the background. Login sends the username and hashed password to the auth service
 * through Retrofit, then saves the credentials in shared preferences only when asked to.
 * initialize must run before instance is read.
 */
package com.selrarel.bestbikingroads.session

import android.content.Context
import android.content.SharedPreferences

import com.selrarel.bestbikingroads.session.model.LoginParameters
import com.selrarel.bestbikingroads.session.model.User
import com.selrarel.bestbikingroads.util.dataStore
import com.selrarel.bestbikingroads.util.md5
import com.selrarel.bestbikingroads.util.Store
import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * A remembered password is stored as its MD5, the form the server takes, never as plain text.
 */
@Suppress("DEPRECATION")
class SessionManager(context: Context) {


    companion object {
        @Volatile
        lateinit var instance: SessionManager

        @JvmStatic
        fun initialize(context: Context) {
            instance = SessionManager(context)
        }
    }

    private val keyUser = "USER"
    private val keyRememberAccount = "kShouldRememberAccount"
    private val keyUsername = "kUsername"
    private val keyPassword = "kPassword"

    private val prefs: SharedPreferences = context.getSharedPreferences("com.selrarel.bestbikingroads.preferences", Context.MODE_PRIVATE)

    private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().addNetworkInterceptor(loggingInterceptor).readTimeout(15, TimeUnit.SECONDS).build()

    private val api: AuthApi = Retrofit.Builder().baseUrl("https://www.sample-host.example/").client(okHttpClient).addConverterFactory(SimpleXmlConverterFactory.createNonStrict()).build().create(AuthApi::class.java)

    private val store = Store(context.dataStore, Moshi.Builder().build())
    /**
     * runBlocking holds the constructing thread until the stored user has been read.
     */
    private val user = MutableStateFlow(runBlocking { store.read<User>(keyUser)})

    fun observeLoggedIn() : Observable<Boolean> {
        // A state flow hands its current value to each new collector first, so a subscriber learns
        // the state at once and then gets every later change on the main thread.
        return user.map { it != null }.asObservable().observeOn(AndroidSchedulers.mainThread())
    }

    val isLoggedIn: Boolean
        get() = getUser() != null

    val sessionKey: String?
        get() = getUser()?.sessionKey

    fun getUser() : User? {
        return user.value
    }

    val rememberedLoginParameters: LoginParameters
        get() = LoginParameters(prefs.getString(keyUsername, "")!!, prefs.getString(keyPassword, "")!!, prefs.getBoolean(keyRememberAccount, false))

    fun login(params: LoginParameters, observer: SingleObserver<User>) {
        // This is read before the clear below, so the comparison still sees the hash that was
        // saved.
        val rememberedPassword = prefs.getString(keyPassword, null)
        rxSingle {
            if (!params.rememberAccount) {
                // Turning off remember wipes every key in this preferences file, not only the
                // three login keys.
                prefs.edit().clear().commit()
            }

            // A password restored from the preferences is already the MD5.
            val password = if (params.password == rememberedPassword) params.password else params.password.md5()

            // If this call throws, the single fails and the observer gets onError, so no
            // credentials are saved and the user is not set.
            val response = api.login(params.username, password).response
            if (params.rememberAccount) {
                prefs.edit().apply {
                    putBoolean(keyRememberAccount, true)
                    putString(keyUsername, params.username)
                    putString(keyPassword, password)
                }.commit()
            }

            val user = User(params.username, response.id, response.key)
            // The qualifier is needed because the local user shadows the field.
            this@SessionManager.user.value = user

            // The write is not awaited, so observers see the login before it is persisted.
            GlobalScope.launch {
                store.write(keyUser, user)
            }

            user
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun logout() {
        // Observers of observeLoggedIn get false at once.
        user.value = null

        GlobalScope.launch {
            store.write<User>(keyUser, null)
        }
    }
}
