/*
 * A withdrawal-request screen offers a spinner of payment methods, loaded from a string-array
 * resource, and a text field for payment details. Pressing send checks that the trimmed details
 * are at least five characters long before it calls sendRequest. sendRequest shows a cancelable
 * progress dialog and reads the stored user id and token. It then posts the method and details
 * through Retrofit asynchronously. Both callbacks dismiss the dialog, and a server message is
 * shown as success only when its code equals 200. The back key and the toolbar up arrow both leave
 * with the same reverse animation.
 */
package telvobex.in.status.ui.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import telvobex.in.status.R;
import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.storage.PreferenceStore;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestActivity extends AppCompatActivity {

    public Button sendButton;
    public Spinner paymentMethodSpinner;
    public EditText paymentDetailsInput;
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // The transition is set right after the back dispatch, so it replaces the default
        // animation of the activity closing.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.request_withdrawal));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sendButton = findViewById(R.id.send_button);
        paymentMethodSpinner = findViewById(R.id.spinner_payments_methode);
        paymentDetailsInput = findViewById(R.id.payments_details_input_input);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.payments_methodes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentMethodSpinner.setAdapter(adapter);

        // The listener is attached only after findViewById has assigned sendButton and the spinner
        // adapter is in place.
        setupSubmitListener();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                return true;
        }
        return (super.onOptionsItemSelected(menuItem));
    }

    public void setupSubmitListener() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace is trimmed before the length is counted. For example, "  ab 12 "
                // becomes "ab 12", which is 5 characters and passes, while "abcd" shows the error
                // toast and sends nothing.
                if (paymentDetailsInput.getText().toString().trim().length() < 5) {
                    Toasty.error(getApplicationContext(), getResources().getString(R.string.error_short_value), Toast.LENGTH_SHORT, true).show();
                } else {
                    sendRequest();
                }
            }
        });
    }

    public final void sendRequest() {
        // The dialog is cancelable, so the user can close it while the call keeps running; both
        // callbacks dismiss it through this field.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.operation_progress));
        progressDialog.show();

        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());

        // When no user is logged in, the request still goes out with id 0 and an empty token.
        Integer userId = 0;
        String userToken = "";

        // Only a logged-in user sends its id and token
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            // The stored id is kept as a string and parsed as a decimal integer here.
            userId = Integer.parseInt(preferenceStore.getString("ID_USER"));
            userToken = preferenceStore.getString("TOKEN_USER");
        }

        ApiService service = ApiClient.getClient().create(ApiService.class);

        // The spinner label is sent as the payment method, and the details are trimmed in the same
        // way as in the length check.
        service.requestWithdrawal(userId, userToken, paymentMethodSpinner.getSelectedItem().toString(), paymentDetailsInput.getText().toString().trim())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A network failure closes the dialog and says the request could not be sent.
                        progressDialog.dismiss();
                        Toasty.error(getApplicationContext(), getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // Every response passes through ApiClient.handle, including unsuccessful
                        // HTTP statuses, before any toast is chosen.
                        ApiClient.handle(RequestActivity.this, response);
                        if (response.isSuccessful()) {
                            Toast toast;
                            // The code is compared with equals rather than ==, so a boxed Integer
                            // matches by value; any other code shows the message as an error.
                            if (response.body().code.equals(200)) {
                                toast = Toasty.success(getApplicationContext(), response.body().message, Toast.LENGTH_LONG);
                            } else {
                                toast = Toasty.error(getApplicationContext(), response.body().message, Toast.LENGTH_LONG);
                            }
                            toast.show();
                        }
                        // The dialog is dismissed whether or not the HTTP status was successful;
                        // an unsuccessful status shows no toast here.
                        progressDialog.dismiss();
                    }
                });
    }
}
