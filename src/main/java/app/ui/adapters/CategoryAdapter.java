/*
 * Lists categories in the shared item_category row. Depending on selectable, a tap either toggles
 * each category's selected flag in place or opens its statuses through CategoryClickListener. The
 * choice lives on the Category objects in the list itself, so whoever holds the list reads the
 * selection from there. Each row's selected state mirrors that flag.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.Category;
import app.util.AppUtils;
import telvobex.in.status.R;

/**
 * Categories with their image and title. Selectable: a tap chooses or drops one
 * (Category.selected, shown behind the row); otherwise a tap opens its statuses.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryHolder> {

    public final Context context;
    public final List<Category> categories;
    public final boolean selectable;
    public final Activity activity;

    public CategoryAdapter(Context context, List<Category> categories, boolean selectable, Activity activity) {
        this.context = context;
        this.categories = categories;
        this.selectable = selectable;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoriesAdapter.CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoriesAdapter.CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoriesAdapter.CategoryHolder holder, int position) {
        // Unlike in CategoriesAdapter, entries must not be null, because the title is read
        // straight away.
        Category category = categories.get(position);
        holder.title.setText(category.title);
        AppUtils.loadImage(Picasso.get(), category.image, R.drawable.placeholder, R.drawable.placeholder).into(holder.image);
        // The selector background is set on every bind so that setSelected can switch its look.
        // Recycled rows are reset from the model each time.
        holder.itemView.setBackgroundResource(R.drawable.bg_category_select);
        holder.itemView.setSelected(category.selected);
        holder.itemView.setOnClickListener(selectable ? new SelectClickListener(category) : new CategoryClickListener(activity, category));
    }

    /** Chooses or drops the category. */
    public static class SelectClickListener implements View.OnClickListener {
        public final Category category;

        public SelectClickListener(Category category) {
            this.category = category;
        }

        @Override
        public void onClick(View view) {
            // The model flips first and the view follows, so a later rebind of a recycled row
            // shows the same state.
            category.selected = !category.selected;
            view.setSelected(category.selected);
        }
    }
}
