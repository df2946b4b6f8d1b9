/*
 * Fills QuoteActivity's quotes list from a Retrofit response of Wallpaper items and tells
 * quoteAdapter to redraw; failed calls are ignored.
 */
package app.ui.listeners;

import app.model.Wallpaper;
import telvobex.in.status.ui.Activities.QuoteActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuoteListCallback implements Callback<List<Wallpaper>> {

    public final QuoteActivity activity;

    public QuoteListCallback(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
        if (response.isSuccessful()) {
            // An empty body keeps the old quotes, because clear() runs only when at least one item
            // arrived; for example, 3 items replace whatever was shown with exactly those 3.
            if (response.body().size() != 0) {
                activity.quotes.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    activity.quotes.add(response.body().get(i));
                }
                activity.quoteAdapter.notifyDataSetChanged();
                activity.quoteRecycler.setNestedScrollingEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(Call<List<Wallpaper>> call, Throwable t) {

    }
}
