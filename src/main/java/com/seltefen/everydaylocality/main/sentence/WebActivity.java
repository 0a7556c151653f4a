/*
 * Opens a web page chosen by the "RapidN" extra that a banner tap in SententFragment sends. After
 * enabling JavaScript it loads one of five fixed addresses for N1 to N5; an unmatched or absent
 * extra leaves the page blank.
 */
package com.seltefen.everydaylocality.main.sentence;

import android.os.Bundle;
import android.webkit.WebView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.base.BaseActivity;

public class WebActivity extends BaseActivity {
private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView=findViewById(R.id.webView);
        // Enabled before any load so the loaded page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        // the extra is missing when the banner page has no mapped level
        String N=getIntent().getStringExtra("RapidN");
        // equals is called on the literal, so a null extra matches nothing instead of throwing.
        if("N1".equals(N)){
            webView.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jp.seltefen.rapid.rapidjapaneseas1");
        }else if("N2".equals(N)){
            webView.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jp.seltefen.rapid.rapidjapaneseas2");
        }else if("N3".equals(N)){
            webView.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jp.seltefen.rapid.rapidjapaneseas3");
        }else if("N4".equals(N)){
            webView.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jp.seltefen.rapid.rapidjapaneseas4");
        }else if("N5".equals(N)){
            webView.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jp.seltefen.rapid.rapidjapaneseas5");
        }

    }
}
