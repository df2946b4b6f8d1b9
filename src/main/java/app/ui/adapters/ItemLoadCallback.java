package app.ui.adapters;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Failures are ignored. On success the body replaces the view count of the item at the list index
 * captured at request time, and then the list is refreshed.
 */
public class ItemLoadCallback implements Callback<Integer>
    {

        public final FeedAdapter owner;
        public final Integer position;

        @Override
        public void onFailure(Call<Integer> call, Throwable t)
        {
        }

        @Override
        public void onResponse(Call<Integer> call, Response<Integer> response)
        {
            if(response.isSuccessful())
            {
                owner.items.get(position).views = response.body();
                owner.notifyDataSetChanged();
            }
        }

        public ItemLoadCallback(FeedAdapter owner, Integer position)
        {
            this.owner = owner;
            this.position = position;
        }
    }
