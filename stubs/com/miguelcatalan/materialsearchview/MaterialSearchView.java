package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for MaterialSearchView (com.miguelcatalan; not served): a hidden search bar with one
 * text field. showSearch() shows it and focuses the field. Each edit is passed to
 * onQueryTextChange; the keyboard's search/enter action submits the typed query to
 * onQueryTextSubmit, and when the listener does not handle it (returns false) the bar hides.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText queryField;
    private OnQueryTextListener listener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One bare field: no back, clear or voice buttons and no suggestion list as in
        // MaterialSearchView.
        queryField = new EditText(context);
        queryField.setSingleLine(true);
        queryField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryField.setOnEditorActionListener((field, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submit();
                return true;
            }
            return false;
        });
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(queryField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        queryField.requestFocus();
    }

    private void submit() {
        String query = queryField.getText().toString();
        if (query.trim().isEmpty()) {
            return;
        }
        if (listener == null || !listener.onQueryTextSubmit(query)) {
            // Hides the bar but keeps the typed text, unlike MaterialSearchView, which also clears
            // the field.
            setVisibility(GONE);
        }
    }

    /** What the search bar reports: a submitted query, and each change of the typed text. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
