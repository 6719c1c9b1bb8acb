/*
 * Shows an edge-to-edge screen whose install button opens the app's store page through a generic
 * view intent. Any failure to launch, such as no app handling the link, is caught and its message
 * shown in a long toast.
 */
package com.selrarel.bestbikingroads.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.selrarel.bestbikingroads.R

class FreeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the layout draw behind the status bar while keeping insets stable.
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flags

        setContentView(R.layout.activity_free)

        findViewById<Button>(R.id.install_full_app).setOnClickListener {
            try {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.selrarel.bestbikingroads")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Toast.makeText(
                    this@FreeActivity,
                    e.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    companion object {

        /**
         * Launches this screen with no extras, using the given context as is.
         */
        @JvmStatic
        fun start(context: Context) {

            val intent = Intent(context, FreeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
