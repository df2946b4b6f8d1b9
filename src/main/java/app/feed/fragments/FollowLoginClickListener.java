/*
 * Click handler that sends a signed-out user of FollowFragment to LoginActivity, after the host
 * MainActivity has prepared for the login.
 */
package app.feed.fragments;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.LoginActivity;
import telvobex.in.status.ui.Activities.MainActivity;

    public class FollowLoginClickListener implements View.OnClickListener {
        public final FollowFragment fragment;

        public FollowLoginClickListener(FollowFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The host activity must be a MainActivity or the cast throws ClassCastException.
         * prepareLogin runs before LoginActivity is started.
         */
        @Override
        public void onClick(View v) {
            ((MainActivity) fragment.getActivity()).prepareLogin();
            // The Intent uses the host activity as its context but is started through the
            // fragment.
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
