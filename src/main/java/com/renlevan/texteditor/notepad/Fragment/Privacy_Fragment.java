/*
 * Shows the privacy policy page, named by the privacy_policy_notepad string, in an embedded
 * WebView with a progress bar. onCreateView() configures the WebView and loads the page only when
 * ConstantData reports a connection; otherwise it just hides the bar. MyWebViewClient then keeps
 * every followed link inside the same view and toggles the bar as pages start, finish or fail.
 * onDestroy() blanks and destroys the WebView.
 */
package com.renlevan.texteditor.notepad.Fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.R;

public class Privacy_Fragment extends Fragment implements View.OnClickListener {
    private Menu menu;
    private MenuItem settingsItem;
    private WebView wv_privacy;
    private ActionBar mActionBar;
    private String str_url = "";
    private ProgressBar progressBar;

    public Privacy_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read early here, but onResume() fetches the action bar again before setting the title.
        mActionBar = getActionBar();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
        str_url = getString(R.string.privacy_policy_notepad);
        progressBar = rootView.findViewById(R.id.progressBar);
        wv_privacy = rootView.findViewById(R.id.wv_privacy);
        WebSettings ws = wv_privacy.getSettings();
        // JavaScript is enabled. Overview mode with a wide viewport fits the page width to the
        // screen, and pinch zoom comes with built-in controls.
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        wv_privacy.setWebViewClient(new MyWebViewClient());
        // With no connection nothing is loaded, so the bar is hidden straight away.
        if (ConstantData.isConnectionAvailable(getActivity()))
            wv_privacy.loadUrl(str_url);
        else
            progressBar.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        settingsItem = this.menu.findItem(R.id.action_home);
        this.menu.findItem(R.id.action_Search).setVisible(false);
        settingsItem.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.privacy_title));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Teardown blanks the WebView, then destroys it. Versions below 18 use clearView() and
            // later ones load about:blank. Any failure is ignored.
            if (wv_privacy.canGoBack()) {
                wv_privacy.goBack();
                wv_privacy.loadUrl("javascript:window.location.reload( true )");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                wv_privacy.clearView();
            else wv_privacy.loadUrl("about:blank");
            wv_privacy.destroy();
        } catch (Exception e) {

        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing links to a browser.
            wv_privacy.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar once each page load, including every redirected or followed link,
            // completes.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called only on API 23 and later, and for any failed resource, not
            // just the main page, so one failed subresource also hides the bar.
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
        }
    }

}
