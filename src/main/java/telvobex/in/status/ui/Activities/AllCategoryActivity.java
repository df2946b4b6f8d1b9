/*
 * Screen that shows the categories fragment declared in its layout, under a toolbar with an up
 * arrow, plus a banner ad when the SUBSCRIBED preference is "FALSE". onCreate sets the layout,
 * toolbar and up arrow, then makes the fragment visible so it loads, then requests the banner. The
 * up arrow goes back through the back-pressed dispatcher with a reverse transition.
 */
package telvobex.in.status.ui.Activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.feed.fragments.CategoriesFragment;
import app.storage.PreferenceStore;
import app.ui.listeners.AllCategoryBannerAdListener;
import telvobex.in.status.R;

/**
 * Every category, in the Categories page's own list (CategoriesFragment); a tap opens the category.
 */
public class AllCategoryActivity extends AppCompatActivity {

    public CategoriesFragment categoriesFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.categories));
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar above, so this
        // order is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The layout's fragment must be a CategoriesFragment, or this cast throws
        // ClassCastException.
        categoriesFragment = (CategoriesFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_all_category);
        // The fragment loads when it becomes visible, as on the main screen's pager.
        categoriesFragment.setUserVisibleHint(true);

        // The banner is requested only when SUBSCRIBED is exactly "FALSE".
        if (new PreferenceStore(getApplicationContext()).getString("SUBSCRIBED").equals("FALSE")) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AllCategoryBannerAdListener(this, adView));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            // Set right after the back dispatch so back_enter and back_exit replace the default
            // transition for leaving this screen.
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
