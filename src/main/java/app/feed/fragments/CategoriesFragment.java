/*
 * Fetches the category list from the API and shows it in a one-column list, switching between
 * loading, error and list layouts by visibility. onCreateView finds the views, sets the adapter
 * over the categories list, and registers the refresh and retry listeners, which both call back
 * into loadCategories. The first fetch starts from setUserVisibleHint once the page is visible and
 * its view exists; after that, only a pull-to-refresh or the retry button fetches again.
 */
package app.feed.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Category;
import app.ui.adapters.CategoriesAdapter;
import telvobex.in.status.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    public class CategoriesFragment extends Fragment {
        public RecyclerView recyclerView;
        public LinearLayout loadingLayout, errorLayout;
        public SwipeRefreshLayout swipeRefresh;
        public Button tryAgainButton;

        public GridLayoutManager layoutManager;
        /**
         * Created once in the constructor; loadCategories clears and refills this same instance
         * rather than assigning a new list.
         */
        public List<Category> categories;
        public CategoriesAdapter adapter;

        private Integer page = 0;
        /**
         * Set once, when the first load starts, and never cleared in this class, so later
         * visibility changes do not fetch again.
         */
        public boolean loaded = false;
        /**
         * Null until onCreateView runs; setUserVisibleHint checks it to tell whether the views
         * exist yet.
         */
        public View rootView;

        public CategoriesFragment() {
            categories = new ArrayList<>();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_categories, container, false);
            tryAgainButton = rootView.findViewById(R.id.button_try_again);
            swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_categroies_fragment);
            errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
            loadingLayout = rootView.findViewById(R.id.linear_layout_load_categroies_fragment);
            recyclerView = rootView.findViewById(R.id.recycler_view_categroies_fragment);

            // A span count of 1 makes the grid a single column.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            adapter = new CategoriesAdapter(categories, getActivity());
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);

            swipeRefresh.setOnRefreshListener(new CategoriesRefreshListener(this));
            tryAgainButton.setOnClickListener(new CategoriesRetryClickListener(this));

            // a pager marks its first page visible before it creates the page's view
            setUserVisibleHint(getUserVisibleHint());
            return rootView;
        }

        public void loadCategories() {
            // Every path through the callback below turns the spinner off again: success, error
            // status and failure.
            swipeRefresh.setRefreshing(true);
            // The request is asynchronous, so the callback reads the view fields when the response
            // arrives.
            ApiClient.getClient().create(ApiService.class).getAllCategories().enqueue(new Callback<List<Category>>() {
                @Override
                public void onFailure(Call<List<Category>> call, Throwable t) {
                    // A network or parsing failure hides the list and loading views and shows the
                    // error layout.
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                    // A status outside 200-299 gets the same error screen as a failure.
                    if (!response.isSuccessful()) {
                        recyclerView.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        return;
                    }

                    // An empty body keeps the previous categories. For example, a refresh that
                    // returns 0 items leaves the 12 shown before, and the list stays visible.
                    if (response.body().size() != 0) {
                        categories.clear();

                        for (int i = 0; i < response.body().size(); i++) {
                            categories.add(response.body().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Reached for any successful status, even with an empty body.
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            });
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Returning false leaves handling of the menu item to the rest of the menu chain.
            return false;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // load only the first time the page becomes visible, once its view exists
            if (isVisibleToUser && !loaded && rootView != null) {
                // Set before the request starts, so the guard holds while the request is still
                // running.
                loaded = true;
                loadCategories();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this, onCreateOptionsMenu above is not called.
            setHasOptionsMenu(true);
        }
    }
