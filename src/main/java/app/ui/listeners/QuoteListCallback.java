package app.ui.listeners;

import app.model.Wallpaper;
import telvobex.in.status.ui.Activities.QuoteActivity;

import java.util.List;

/**
 * Fills the quote list from the server response. A failed call changes nothing.
 */
public class QuoteListCallback implements k.d_2<List<Wallpaper>> {

    public final QuoteActivity activity;

    public QuoteListCallback(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<List<Wallpaper>> call, k.d0<List<Wallpaper>> response) {
        if (response.a()) {
            // An empty body keeps the quotes already shown instead of clearing them.
            if (response.b.size() != 0) {
                activity.quotes.clear();
                for (int i = 0; i < response.b.size(); i++) {
                    activity.quotes.add(response.b.get(i));
                }
                // Called only after the list is fully refilled, so the adapter sees the new
                // contents.
                activity.quoteAdapter.b_4.a();
                activity.quoteRecycler.setNestedScrollingEnabled(false);
            }
        }
    }

    @Override
    public void a(k.b_2<List<Wallpaper>> call, Throwable t) {

    }
}
