/*
 * Checks the sign-in and sign-up paths of LoginActivity, SignupActivity and SignInCallback against
 * the test backend. A good login reaches MainActivity with the kept values as extras, and a kept
 * login skips the form. Sign-up with a referral code credits the referrer, refusals show the
 * server's message, and a rejected token sends the user back to sign in. The values read back
 * through pref are the ones SignInCallback wrote to PTTPrefs.
 */
package com.britelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends WithBackend {

    /**
     * Builds a fresh LoginActivity on each call, fills in the form and taps the button; callers
     * then check the next started intent or wait for the dialog text.
     */
    static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signInKeepsTheLoginAndOpensMain() throws Exception {
        LoginActivity login = signIn("demo@example.com", "demo1234");
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("demo-token", main.getStringExtra("token"));
        assertEquals("1", main.getStringExtra("user_id"));
        assertEquals("demo@example.com", main.getStringExtra("user_email"));
        assertEquals("Demo User", main.getStringExtra("user_name"));
        assertEquals("demo-token", pref("token"));
        // OpenMain finishes the sign-in screen after starting MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void keptLoginSkipsTheForm() throws Exception {
        // Seeds the preferences so that onCreate finds a token as soon as the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE).edit()
                .putString("token", "demo-token").putString("user_id", "1")
                .putString("user_email", "demo@example.com").putString("user_name", "Demo User").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The kept-login path returns before setContentView, so the form's button is absent.
        assertNull(login.findViewById(R.id.btn_login));
        assertEquals("demo-token", nextStarted().getStringExtra("token"));
    }

    @Test
    public void signUpWithReferralCodeSignsInAndCreditsTheReferrer() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.input_name)).setText("Nina Park");
        ((EditText) signup.findViewById(R.id.input_email)).setText("nina@example.com");
        ((EditText) signup.findViewById(R.id.input_password)).setText("nina1234");
        ((EditText) signup.findViewById(R.id.input_country)).setText("us");
        ((EditText) signup.findViewById(R.id.input_ref_code)).setText("DEMO1");
        signup.findViewById(R.id.btn_signup).performClick();

        Intent main = nextStarted();
        assertEquals("Nina Park", main.getStringExtra("user_name"));
        // The new account's token, whatever the server issued, is both passed to MainActivity and
        // kept.
        assertEquals(main.getStringExtra("token"), pref("token"));
        JsonObject referrer = get("/api/home?api_token=demo-token");
        // The referrer starts with 450 points and 2 unread notifications; the sign-up adds the
        // 50-point bonus, making 500, and one notification, making 3.
        assertEquals(500, referrer.get("points").getAsInt());
        assertEquals(3, referrer.get("notifications").getAsInt());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        // An empty form, a wrong password and an already registered email are each refused with
        // the server's own message in the dialog.
        signIn("", "");
        idleUntil(() -> dialogMessage().equals("Please enter your email and password."));
        signIn("demo@example.com", "wrong");
        idleUntil(() -> dialogMessage().equals("Wrong email or password."));

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.input_name)).setText("Other Demo");
        ((EditText) signup.findViewById(R.id.input_email)).setText("demo@example.com");
        ((EditText) signup.findViewById(R.id.input_password)).setText("x");
        ((EditText) signup.findViewById(R.id.input_country)).setText("US");
        signup.findViewById(R.id.btn_signup).performClick();
        idleUntil(() -> dialogMessage().equals("This email is already registered."));
        // None of the refusals may leave a token behind.
        assertNull(pref("token"));
    }

    @Test
    public void tokenErrorClearsTheLoginAndReturnsToSignIn() throws Exception {
        // The backend rejects this kept token, so MainActivity must clear it, start LoginActivity
        // and finish.
        RuntimeEnvironment.getApplication().getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE).edit()
                .putString("token", "stale-token").commit();
        MainActivity main = signedIn("stale-token");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(pref("token"));
        assertTrue(main.isFinishing());
    }
}
