/*
 * Opens SearchActivity with the submitted text as the "query" extra and applies the enter and exit
 * animations; text changes do nothing.
 */
package app.ui.listeners;

import android.content.Intent;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.SearchActivity;

public class SearchViewListener implements MaterialSearchView.OnQueryTextListener {

    public final MainActivity activity;

    public SearchViewListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", query);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        // Returning false leaves the submit event unconsumed, so the search view still runs its
        // own default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
