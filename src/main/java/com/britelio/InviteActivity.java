package com.britelio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the referral terms and the user's referral code that MainActivity passes as the
 * ref_bonus, ref_percentage and ref_code extras, and shares the code through a chooser.
 */
public class InviteActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read again by the share listener, so the shared text carries the same
     * code that is shown on screen.
     */
    String REF_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        Bundle extras = getIntent().getExtras();
        REF_CODE = extras.getString("ref_code");

        ((TextView) findViewById(R.id.invite_terms)).setText(getString(R.string.invite_terms,
                extras.getString("ref_bonus"), extras.getString("ref_percentage")));
        ((TextView) findViewById(R.id.invite_code)).setText(REF_CODE);

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain offers the invite to any app that accepts plain
                // text; the chooser asks every time instead of using a default app.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text, REF_CODE));
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
