/*
 * Asks for external storage read and write permissions when the user taps a card, and opens
 * MainActivity once both are granted. The tap runs through the static onAllowClick to
 * requestStoragePermissions, which requests both with code 786. The system then calls
 * onRequestPermissionsResult, which ignores every other request code. On any refusal the activity
 * stays open, so the card can be tapped again.
 */
package telvobex.in.status.ui.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import telvobex.in.status.R;

public class PermissionActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public CardView allowPermissionCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("status_app", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        allowPermissionCard = findViewById(R.id.card_view_allow_permission);
        allowPermissionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAllowClick(PermissionActivity.this);
            }
        });
    }

    public static void onAllowClick(PermissionActivity permissionActivity) {
        permissionActivity.requestStoragePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code 786 sent by requestStoragePermissions is handled.
        if (requestCode != 786) {
            return;
        }
        // Continue only when both storage permissions were granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
    }

    public final void requestStoragePermissions() {
        // Below Android 6.0 (M) no request is made, so a tap produces no result callback and this
        // screen does not advance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
            return;
        }
    }
}
