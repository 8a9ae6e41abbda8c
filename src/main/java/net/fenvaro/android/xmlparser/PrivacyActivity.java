package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import promo.dialog.ActionClickListener;
import promo.dialog.PrivacyWebViewClient;
import promo.dialog.ToolbarRunnable;
import tools.compass.bubblelevel.R;

/**
 * Shows the privacy policy at the "privacy_url" extra in a web view, with a progress bar while it
 * loads and an error view that reloads it when tapped.
 */
public class PrivacyActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 4369;

    public WebView webView;
    public View progressBar;
    public View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.privacy_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.post(new ToolbarRunnable(toolbar, 0));
        webView = findViewById(R.id.privacy_web_view);
        progressBar = findViewById(R.id.privacy_progress_bar);
        errorView = findViewById(R.id.privacy_error_view);
        String url = getIntent().getStringExtra("privacy_url");
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        errorView.setOnClickListener(new ActionClickListener(this, url, 0));
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
