// PLACEHOLDER until issue 3 merges
package app.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.Category;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;

/**
 * The feed list (written by issue 3): here only the constructor VideoActivity calls, over the
 * list it fills.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Wallpaper> items;

    public FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity activity, StatusDialog dialog) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
