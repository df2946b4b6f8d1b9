package app.ui.adapters;

import android.app.Activity;
import android.view.View;

import app.api.ApiClient;
import app.api.ApiService;
import app.storage.PreferenceStore;
import app.util.AppUtils;

import telvobex.in.status.ui.Activities.VideoActivity;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Handles an item click. It first releases any pending native ad state, then reports a view for
 * the item at most once per stored preference flag.
 */
public class ItemViewClickListener implements c.o.a.a.b_2.g_2
    {

        public final FeedAdapter owner;
        public final c.o.a.a.b_2 dialog;
        public final Activity activity;
        public final List list;

        public void a(View v, int pos)
        {
            try
            {
                // The result of adLoader.G() is kept in adResult before the loader and its view
                // are dropped. Any exception here is swallowed, so the view count still runs.
                if(owner.adLoader != null)
                {
                    owner.adResult = owner.adLoader.G();
                    owner.adLoader.a();
                    owner.adLoader = null;
                    owner.adView = null;
                }
                owner.adItem = null;
                owner.adContainer = null;
                owner.adAction = null;
            }
            catch(Exception e) { }
            PreferenceStore preferenceStore = new PreferenceStore(owner.context);

            String tokenUser = "";
            // A user who is not logged in is reported with id 0 and an empty token.
            Integer idUser = 0;

            if(AppUtils.checkValue(preferenceStore, "LOGGED", "TRUE"))
            {
                idUser = AppUtils.getInt(preferenceStore, "ID_USER");
                tokenUser = preferenceStore.getString("TOKEN_USER");
            }

            // Count a view only once per item
            if (!preferenceStore.getString(owner.items.get(pos).id+"_view").equals("true"))
            {
                // The flag is written before the request is sent, so a failed request is never
                // retried. For example, id 42 uses the key "42_view".
                preferenceStore.putString(owner.items.get(pos).id+"_view", "true");
                ApiService apiService = ApiClient.getInstance().create(ApiService.class);
                String idSecure = "";
                try {
                    // The id is offset by a fixed constant before encoding, so id 10 becomes
                    // "55463948". If encoding throws, an empty idSecure is sent.
                    idSecure = VideoActivity.encodeBase64(""+(55463938+owner.items.get(pos).id));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                k.b_2<Integer> call = apiService.addViewStatus(idSecure,idUser,tokenUser);
                call.a(new ItemLoadCallback(owner,pos));
            }
        }

        public ItemViewClickListener(FeedAdapter feedadapter, c.o.a.a.b_2 statusdialog, Activity activity1,  List list)
        {
            super();
            owner = feedadapter;
            dialog = statusdialog;
            activity = activity1;
            this.list = list;
        }
    }
