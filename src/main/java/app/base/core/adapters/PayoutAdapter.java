/*
 * Binds each Payment in the caller's list to one item_payout row, copying its fields into the
 * seven text views. PayoutViewHolder looks those views up once, when the row is created.
 * getItemCount reads the live list, so after the caller changes that list in place, a notify call
 * is what makes the rows update.
 */
package app.base.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Payment;

import telvobex.in.status.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row per withdrawal (Payment). The list is kept by reference, as
 * PayoutsActivity clears and refills it in place.
 */
public class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.PayoutViewHolder> {

    /**
     * The empty list is only a default. The constructor replaces it with the caller's list itself,
     * not a copy.
     */
    public List<Payment> items = new ArrayList<>();
    public Context context;

    public PayoutAdapter(List<Payment> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PayoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with no parent, so the root's layout attributes from XML are
        // dropped; the next line sets full width and wrapped height to replace them.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payout, null, false);
        layoutView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PayoutViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(PayoutViewHolder holder, int position) {
        Payment payment = items.get(position);
        holder.methodText.setText(payment.method);
        holder.accountText.setText(payment.account);
        holder.amountText.setText(payment.amount);
        // String.valueOf keeps a numeric points value away from setText(int), which would look the
        // number up as a string resource id.
        holder.pointsText.setText(String.valueOf(payment.points));
        holder.nameText.setText(payment.name);
        holder.stateText.setText(payment.state);
        holder.dateText.setText(payment.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holding the views means findViewById runs once per created row rather than on every bind.
     */
    public static class PayoutViewHolder extends RecyclerView.ViewHolder {

        public final TextView methodText;
        public final TextView accountText;
        public final TextView amountText;
        public final TextView pointsText;
        public final TextView nameText;
        public final TextView stateText;
        public final TextView dateText;

        public PayoutViewHolder(View itemView) {
            super(itemView);
            methodText = itemView.findViewById(R.id.text_view_method_payout_item);
            accountText = itemView.findViewById(R.id.text_view_account_payout_item);
            amountText = itemView.findViewById(R.id.text_view_amount_payout_item);
            pointsText = itemView.findViewById(R.id.text_view_points_payout_item);
            nameText = itemView.findViewById(R.id.text_view_name_payout_item);
            stateText = itemView.findViewById(R.id.text_view_state_payout_item);
            dateText = itemView.findViewById(R.id.text_view_date_payout_item);
        }
    }
}
