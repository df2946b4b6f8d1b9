/*
 * Shows the languages served by the API in a one-column list and saves the user's choice.
 * loadLanguages fetches the list and marks the entries whose ids appear in the comma-separated
 * LANGUAGE_DEFAULT preference. Only after that does it create the adapter. The select button reads
 * the adapter's selection and writes it back to LANGUAGE_DEFAULT. It also stores the whole list,
 * with its selected flags, as JSON under LANG_LIST in the MY_LANG preferences, then closes the
 * screen. The languages list is shared by both paths and is filled only by the network callback.
 */
package telvobex.in.status.ui.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.leo.simplearcloader.SimpleArcLoader;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Language;
import app.storage.PreferenceStore;
import app.ui.adapters.ItemCallbacks;
import app.ui.adapters.LanguageAdapter;
import app.util.AppUtils;

import telvobex.in.status.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageActivity extends AppCompatActivity implements ItemCallbacks.Listener {
    /**
     * This list is handed to the adapter, so changes to its entries appear after
     * notifyDataSetChanged.
     */
    public final List<Language> languages = new ArrayList<>();
    public Button backButton;
    public Button selectButton;
    public RecyclerView recyclerView;
    public LanguageAdapter adapter;
    public Toolbar toolbar;
    public SimpleArcLoader loader;
    public PreferenceStore preferences;
    public GridLayoutManager layoutManager;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // finish() closes the screen even when a registered back callback consumes the event
        // instead of the default behaviour.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = new PreferenceStore(getApplicationContext());

        setContentView(R.layout.activity_language);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        backButton = findViewById(R.id.button_back_langauge);
        selectButton = findViewById(R.id.button_select_langauge);

        loader = findViewById(R.id.simple_arc_loader_lang);

        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView = findViewById(R.id.selection_list);

        // The request is asynchronous, so adapter can still be null when bindListeners attaches
        // the click handlers.
        loadLanguages();

        bindListeners();

    }

    public void bindListeners() {
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list has arrived, or when it could not be loaded, there is nothing to
                // select.
                if (adapter == null) {
                    return;
                }
                StringBuilder builder;
                String langList = "";

                // The first selected id is appended bare and each later one after a comma, which
                // is the form loadLanguages splits when it reads LANGUAGE_DEFAULT. Selected ids 3
                // and 7 give "3,7".
                for (int i = 0; i < adapter.getSelectedLanguages().size(); i++) {
                    builder = AppUtils.startBuilder(langList);
                    if (i == 0) {
                        builder.append(((Language) adapter.getSelectedLanguages().get(i)).id.intValue());
                    } else {
                        builder.append(",").append(((Language) adapter.getSelectedLanguages().get(i)).id);
                    }
                    langList = builder.toString();
                    // Sets selected on every entry of languages whose boxed id equals the chosen
                    // one, compared with equals.
                    for (int l = 0; l < languages.size(); l++) {
                        if (languages.get(l).id.equals(((Language) adapter.getSelectedLanguages().get(i)).id)) {
                            languages.get(l).selected = true;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                // commit writes synchronously. An empty selection stores an empty string, which
                // loadLanguages treats as having no defaults.
                preferences.editor.putString("LANGUAGE_DEFAULT", langList);
                preferences.editor.commit();

                Context context = getApplicationContext();

                ArrayList<Language> arrayList = new ArrayList<>();
                Language Language;
                for (int i = 0; i < languages.size(); i++) {
                    Language = languages.get(i);
                    arrayList.add(Language);
                }
                // The JSON holds every language together with its selected flag, not only the
                // chosen ones; apply writes it asynchronously.
                SharedPreferences.Editor editor = context.getSharedPreferences("MY_LANG", MODE_PRIVATE).edit();
                Gson gson = new Gson();
                String json = gson.toJson(arrayList);
                editor.putString("LANG_LIST", json);
                editor.apply();

                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The list is hidden and the loader shown until the request ends. On failure or a non-success
     * status both are hidden and adapter stays null.
     */
    public void loadLanguages() {
        recyclerView.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        ApiClient.getClient().create(ApiService.class)
                .getLanguages()
                .enqueue(new Callback<List<Language>>() {
                    @Override
                    public void onFailure(Call<List<Language>> call, Throwable t) {
                        recyclerView.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                        if (response.isSuccessful()) {

                            for (int i = 0; i < response.body().size(); i++) {
                                languages.add(response.body().get(i));
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            loader.setVisibility(View.GONE);

                            if (response.isSuccessful()) {
                                // languages is rebuilt from the body in response order, so index i
                                // matches body element i when the ids are compared below.
                                languages.clear();
                                String langList = preferences.getString("LANGUAGE_DEFAULT");
                                String[] storedIds = langList.split(",");

                                // Mark the languages saved as default as selected
                                for (int i = 0; i < response.body().size(); i++) {
                                    languages.add(response.body().get(i));
                                    // This guard is needed because "".split(",") yields one empty
                                    // string, and Integer.parseInt would throw on it. With
                                    // LANGUAGE_DEFAULT set to "3,7", the entries whose id is 3 or
                                    // 7 are marked.
                                    if (langList.length() != 0) {
                                        for (int j = 0; j < storedIds.length; j++) {
                                            if (languages.get(i).id == Integer.parseInt(storedIds[j])) {
                                                languages.get(i).selected = true;
                                            }
                                        }
                                    }
                                }
                            }

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(layoutManager);

                            // The adapter is created only on success, after the selection flags
                            // are set, so the list opens with the saved defaults already shown.
                            adapter = new LanguageAdapter(LanguageActivity.this, languages, true, LanguageActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onItemSelected(Language language) {

    }
}
