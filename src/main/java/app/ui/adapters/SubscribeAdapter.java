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

/**
 * Lists subscription banners. Each row shows a follow image, a thumbnail and a label, and opens
 * UserActivity on click.
 */
public class SubscribeAdapter extends RecyclerView.Adapter
{

    public Activity activity;
    public List<Banner> items;

    public SubscribeAdapter(List<Banner> list, Activity activity1)
    {
        items = list;
        activity = activity1;
    }

    @Override
    public int getItemCount()
    {
        // items must be non-null. The list is used as given, not copied.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        SubscribeViewHolder subscribeViewHolder1 = (SubscribeViewHolder) viewHolder;
        RequestCreator request;
        // image must be non-null. An empty image falls back to the profile drawable.
        if(!items.get(i).image.isEmpty())
        {
            request = Picasso.get().load(items.get(i).image);
        } else
        {
            request = Picasso.get().load(R.drawable.profile);
        }

        request.placeholder(R.drawable.profile);
        request.error(R.drawable.profile);
        request.into(SubscribeViewHolder.getFollowImage(subscribeViewHolder1), null);
        // The thumb is loaded with the placeholder drawable passed as both fallback arguments.
        AppUtils.loadImage(Picasso.get(), items.get(i).thumb, R.drawable.placeholder, R.drawable.placeholder).into(subscribeViewHolder1.thumbnailView, null);
        subscribeViewHolder1.labelView.setText(items.get(i).label);
        // A new listener is set on every bind, so its captured position matches the current row.
        subscribeViewHolder1.itemLayout.setOnClickListener(new SubscribeItemClickListener(this, i));
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(telvobex.in.status.R.layout.item_subscribe, viewgroup, false);
        return new SubscribeViewHolder(view);
    }

    /**
     * Holds the four views of the item_subscribe layout. An id missing from that layout leaves its
     * field null.
     */
    public static class SubscribeViewHolder extends RecyclerView.ViewHolder
    {

        public final CircleImageView followImageView;
        public final RelativeLayout itemLayout;
        public final TextView labelView;
        public final ImageView thumbnailView;

        /**
         * Static accessor for followImageView, used by onBindViewHolder.
         */
        public static CircleImageView getFollowImage(SubscribeViewHolder subscribeViewHolder)
        {
            return subscribeViewHolder.followImageView;
        }

        public SubscribeViewHolder(View view)
        {
            super(view);
            itemLayout = (RelativeLayout)view.findViewById(telvobex.in.status.R.id.relative_layout_subscribte_item);
            thumbnailView = (ImageView)view.findViewById(telvobex.in.status.R.id.image_view_item_subscribe_thum);
            followImageView = (CircleImageView)view.findViewById(telvobex.in.status.R.id.image_view_follow_iten);
            labelView = (TextView)view.findViewById(telvobex.in.status.R.id.text_view_follow_itme_label);
        }
    }

}
