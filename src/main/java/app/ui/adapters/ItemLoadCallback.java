package app.ui.adapters;

import k.d0;

/**
 * Failures are ignored. When response.a() holds, response.b replaces the count of the item at the
 * list index captured at request time, and then owner.notifier.a() runs.
 */
public class ItemLoadCallback implements k.d_2<Integer>
    {

        public final FeedAdapter owner;
        public final Integer position;

        @Override
        public void a(k.b_2<Integer> call, Throwable t)
        {
        }

        @Override
        public void a(k.b_2<Integer> call, d0<Integer> response)
        {
            if(response.a())
            {
                owner.items.get(position).count = response.b;
                owner.notifier.a();
            }
        }

        public ItemLoadCallback(FeedAdapter feedadapter, Integer integer)
        {
            super();
            owner = feedadapter;
            position = integer;
        }
    }
