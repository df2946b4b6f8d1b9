/*
 * Opens UserActivity for the banner at the captured position. It passes the banner's id, image and
 * name as extras under those keys, then applies the enter/exit animations.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.UserActivity;

public class SubscribeItemClickListener implements View.OnClickListener
    {

        public final SubscribeAdapter adapter;
        public final int position;

        @Override
        public void onClick(View view)
        {
            // The Intent is built from the application context but started from the activity, so
            // no new-task flag is needed.
            Intent intent = new Intent(adapter.activity.getApplicationContext(), UserActivity.class);
            intent.putExtra("id", adapter.items.get(position).id);
            intent.putExtra("image", adapter.items.get(position).image);
            intent.putExtra("name", adapter.items.get(position).name);
            adapter.activity.startActivity(intent);
            // This must follow startActivity to replace the animation of that transition.
            adapter.activity.overridePendingTransition(telvobex.in.status.R.anim.enter, telvobex.in.status.R.anim.exit);
        }

        public SubscribeItemClickListener(SubscribeAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }
    }
