/*
 * The StatusDialog listener, called with the previewed view and its adapter position when a
 * preview ends. It works on FeedAdapter's shared fields: it clears the player state and takes the
 * item id from owner.items, so pos must be a valid index there. Login details come from
 * PreferenceStore. The request goes through ApiClient's ApiService, and its reply goes to an
 * ItemLoadCallback built with the same adapter and position.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.View;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.PreferenceStore;
import app.util.AppUtils;

import telvobex.in.status.ui.Activities.VideoActivity;

import java.util.List;

/**
 * Runs when the finger lifts off a previewed item. It first releases the preview's player, then
 * reports a view for the item at most once per stored preference flag.
 */
public class StatusPreviewListener implements StatusDialog.Listener
    {

        public final FeedAdapter owner;
        public final StatusDialog dialog;
        public final Activity activity;
        public final List<Wallpaper> list;

        public void onRelease(View v, int pos)
        {
            try
            {
                // The player's play-when-ready state is kept in playWhenReady before the player and its
                // parts are dropped. Any exception here is swallowed, so the view count still runs.
                if(owner.player != null)
                {
                    // The flag is read before release(), which must come first since player is set
                    // to null right after.
                    owner.playWhenReady = owner.player.getPlayWhenReady();
                    owner.player.release();
                    owner.player = null;
                    owner.trackSelector = null;
                }
                // These three fields are cleared even when there was no player.
                owner.bandwidthMeter = null;
                owner.dataSourceFactory = null;
                owner.window = null;
            }
            catch(Exception e) { }
            // The same store holds the login values and the per-item view flags.
            PreferenceStore preferenceStore = new PreferenceStore(owner.context);

            String tokenUser = "";
            // A user who is not logged in is reported with id 0 and an empty token.
            Integer idUser = 0;

            if(AppUtils.isEqual(preferenceStore, "LOGGED", "TRUE"))
            {
                // Both values are read only when LOGGED matches TRUE. Otherwise the defaults set
                // above are sent.
                idUser = AppUtils.getInt(preferenceStore, "ID_USER");
                tokenUser = preferenceStore.getString("TOKEN_USER");
            }

            // Count a view only once per item
            if (!preferenceStore.getString(owner.items.get(pos).id+"_view").equals("true"))
            {
                // The flag is written before the request is sent, so a failed request is never
                // retried. For example, id 42 uses the key "42_view".
                preferenceStore.putString(owner.items.get(pos).id+"_view", "true");
                // The service is created on each counted view.
                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                // The id is offset by a fixed constant before encoding, so id 10 becomes
                // "55463948".
                String idSecure = VideoActivity.encodeBase64(""+(55463938+owner.items.get(pos).id));
                // enqueue runs the request asynchronously, so onRelease returns before the server
                // answers. The view flag is already stored by then, whatever the outcome.
                apiService.addViewStatus(idSecure,idUser,tokenUser).enqueue(new ItemLoadCallback(owner,pos));
            }
        }

        public StatusPreviewListener(FeedAdapter owner, StatusDialog dialog, Activity activity, List<Wallpaper> list)
        {
            this.owner = owner;
            this.dialog = dialog;
            this.activity = activity;
            this.list = list;
        }
    }
