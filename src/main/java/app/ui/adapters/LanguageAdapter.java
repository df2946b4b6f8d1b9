/*
 * Shows a list of languages, each row a checkbox with the language name and a flag image fetched
 * by Picasso. The Language objects are shared with the caller: taps write their selected field
 * directly, and getSelectedLanguages reads that field back. Each bind installs a fresh click
 * listener that flips the flag, redraws the list and then notifies the ItemCallbacks.Listener.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.model.Language;
import telvobex.in.status.R;

/**
 * The language list: a tap toggles the language's selected flag on the shared list. With
 * multiSelect false, choosing one clears the others.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    public final Context context;
    public final List<Language> items;
    public final boolean multiSelect;
    public final ItemCallbacks.Listener listener;

    public LanguageAdapter(Context context, List<Language> items, boolean multiSelect, ItemCallbacks.Listener listener) {
        this.context = context;
        this.items = items;
        this.multiSelect = multiSelect;
        this.listener = listener;
    }

    /**
     * Walks the list in order, so selections come back in display order. No selection gives an
     * empty list, not null.
     */
    public List<Language> getSelectedLanguages() {
        List<Language> selected = new ArrayList<>();
        for (Language language : items) {
            if (language.selected) {
                selected.add(language);
            }
        }
        return selected;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        Language language = items.get(position);
        holder.checkBox.setText(language.language);
        holder.checkBox.setChecked(language.selected);
        // With a null or empty image no load is started and the flag view is left as it was.
        if (language.image != null && !language.image.isEmpty()) {
            Picasso.get().load(language.image).into(holder.flag);
        }
        // A new listener per bind ties the row to the Language now at this position, so a recycled
        // row acts on its current item.
        holder.itemView.setOnClickListener(new LanguageClickListener(this, language));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView flag;

        public LanguageHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box_language);
            flag = itemView.findViewById(R.id.image_view_language);
        }
    }

    public static class LanguageClickListener implements View.OnClickListener {
        public final LanguageAdapter adapter;
        public final Language language;

        public LanguageClickListener(LanguageAdapter adapter, Language language) {
            this.adapter = adapter;
            this.language = language;
        }

        @Override
        public void onClick(View v) {
            // The new state is computed before the single-select loop clears every flag, this one
            // included. Example: with multiSelect false and this row selected, selected becomes
            // false, all rows clear, and the row ends unselected.
            boolean selected = !language.selected;
            if (!adapter.multiSelect) {
                for (Language other : adapter.items) {
                    other.selected = false;
                }
            }
            language.selected = selected;
            // The whole list is redrawn because single-select may have changed other rows'
            // checkboxes.
            adapter.notifyDataSetChanged();
            adapter.listener.onItemSelected(language);
        }
    }
}
