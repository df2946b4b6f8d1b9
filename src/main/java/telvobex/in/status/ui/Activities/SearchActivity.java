package telvobex.in.status.ui.Activities;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.List;

import app.api.ApiService;
import app.model.Wallpaper;
import app.ui.listeners.SearchBannerAdListener;
import retrofit2.Call;

/**
 * The statuses that match the extra "query" (as typed), listed and paged like a category's, or
 * the empty image when none match.
 */
public class SearchActivity extends CategoryActivity {

    public String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        query = getIntent().getStringExtra("query");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(query);
    }

    @Override
    public AdListener bannerListener(AdView adView) {
        return new SearchBannerAdListener(this, adView);
    }

    @Override
    public Call<List<Wallpaper>> statuses(ApiService service) {
        return service.searchStatuses(query, page, language);
    }
}
