package com.rendatec.of_letters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.rendatec.of_letters.ADS.AdsManger;

/**
 * The account screen: a guest is sent to LoginActivity_phone; a signed-in user edits the name and
 * picture that AdsManger.myname and AdsManger.img carry.
 */
public class Updat_portfile extends AppCompatActivity {
    static final int PICK_IMAGE = 1;
    EditText name;
    ImageView img;
    String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FirebaseAuth.getInstance().getUid() == null) {
            startActivity(new Intent(this, LoginActivity_phone.class));
            finish();
            return;
        }
        setContentView(R.layout.updat_portfile);
        new AdsManger(this);
        name = findViewById(R.id.name);
        img = findViewById(R.id.img);
        name.setText(AdsManger.myname);
        imageUri = AdsManger.img;
        Glide.with(this).load(imageUri).into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        ((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = name.getText().toString().trim();
                if (newName.isEmpty()) {
                    name.setError("أدخل اسمك");
                    return;
                }
                getSharedPreferences(AdsManger.PROFILE, 0).edit()
                        .putString(AdsManger.uid + "_name", newName)
                        .putString(AdsManger.uid + "_img", imageUri)
                        .apply();
                new AdsManger(Updat_portfile.this);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            imageUri = uri.toString();
            Glide.with(this).load(uri).into(img);
        }
    }
}
