package telvobex.in.status.ui.Activities;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Category;
import app.storage.PreferenceStore;
import app.ui.adapters.CategoryAdapter;
import app.ui.listeners.UploadCategoriesCallback;
import telvobex.in.status.R;

/**
 * What the four upload screens share: the session, the progress dialog and the categories the
 * user picks from, loaded by UploadCategoriesCallback into a selectable CategoryAdapter.
 */
public abstract class UploadActivity extends AppCompatActivity {

    public PreferenceStore preferenceStore;
    public ProgressDialog progressDialog;
    public List<Category> categories = new ArrayList<>();
    public CategoryAdapter adapter;
    public RecyclerView categoriesRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public View noDataView;

    /** Shows the layout under a toolbar with the title and an up button. */
    public void setup(int layout, int title) {
        setContentView(layout);
        preferenceStore = new PreferenceStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoriesRecycler = findViewById(R.id.recycler_view_upload_categories);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        noDataView = findViewById(R.id.upload_no_categories);
    }

    public void loadCategories() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
        ApiClient.getClient().create(ApiService.class).getAllCategories().enqueue(new UploadCategoriesCallback(this));
    }

    /** After the categories came, or did not: noDataView tells there are none. */
    public void refreshView() {
        noDataView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The chosen categories' ids, a comma list. */
    public String categoryIds() {
        StringBuilder ids = new StringBuilder();
        for (Category category : categories) {
            if (category.selected) {
                ids.append(ids.length() == 0 ? "" : ",").append(category.id);
            }
        }
        return ids.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
