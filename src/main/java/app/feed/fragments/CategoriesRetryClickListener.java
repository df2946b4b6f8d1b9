/*
 * Calls CategoriesFragment.loadCategories when the error screen's retry button is tapped, so a
 * failed fetch can be tried again.
 */
package app.feed.fragments;

import android.view.View;

    public class CategoriesRetryClickListener implements View.OnClickListener {
        public final CategoriesFragment fragment;

        public CategoriesRetryClickListener(CategoriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.loadCategories();
        }
    }
