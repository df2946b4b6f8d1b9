/*
 * Starts the category screen for a tapped category, passing its id, title and image as extras. A
 * null category opens the all-categories screen instead. The enter and exit animations play
 * afterwards.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.Category;
import telvobex.in.status.ui.Activities.AllCategoryActivity;
import telvobex.in.status.ui.Activities.CategoryActivity;

/**
 * Opens a category's statuses; the "more" tile (no category) opens the list of all categories.
 */
public class CategoryClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Category category;

    public CategoryClickListener(Activity activity, Category category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Null comes from the "more" tile and carries no extras.
        if (category == null) {
            intent.setClass(activity, AllCategoryActivity.class);
        } else {
            intent.setClass(activity, CategoryActivity.class);
            intent.putExtra("id", category.id);
            intent.putExtra("title", category.title);
            intent.putExtra("image", category.image);
        }
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this transition.
        activity.overridePendingTransition(telvobex.in.status.R.anim.enter, telvobex.in.status.R.anim.exit);
    }
}
