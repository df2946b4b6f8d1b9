/*
 * Retrofit callback that fills UploadActivity's category list and shows it in categoriesRecycler.
 * On a successful response the list is cleared and refilled from the body, a fresh CategoryAdapter
 * is attached with the activity's layoutManager, and noDataView is shown for an empty result.
 * Every outcome ends with progressDialog dismissed and refreshView() called, so the activity must
 * have progressDialog set before the call is enqueued.
 */
package app.ui.listeners;

import android.view.View;

import app.model.Category;
import app.ui.adapters.CategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.ui.Activities.UploadActivity;

import java.util.List;

/**
 * Loads categories for the upload screen. The progress dialog is dismissed on success, on an
 * unsuccessful response and on failure alike.
 */
public class UploadCategoriesCallback implements Callback<List<Category>> {

    /**
     * Set once in the constructor. The list, recycler, dialog and views are all reached through
     * it.
     */
    public final UploadActivity activity;

    public UploadCategoriesCallback(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        // A response that is not successful skips the list update, so the previous categories and
        // adapter stay in place.
        if (response.isSuccessful()) {
            // A successful response replaces the list even when the body is empty.
            activity.categories.clear();
            // Copies item by item in body order. A body of three categories leaves categories with
            // exactly three entries, because the clear above removed the old ones.
            for (int i = 0; i < response.body().size(); i++) {
                activity.categories.add(response.body().get(i));
            }
            // A new adapter is built on every response rather than refreshing the old one.
            activity.adapter = new CategoryAdapter(activity, activity.categories, true, activity);
            activity.categoriesRecycler.setHasFixedSize(true);
            activity.categoriesRecycler.setAdapter(activity.adapter);
            activity.categoriesRecycler.setLayoutManager(activity.layoutManager);
            // An empty body still leaves the cleared list with an adapter over it; noDataView is
            // made visible as well.
            if (response.body().size() == 0) {
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        }
        // Runs whether or not response.isSuccessful() is true, so the dialog never stays open.
        activity.progressDialog.dismiss();
        activity.refreshView();
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        // Failure ends the same way as a response: the dialog is dismissed and the view refreshed.
        activity.progressDialog.dismiss();
        activity.refreshView();
    }
}
