/*
 * Fills a RecyclerView with Offer rows, each showing the offer's points, amount, creation date and
 * label in text views and its image in a circular view loaded by Picasso. EarningViewHolder looks
 * up its five views once when a row is created, and onBindViewHolder reuses them to show whichever
 * Offer sits at the requested position. The list and Context come from the constructor; the
 * Context supplies the placeholder and error drawables.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Offer;

import com.squareup.picasso.Picasso;

import telvobex.in.status.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EarningAdapter extends RecyclerView.Adapter<EarningAdapter.EarningViewHolder> {

    /**
     * The constructor replaces this list with the one passed in, and the adapter holds that same
     * object, so later changes to it show only after a notify call.
     */
    public List<Offer> items = new ArrayList<>();
    public Context context;

    @Override
    public EarningViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate View and return new EarningViewHolder
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_earning, null, false);
        // The row was inflated with a null parent, so the XML root's layout params are not
        // applied; these make each row full width with its height wrapping its content.
        layoutView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new EarningAdapter.EarningViewHolder(layoutView);
    }

    public EarningAdapter(List<Offer> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(EarningViewHolder holder, int position) {
        // Bind Data to ViewHolder
        holder.pointsText.setText(items.get(position).points);
        holder.amountText.setText(items.get(position).amount);
        holder.dateText.setText(items.get(position).created);
        holder.labelText.setText(items.get(position).label);

        // The placeholder shows while the image loads; the quote drawable replaces it if loading
        // fails.
        Picasso.get().load(items.get(position).image).placeholder(context.getResources().getDrawable(R.drawable.placeholder))
                .error(context.getResources().getDrawable(R.drawable.image_quote)).into(holder.avatarImage);
    }


    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so the list must not change without notifying
        // the adapter.
        return items.size();
    }

    /**
     * Caches the row's view lookups so binding does no findViewById calls.
     */
    public static class EarningViewHolder extends RecyclerView.ViewHolder {

        public final TextView amountText;
        public final TextView pointsText;
        public final TextView labelText;
        public final TextView dateText;
        public final CircleImageView avatarImage;

        public EarningViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.text_view_amount_transaction_item);
            pointsText = itemView.findViewById(R.id.text_view_points_transaction_item);
            labelText = itemView.findViewById(R.id.text_view_label_transaction_item);
            dateText = itemView.findViewById(R.id.text_view_created_transaction_item);
            avatarImage = itemView.findViewById(R.id.image_view_item_earning);
        }
    }
}
