/*
 * Routes content views, the menu inflater, the title and lifecycle callbacks of a framework
 * PreferenceActivity through an AppCompatDelegate. This gives the screen an AppCompat support
 * action bar. Every override goes through getDelegate(), which creates the delegate on first use.
 */
package com.selletra.z41.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * A {@link android.preference.PreferenceActivity} that forwards to an
 * {@link AppCompatDelegate} to provide a support action bar.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
  /** The {@link AppCompatDelegate} instance. */
  private AppCompatDelegate delegate;

  /**
   * Initializes a new (if necessary) {@link AppCompatDelegate} instance.
   *
   * @return the delegate instance.
   */
  private AppCompatDelegate getDelegate() {
    if (delegate == null) {
      // Created without a callback on the first call and reused for the activity's lifetime.
      delegate = AppCompatDelegate.create(this, null);
    }

    return delegate;
  }

  @Override
  public void addContentView(View view, ViewGroup.LayoutParams params) {
    getDelegate().addContentView(view, params);
  }

  /**
   * Returns the support {@link ActionBar} of the delegate.
   */
  public ActionBar getActionBarCompat() {
    // Exposes the delegate's support action bar, since the framework getActionBar() is not backed
    // by the delegate.
    return getDelegate().getSupportActionBar();
  }

  @Override
  public MenuInflater getMenuInflater() {
    return getDelegate().getMenuInflater();
  }

  @Override
  public void invalidateOptionsMenu() {
    getDelegate().invalidateOptionsMenu();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // The framework handles the change first, then the delegate updates its own views.
    getDelegate().onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The view factory and delegate onCreate must run before super.onCreate, so that
    // later-inflated views pass through AppCompat.
    getDelegate().installViewFactory();
    getDelegate().onCreate(savedInstanceState);

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The delegate is released after the framework teardown.
    getDelegate().onDestroy();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    getDelegate().onPostCreate(savedInstanceState);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();

    getDelegate().onPostResume();
  }

  @Override
  protected void onStop() {
    super.onStop();

    getDelegate().onStop();
  }

  @Override
  protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);

    // Forwarded so the support action bar shows the new title.
    getDelegate().setTitle(title);
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    // Content goes through the delegate so it is placed in the delegate's layout beneath the
    // support action bar.
    getDelegate().setContentView(layoutResID);
  }

  @Override
  public void setContentView(View view) {
    getDelegate().setContentView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    getDelegate().setContentView(view, params);
  }
}
