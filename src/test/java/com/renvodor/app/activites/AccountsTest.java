/*
 * Drives LoginActivity through its form to check an empty password, a refused password and two
 * successful sign-ins. It then uses MainActivity's account list to switch accounts and delete one,
 * checking the database and Config after each step. A second test signs in through the
 * AuthActivity form and checks the login flag, email and user guid it stores in the settings. Both
 * tests start from TestApp.prepare, so the database holds no accounts at the start.
 */
package com.renvodor.app.activites;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.utility.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Sign in two users from the form, then switch and delete them in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Fills both fields and clicks straight away; callers await the outcome, because a network
     * reply arrives after the click returns.
     */
    private static LoginActivity submit(String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(pass);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /**
     * Username of the row getDefaultAccount returns, that is, the active account.
     */
    private static String activeUser() {
        Cursor cursor = Config.dbHandler.getDefaultAccount();
        return cursor.getString(cursor.getColumnIndex("username"));
    }

    @Test
    public void signsInTwoUsersSwitchesAndDeletes() throws Exception {
        TestApp.prepare();

        LoginActivity empty = submit("sara", "");
        // No await is needed here, because the empty-password toast is shown synchronously on the
        // click.
        assertEquals(empty.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        final LoginActivity wrong = submit("sara", "wrong");
        TestApp.await(() -> wrong.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing() || wrong.isFinishing());
        // Neither failed attempt may leave an account row behind.
        assertEquals(0, Config.dbHandler.getAccountCount());

        for (String user : new String[]{"sara", "omid"}) {
            // Correct credentials finish the login screen and start MainActivity, which the loop
            // checks for each user in turn.
            final LoginActivity login = submit(user, user + "123");
            TestApp.await(login::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            // The latest sign-in becomes the default account, so omid is active after the loop.
            assertEquals(user, activeUser());
        }
        assertEquals(2, Config.dbHandler.getAccountCount());
        // 1002 is omid's pk, which shows that Config.userPk follows the latest sign-in; sara's pk,
        // 1001, appears after the switch.
        assertEquals("1002", Config.userPk);

        // the list puts the active account (omid) first; choosing sara makes her active
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lblAccounts).performClick();
        ListView list = main.findViewById(R.id.listAccounts);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is sara here; the click updates both the default row and Config.userPk, then
        // starts MainActivity again.
        list.performItemClick(null, 1, 1);
        assertEquals("sara", activeUser());
        assertEquals("1001", Config.userPk);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // delete omid (second row now) after the confirm dialog
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lblAccounts).performClick();
        list = main.findViewById(R.id.listAccounts);
        // The delete label sits inside the row view, so the row is inflated through the adapter
        // and its label clicked, rather than clicking the list item.
        list.getAdapter().getView(1, null, list).findViewById(R.id.lblDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition just runs one idle pass, so work posted by the dialog's button
        // finishes before the checks.
        TestApp.await(() -> true);
        assertEquals(1, Config.dbHandler.getAccountCount());
        assertEquals("sara", activeUser());
        // The same list's adapter now reports one row, so deleting updates the shown list as well
        // as the database.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void authSignsInToTheMakersAccount() throws Exception {
        TestApp.prepare();
        final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.txtEmail)).setText("sara@example.com");
        ((EditText) auth.findViewById(R.id.txtPassword)).setText("wrong");
        auth.findViewById(R.id.btnLogin).performClick();
        TestApp.await(() -> auth.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in leaves the login flag at its "0" default.
        assertEquals("0", Config.getLogin());

        ((EditText) auth.findViewById(R.id.txtPassword)).setText("sara123");
        auth.findViewById(R.id.btnLogin).performClick();
        TestApp.await(auth::isFinishing);
        assertEquals("1", Config.getLogin());
        assertEquals("sara@example.com", Config.getEmail());
        // The user guid the server returns for this account is stored along with the email.
        assertEquals("7d3c1a52-0b1e-4f7a-9c55-3e2d1f0a1001", Config.getUserGuid());
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }
}
