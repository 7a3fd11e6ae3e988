/*
 * Shows the bundled about page: the layout is set first so the WebView looked up by id exists
 * before the asset URL is loaded into it.
 */
package com.garberia.visiontester;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * About screen. It shows the app's about page from its assets.
 */
public class Info extends Activity {

    WebView wbAbout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        wbAbout = (WebView) findViewById(R.id.wbabout);
        wbAbout.loadUrl("file:///android_asset/about.html");
    }

}
