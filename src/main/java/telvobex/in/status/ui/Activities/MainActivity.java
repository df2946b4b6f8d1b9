/*
 * Builds the home screen: a billing processor, a toolbar titled from the first entry of
 * R.array.tabs, a ViewPager whose MainPagerAdapter makes one page per tab entry, a
 * NavigationTabBar bound to that pager, a search view, an upload speed-dial menu and a
 * consent-info request answered through MainConsentListener. Each listener class is handed the
 * activity itself, which exposes its state as public fields. onResume rebuilds every page when
 * LANGUAGE_DEFAULT differs from the language the pages were built with. It also runs
 * followFragment.checkLogin once after prepareLogin has set loginRequested. SUBSCRIBED is written
 * by refreshPurchases and restoreStatus.
 */
package telvobex.in.status.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import c.b.a.a.a.c_2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.leinardi.android.speeddial.SpeedDialView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;
import java.util.List;

import app.feed.fragments.CategoriesFragment;
import app.feed.fragments.DownloadsFragment;
import app.feed.fragments.FavoritesFragment;
import app.feed.fragments.FollowFragment;
import app.feed.fragments.HomeFragment;
import app.feed.fragments.PopularFragment;
import app.storage.PreferenceStore;
import app.ui.listeners.BillingListener;
import app.ui.listeners.MainConsentListener;
import app.ui.listeners.MainFabMenuListener;
import app.ui.listeners.MainPageChangeListener;
import app.ui.listeners.MainTabSelectedListener;
import app.ui.listeners.SearchViewListener;

import telvobex.in.status.R;

/**
 * The home screen: a toolbar, the six pages in a ViewPager with the upload menu over them and the
 * tab bar under them.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public NavigationTabBar navigationTabBar;
    public PreferenceStore preferenceStore;
    public ConsentForm consentForm;
    public c_2 billingProcessor;
    public boolean billingReady;
    /**
     * Set by prepareLogin and cleared by the next onResume, which is the only place it is read.
     */
    public boolean loginRequested;
    /**
     * Assigned only by MainPagerAdapter.getItem when it builds page 2, so it stays null until that
     * page has been created and points at the newest instance after a language rebuild.
     */
    public FollowFragment followFragment;
    public MaterialSearchView searchView;
    public SpeedDialView speedDialView;
    /** The languages (LANGUAGE_DEFAULT) the pages were built with. */
    public String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Billing first: its answer (SUBSCRIBED, which the pages read) then comes before the first
        // frame, which the upload menu asks for as it is built.
        billingProcessor = new c_2(this, new BillingListener(this));
        setContentView(R.layout.activity_main);
        preferenceStore = new PreferenceStore(getApplicationContext());
        // Kept so onResume can tell whether LANGUAGE_DEFAULT changed; on the first onResume after
        // onCreate the two values match and nothing is rebuilt.
        language = preferenceStore.getString("LANGUAGE_DEFAULT");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String[] tabs = getResources().getStringArray(R.array.tabs);
        // The page listener sets the title from the second page on.
        getSupportActionBar().setTitle(tabs[0]);

        viewPager = findViewById(R.id.vp_horizontal_ntb);
        // One page per entry of R.array.tabs: with six entries, positions 0 to 5 map to the six
        // fragments in getItem.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tabs.length));
        // A limit equal to the page count keeps every page alive on both sides of the current one,
        // so swiping never destroys and reloads a page.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        navigationTabBar = findViewById(R.id.ntb_horizontal);
        // One tab model per tab string, in the same order as the pager's pages, so tab i and page
        // i stay paired.
        List<NavigationTabBar.Model> models = new ArrayList<>();
        for (String tab : tabs) {
            models.add(new NavigationTabBar.Model(tab));
        }
        navigationTabBar.setModels(models);
        // Binds the tab bar to the pager starting on index 0, which matches the title set from
        // tabs[0] above.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setOnTabBarSelectedIndexListener(new MainTabSelectedListener(this));

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchViewListener(this));

        speedDialView = findViewById(R.id.speed_dial);
        speedDialView.inflate(R.menu.menu_upload);
        speedDialView.setOnActionSelectedListener(new MainFabMenuListener(this, preferenceStore));

        // No publisher ids are passed; the outcome goes to MainConsentListener, which receives
        // this activity.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[0], new MainConsentListener(this));
    }

    /**
     * Marks that a sign-in is starting from here; the next onResume consumes the flag.
     */
    public void prepareLogin() {
        loginRequested = true;
    }

    /**
     * Back from a sign-in started here: the Follow page shows the signed-in user's feed. Back from
     * the language screen with another choice: the pages are built anew, so they load with it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String chosen = preferenceStore.getString("LANGUAGE_DEFAULT");
        if (!language.equals(chosen)) {
            language = chosen;
            // The page count and current position are read before the adapter is detached, so the
            // new adapter gets the same count and the user stays on the same page.
            int count = viewPager.getAdapter().getCount();
            int current = viewPager.getCurrentItem();
            List<Fragment> pages = getSupportFragmentManager().getFragments();
            // Detaching first and then removing every fragment in one synchronous commitNow
            // matters: FragmentPagerAdapter looks for an existing fragment under its tag before
            // calling getItem, so leftover pages would be reused with the old language instead of
            // built anew.
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment page : pages) {
                transaction.remove(page);
            }
            transaction.commitNow();
            viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), count));
            // Passing false skips the scroll animation when returning to the saved page.
            viewPager.setCurrentItem(current, false);
        }
        if (loginRequested) {
            // The flag is cleared before the call, so a later resume does not repeat the check.
            loginRequested = false;
            followFragment.checkLogin();
        }
    }

    /** Records whether billing holds a subscription. */
    public void refreshPurchases() {
        // SUBSCRIBED becomes "FALSE" when billingProcessor.e() is empty and "TRUE" otherwise.
        preferenceStore.editor.putString("SUBSCRIBED", billingProcessor.e().isEmpty() ? "FALSE" : "TRUE");
        preferenceStore.editor.commit();
    }

    /** Records a purchase just made. */
    public static void restoreStatus(MainActivity activity) {
        // Static and given the activity, so a caller holding only the instance can mark it; unlike
        // refreshPurchases, it does not consult billing.
        activity.preferenceStore.editor.putString("SUBSCRIBED", "TRUE");
        activity.preferenceStore.editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item returns true to mark the selection handled; the three screens open
        // with the same enter/exit animation pair.
        if (item.getItemId() == R.id.action_search) {
            searchView.showSearch();
            return true;
        }
        if (item.getItemId() == R.id.action_language) {
            startActivity(new Intent(this, LanguageActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            return true;
        }
        if (item.getItemId() == R.id.action_earnings) {
            startActivity(new Intent(this, EarningActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            return true;
        }
        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The six pages; each loads when it becomes visible (the one-argument constructor keeps
     * setUserVisibleHint calls).
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at construction; onResume reads it back through getCount when it builds a
         * replacement adapter.
         */
        public final int count;

        public MainPagerAdapter(FragmentManager manager, int count) {
            super(manager);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 5 and anything above it all yield DownloadsFragment: with seven tab
            // entries, pages 5 and 6 would both be downloads pages.
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new PopularFragment();
                case 2:
                    // The Follow page is also kept in followFragment, so onResume can call
                    // checkLogin on it.
                    return followFragment = new FollowFragment();
                case 3:
                    return new CategoriesFragment();
                case 4:
                    return new FavoritesFragment();
                default:
                    return new DownloadsFragment();
            }
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
