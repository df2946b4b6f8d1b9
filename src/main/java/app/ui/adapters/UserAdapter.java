/*
 * Backs a list or grid widget with Banner entries, each drawn as an avatar and a name. getView
 * builds a row for a position and loads the entry's image, or the launcher icon when the image
 * string is empty, showing the profile drawable if loading fails. Tapping a row opens UserActivity
 * with that entry's id, image and name as extras.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Banner;

import com.squareup.picasso.Picasso;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UserActivity;

import java.util.List;

public class UserAdapter extends BaseAdapter {

    public Activity activity;
    public List<Banner> users;

    @Override
    public int getCount() {
        return users.size();
    }

    public UserAdapter(List<Banner> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the Banner's own id, so two entries with the same id report the same item id.
        return users.get(position).id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Logs the entry's name each time a row is built.
        Log.v("name of user ", users.get(position).name);

        // A new row is inflated on every call; the passed-in view is never reused.
        view = inflater.inflate(R.layout.user_item, null);
        ImageView imageView = view.findViewById(R.id.image_view_user_iten);
        TextView name = view.findViewById(R.id.text_view_name_item_user);

        (!users.get(position).image.isEmpty() ? Picasso.get().load(users.get(position).image) :
                Picasso.get().load(R.mipmap.ic_launchers))
                .placeholder(R.mipmap.ic_launchers)
                .error(R.drawable.profile)
                .into(imageView);

        name.setText(users.get(position).name);
        // The listener captures the final position and reads the entry there when tapped, not when
        // the row was built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(activity.getApplicationContext(), UserActivity.class);
                intent.putExtra("id",users.get(position).id);
                intent.putExtra("image",users.get(position).image);
                intent.putExtra("name",users.get(position).name);
                activity.startActivity(intent);
                // Called right after startActivity so the enter and exit animations replace the
                // default transition.
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        return view;
    }
}
