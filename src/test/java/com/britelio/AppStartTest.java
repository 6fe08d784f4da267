package com.britelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppStartTest extends WithBackend {

    @Test
    public void launcherOpensTheSignInForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.btn_login));
        assertNotNull(login.findViewById(R.id.link_signup));
    }

    @Test
    public void mainActivitySelectsOffersAndAsksForThem() throws Exception {
        Intent intent = new Intent().putExtra("token", "t").putExtra("user_id", "1")
                .putExtra("user_email", "a@b.c").putExtra("user_name", "A");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Field drawer = MainActivity.class.getDeclaredField("MainDrawer");
        drawer.setAccessible(true);
        assertEquals(1, ((Drawer) drawer.get(main)).getCurrentSelection());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
