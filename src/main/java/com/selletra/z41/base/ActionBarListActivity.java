package com.selletra.z41.base;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An extension of {@link AppCompatActivity} that emulates parts of
 * {@link android.app.ListActivity}.
 */
public abstract class ActionBarListActivity extends AppCompatActivity {
  /** The {@link android.widget.ListView} to be shown. */
  private ListView listView;

  /**
   * Sets a {@link android.widget.ListAdapter}.
   *
   * @param adapter the list adapter.
   */
  protected void setListAdapter(final ListAdapter adapter) {
    // Fails with a NullPointerException if the layout has no list view.
    getListView().setAdapter(adapter);
  }

  /**
   * Retrieves a {@link android.widget.ListView}.
   *
   * @return the list view.
   */
  protected ListView getListView() {
    // The lookup is cached once found. While the layout lacks android.R.id.list, it returns null
    // and is retried on the next call.
    if (listView == null) {
      listView = (ListView) findViewById(android.R.id.list);
    }

    return listView;
  }
}
