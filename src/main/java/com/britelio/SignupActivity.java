/*
 * Registers a new account from name, email, password, country and a referral code, then ends
 * exactly as a sign-in does. The button sends all five fields to APICONTROL.register with
 * LoginActivity's SignInCallback. A successful answer therefore stores the login in PTTPrefs and
 * opens MainActivity, while a refusal leaves the shared progress dialog showing the server's
 * message.
 */
package com.britelio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Creates an account with RestRequest.register; the new account is then signed in as by
 * LoginActivity.
 */
public class SignupActivity extends AppCompatActivity {

    EditText NameInput;
    EditText EmailInput;
    EditText PasswordInput;
    EditText CountryInput;
    EditText RefCodeInput;
    ProgressDialog progressDialog;
    RestClient MyRestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        NameInput = (EditText) findViewById(R.id.input_name);
        EmailInput = (EditText) findViewById(R.id.input_email);
        PasswordInput = (EditText) findViewById(R.id.input_password);
        CountryInput = (EditText) findViewById(R.id.input_country);
        RefCodeInput = (EditText) findViewById(R.id.input_ref_code);
        MyRestClient = new RestClient();
        progressDialog = LoginActivity.NewProgressDialog(this);

        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setMessage(getString(R.string.creating_account));
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                // The fields go out as typed with no checks here, so an empty referral code is
                // sent as an empty string.
                MyRestClient.APICONTROL.register(NameInput.getText().toString(), EmailInput.getText().toString(),
                        PasswordInput.getText().toString(), CountryInput.getText().toString(),
                        RefCodeInput.getText().toString(),
                        new LoginActivity.SignInCallback(SignupActivity.this, MyRestClient, progressDialog));
            }
        });
        findViewById(R.id.link_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen below, which is LoginActivity when this screen
                // was reached from its link.
                finish();
            }
        });
    }
}
