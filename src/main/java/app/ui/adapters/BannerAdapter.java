/*
 * Builds one pager page per Post, showing its image and title and, depending on post.type, opening
 * either the status or the category on tap. Pages are attached to the container when made and
 * removed when destroyed. The page view itself is the key object the pager uses to match pages.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.Post;
import app.util.AppUtils;
import telvobex.in.status.R;

/**
 * The home slider's pages: a slide's image and title; a tap opens its status or its category.
 */
public class BannerAdapter extends PagerAdapter {

    public final List<Post> banners;
    public final Activity activity;

    public BannerAdapter(List<Post> banners, Activity activity) {
        this.banners = banners;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Post post = banners.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.item_banner, container, false);
        AppUtils.loadImage(Picasso.get(), post.image, R.drawable.bg_transparant, R.drawable.bg_transparant)
                .into((ImageView) page.findViewById(R.id.image_view_item_banner));
        ((TextView) page.findViewById(R.id.text_view_item_banner)).setText(post.title);
        // post.type must not be null. A type other than these two leaves the page with no click
        // listener.
        if (post.type.equals("status")) {
            page.setOnClickListener(new StatusClickListener(activity, post.status));
        } else if (post.type.equals("category")) {
            page.setOnClickListener(new CategoryClickListener(activity, post.category));
        }
        // The pager expects instantiateItem to attach the page itself; destroyItem removes that
        // same view again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view as its key object.
        return view == object;
    }
}
