package telvobex.in.status.ui.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;

import telvobex.in.status.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The support form: an e-mail, a name and a message, sent to the server.
 */
public class SupportActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public EditText emailInput;
    public EditText nameInput;
    public EditText messageInput;
    public Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailInput = findViewById(R.id.edit_text_support_email);
        nameInput = findViewById(R.id.edit_text_support_name);
        messageInput = findViewById(R.id.edit_text_support_message);
        sendButton = findViewById(R.id.button_support_send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                String name = nameInput.getText().toString().trim();
                String message = messageInput.getText().toString().trim();
                if (email.isEmpty() || name.isEmpty() || message.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.support_empty, Toast.LENGTH_SHORT).show();
                } else {
                    send(email, name, message);
                }
            }
        });
    }

    public void send(String email, String name, String message) {
        ApiClient.getClient().create(ApiService.class)
                .sendSupportMessage(email, name, message)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), R.string.support_not_sent, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        ApiClient.handle(SupportActivity.this, response);
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), R.string.support_not_sent, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The server's words either way; a message it stored closes the form.
                        Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_LONG).show();
                        if (response.body().code.equals(200)) {
                            finish();
                        }
                    }
                });
    }
}
