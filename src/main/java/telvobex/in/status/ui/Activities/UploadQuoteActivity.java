package telvobex.in.status.ui.Activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.nio.charset.StandardCharsets;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.ui.listeners.ShowKeyboardClickListener;
import app.ui.listeners.UploadQuoteContinueClickListener;
import app.ui.listeners.UploadQuoteRetryClickListener;
import app.ui.listeners.UploadQuoteSendListener;
import app.ui.listeners.UploadQuoteStyleClickListener;
import app.ui.listeners.UploadQuoteTextWatcher;
import app.util.AppUtils;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.R;

/**
 * Writes a quote: the preview shows the text in the chosen style (a colour and a font, changed by
 * the style button); the send button, there only for a non-blank text, brings the categories to
 * pick from; Send uploads the quote, Base64, with its colour and font. It then waits for review.
 */
public class UploadQuoteActivity extends UploadActivity {

    public EditText quoteInput;
    public TextView previewText;
    public FloatingActionButton sendButton;
    public Button styleButton;
    public Button retryButton;
    public Button sendQuoteButton;
    public View categoriesLayout;
    public String[] colors;
    public String color;
    public int styleIndex;
    public int font;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_upload_quote, R.string.upload_quote_title);
        quoteInput = findViewById(R.id.edit_text_upload_quote);
        previewText = findViewById(R.id.text_view_upload_quote_preview);
        sendButton = findViewById(R.id.fab_upload_quote_send);
        styleButton = findViewById(R.id.button_upload_quote_style);
        retryButton = findViewById(R.id.button_upload_quote_retry);
        sendQuoteButton = findViewById(R.id.button_upload_quote_send);
        categoriesLayout = findViewById(R.id.linear_layout_upload_quote_categories);
        colors = getResources().getStringArray(R.array.quote_colors);

        quoteInput.addTextChangedListener(new UploadQuoteTextWatcher(this));
        previewText.setOnClickListener(new ShowKeyboardClickListener(this));
        styleButton.setOnClickListener(new UploadQuoteStyleClickListener(this));
        sendButton.setOnClickListener(new UploadQuoteContinueClickListener(this));
        retryButton.setOnClickListener(new UploadQuoteRetryClickListener(this));
        sendQuoteButton.setOnClickListener(new UploadQuoteSendListener(this));
        // the first style
        styleIndex = -1;
        nextStyle();
    }

    /** The next style: its colour behind the preview, and fonts 1 to 3 in turn. */
    public void nextStyle() {
        styleIndex = (styleIndex + 1) % colors.length;
        color = colors[styleIndex];
        font = styleIndex % 3 + 1;
        previewText.setBackgroundColor(Color.parseColor("#" + color));
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "font_" + font + ".ttf"));
    }

    /** The text is written: the categories to pick from come (again). */
    public void showCategories() {
        loadCategories();
    }

    /** Shows the categories with the Send button. */
    @Override
    public void refreshView() {
        super.refreshView();
        categoriesLayout.setVisibility(View.VISIBLE);
    }

    public void sendQuote() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.uploading));
        String quote = Base64.encodeToString(quoteInput.getText().toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ApiClient.getClient().create(ApiService.class).uploadQuote(quote, color, font, categoryIds(), preferenceStore.getString("LANGUAGE_DEFAULT"),
                AppUtils.getInt(preferenceStore, "ID_USER"), preferenceStore.getString("TOKEN_USER")).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Toasty.success(getApplication(), getString(R.string.quote_upload_success), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toasty.error(getApplication(), getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toasty.error(getApplication(), getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
            }
        });
    }
}
