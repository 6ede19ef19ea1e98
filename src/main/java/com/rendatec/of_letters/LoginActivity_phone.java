package com.rendatec.of_letters;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

/**
 * Sign-in by phone number: the number first, then the code sent to it. The screen closes once
 * FirebaseAuth has the user.
 */
public class LoginActivity_phone extends AppCompatActivity {
    EditText phone, code;
    Button send, verify;
    String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        send = findViewById(R.id.send);
        verify = findViewById(R.id.verify);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = phone.getText().toString().trim();
                if (number.isEmpty()) {
                    phone.setError("أدخل رقم هاتفك");
                    return;
                }
                PhoneAuthProvider.getInstance().verifyPhoneNumber(number, LoginActivity_phone.this,
                        new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                            @Override
                            public void onCodeSent(String id) {
                                verificationId = id;
                                code.setVisibility(View.VISIBLE);
                                verify.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code.getText().toString().trim()))
                        .addOnCompleteListener(LoginActivity_phone.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    finish();
                                } else {
                                    code.setError("الرمز غير صحيح");
                                }
                            }
                        });
            }
        });
    }
}
