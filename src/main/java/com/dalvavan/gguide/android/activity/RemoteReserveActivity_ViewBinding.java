/*
 * Fills RemoteReserveActivity's web view and progress bar fields by id from the given root view;
 * either lookup throws if its view is missing or has another type, and unbind releases nothing.
 */
package com.dalvavan.gguide.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class RemoteReserveActivity_ViewBinding implements Unbinder {
  @UiThread
  public RemoteReserveActivity_ViewBinding(RemoteReserveActivity target, View view) {
    target.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }


  @Override
  public void unbind() {

  }
}
