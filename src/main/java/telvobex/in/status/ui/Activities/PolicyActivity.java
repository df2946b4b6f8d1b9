/*
 * Opens a screen with an Up-enabled toolbar and a WebView that loads the privacy policy from the
 * API server's host rather than from the host written in the resource.
 */
package telvobex.in.status.ui.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import okhttp3.HttpUrl;

import telvobex.in.status.R;

/**
 * Shows the privacy policy page, policy_privacy_url.
 */
public class PolicyActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.web_view_policy);
        // The page is served beside the API: taken on the API's host, it follows a run that moves
        // the backend (status.api.url).
        String path = HttpUrl.get(getString(R.string.policy_privacy_url)).encodedPath();
        // Only the encoded path of policy_privacy_url survives, and its scheme, host and query are
        // dropped. Because that path always starts with '/', resolve() replaces the base URL's
        // whole path with it.
        webView.loadUrl(ApiClient.getClient().baseUrl().resolve(path).toString());
    }
}
