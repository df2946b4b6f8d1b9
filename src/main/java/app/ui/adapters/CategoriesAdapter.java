/*
 * Binds categories into CategoryHolder rows and loads each image through AppUtils.loadImage, using
 * the placeholder both while loading and on error. A null entry is drawn as the "more" tile with a
 * fixed image. Every row, the tile included, gets a CategoryClickListener, which uses the null
 * category to decide what to open. CategoryAdapter reuses CategoryHolder too.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.Category;
import app.util.AppUtils;
import telvobex.in.status.R;

/**
 * Categories, each with its image and title; a null entry is the "more" tile.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryHolder> {

    public final List<Category> categories;
    public final Activity activity;

    public CategoriesAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        Category category = categories.get(position);
        // Null picks the tile branch; the listener bound below receives the same null and opens
        // the full category list instead.
        if (category == null) {
            holder.title.setText(R.string.more);
            holder.image.setImageResource(R.drawable.placeholder);
        } else {
            holder.title.setText(category.title);
            AppUtils.loadImage(Picasso.get(), category.image, R.drawable.placeholder, R.drawable.placeholder).into(holder.image);
        }
        // Rows are recycled, so the listener is replaced on every bind to match the entry now
        // shown.
        holder.itemView.setOnClickListener(new CategoryClickListener(activity, category));
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public CategoryHolder(View view) {
            super(view);
            // Both ids must exist in item_category, which CategoryAdapter inflates as well.
            image = view.findViewById(R.id.image_view_item_category);
            title = view.findViewById(R.id.text_view_item_category);
        }
    }
}
