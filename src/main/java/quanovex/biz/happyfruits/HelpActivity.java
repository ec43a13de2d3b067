/*
 * Help screen that makes sure the shared app resources are loaded, then shows the bundled English
 * help page from the assets folder in a WebView.
 */
package quanovex.biz.happyfruits;

import android.os.Bundle;
import android.webkit.WebView;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!app.isInitialized()) {
            app.initialize();
        }

        setContentView(R.layout.activity_help);

        WebView webView = findViewById(R.id.HelpWebView);
        webView.loadUrl("file:///android_asset/help_en.html");
    }

}
