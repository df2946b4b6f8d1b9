/*
 * Shows a list of Banner entries as item_subscribe rows in a RecyclerView. Each row has a circular
 * image, a thumbnail and a label. A click on the row opens UserActivity for that entry through
 * SubscribeItemClickListener, which reads items and activity from this adapter.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.Banner;
import app.util.AppUtils;

import telvobex.in.status.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter
{

    public Activity activity;
    public List<Banner> items;

    public SubscribeAdapter(List<Banner> items, Activity activity)
    {
        this.items = items;
        this.activity = activity;
    }

    /**
     * The row count follows the list. A change to items shows only after a notify call.
     */
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        SubscribeViewHolder holder = (SubscribeViewHolder) viewHolder;
        RequestCreator request;
        // An empty image string loads the profile drawable instead of a URL.
        if(!items.get(position).image.isEmpty())
        {
            request = Picasso.get().load(items.get(position).image);
        } else
        {
            request = Picasso.get().load(R.drawable.profile);
        }

        // Placeholder and error both use the profile drawable, so a pending or failed download
        // looks the same as an entry with no image.
        request.placeholder(R.drawable.profile);
        request.error(R.drawable.profile);
        // A null callback means load success or failure is not reported.
        request.into(SubscribeViewHolder.getFollowImage(holder), null);
        AppUtils.loadImage(Picasso.get(), items.get(position).thumb, R.drawable.placeholder, R.drawable.placeholder).into(holder.thumbnailView, null);
        holder.labelView.setText(items.get(position).label);
        // A new listener is made on each bind so that it holds this row's current position when
        // the view is reused.
        holder.itemLayout.setOnClickListener(new SubscribeItemClickListener(this, position));
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(telvobex.in.status.R.layout.item_subscribe, parent, false);
        return new SubscribeViewHolder(view);
    }

    /**
     * Caches the four row views, found once per inflated row, so binding does not search the
     * layout again.
     */
    public static class SubscribeViewHolder extends RecyclerView.ViewHolder
    {

        public final CircleImageView followImageView;
        public final RelativeLayout itemLayout;
        public final TextView labelView;
        public final ImageView thumbnailView;

        /**
         * Returns the same field that the holder also exposes publicly.
         */
        public static CircleImageView getFollowImage(SubscribeViewHolder holder)
        {
            return holder.followImageView;
        }

        public SubscribeViewHolder(View view)
        {
            super(view);
            itemLayout = view.findViewById(telvobex.in.status.R.id.relative_layout_subscribte_item);
            thumbnailView = view.findViewById(telvobex.in.status.R.id.image_view_item_subscribe_thum);
            followImageView = view.findViewById(telvobex.in.status.R.id.image_view_follow_iten);
            labelView = view.findViewById(telvobex.in.status.R.id.text_view_follow_itme_label);
        }
    }

}
