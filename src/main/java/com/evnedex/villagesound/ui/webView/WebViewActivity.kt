/*
 * Screen made of one WebView built in code: start() launches it with the address in the intent
 * under the key url, and onCreate loads that extra, falling back to an empty string when it is
 * absent.
 */
package com.evnedex.villagesound.ui.webView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page whose address start() was given.
 */
class WebViewActivity : AppCompatActivity() {
    companion object {
        private const val URL = "url"

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(URL, url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }
}
