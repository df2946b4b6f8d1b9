package app.ui.listeners;

import android.view.View;

import app.model.Category;
import app.ui.adapters.CategoryAdapter;
import telvobex.in.status.ui.Activities.UploadQuoteActivity;

import java.util.List;

/**
 * Loads categories for the upload screen. The progress dialog is dismissed on success, on an
 * unsuccessful response and on failure alike.
 */
public class UploadQuoteListCallback implements k.d_2<List<Category>> {

    public final UploadQuoteActivity activity;

    public UploadQuoteListCallback(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<List<Category>> call, k.d0<List<Category>> response) {
        if (response.a()) {
            // A successful response replaces the list even when the body is empty.
            activity.categories.clear();
            for (int i = 0; i < response.b.size(); i++) {
                activity.categories.add(response.b.get(i));
            }
            // A new adapter is built on every response rather than refreshing the old one.
            activity.adapter = new CategoryAdapter(activity, activity.categories, true, activity);
            activity.categoriesRecycler.setHasFixedSize(true);
            activity.categoriesRecycler.setAdapter(activity.adapter);
            activity.categoriesRecycler.setLayoutManager(activity.layoutManager);
            if (response.b.size() > 0) {
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        }
        // Runs whether or not response.a() is true, so the dialog never stays open.
        activity.progressDialog.dismiss();
        activity.refreshView();
    }

    @Override
    public void a(k.b_2<List<Category>> call, Throwable t) {
        // Failure ends the same way as a response: the dialog is dismissed and the view refreshed.
        activity.progressDialog.dismiss();
        activity.refreshView();
    }
}
