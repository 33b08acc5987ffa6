/*
 * Robolectric tests that drive the login, menu, movements and password-change screens, then check
 * what the screens show and what AccountData and the Provider singleton hold afterwards. The
 * @Before method runs Driver.webLoggedIn, so every test starts from that setup. Driver's open,
 * type, click and wait helpers act on the screens. The only state shared between screens is what
 * AccountData stores and what Provider records. The login helper fills and submits the acceso
 * form, so two tests can vary the user, the password and the remember box.
 */
package braralor.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static braralor.braralor.Driver.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Provider;

/** Web mode against the stand-in service: log in, balance, movements, password, deposit. */
@RunWith(RobolectricTestRunner.class)
public class WebAccountTest {

    @Before
    public void service() throws Exception {
        webLoggedIn();
    }

    /**
     * Opens acceso and clears the stored password first, so later getPassword checks reflect only
     * this login. After a refused login the password must still be empty. The CheckBox with id
     * estado decides whether the credentials are kept.
     */
    private acceso login(String user, String password, boolean remember) {
        acceso screen = open(acceso.class, null);
        new AccountData(screen).setPassword("");
        type(screen, R.id.txUsuario, user);
        type(screen, R.id.txClave, password);
        ((CheckBox) screen.findViewById(R.id.estado)).setChecked(remember);
        click(screen, R.id.btnEnviar);
        return screen;
    }

    @Test
    public void knownAgentLogsInAndIsRemembered() {
        acceso screen = login("1000000001", "1234", true);
        // The login is asynchronous, so the test waits for menu to be started before it reads the
        // stored user and password.
        waitForStart(menu.class);
        AccountData account = new AccountData(screen);
        assertEquals("1000000001", account.getUser());
        assertEquals("1234", account.getPassword());

        // Opening acceso again with remembered credentials must start menu by itself; nextStart
        // returns that start without any new input.
        open(acceso.class, null);
        assertNotNull(nextStart(menu.class));
    }

    @Test
    public void wrongPasswordIsRefused() {
        acceso screen = login("1000000001", "9999", false);
        waitForToast("Datos Incorrectos");
        // A refused login must not store the typed password (9999). The stored value stays the
        // empty one set by login.
        assertEquals("", new AccountData(screen).getPassword());
        assertNull(nextStart(menu.class));
    }

    @Test
    public void balanceShowsTheThreeBalances() {
        menu screen = open(menu.class, null);
        click(screen, R.id.btnSaldo);
        // The toast joins the three balances: 100.00 without commission plus 12.50 of commission
        // gives the 112.50 total, matched by waiting on its SALDO TOTAL part.
        assertEquals("SALDO SIN COMISION 100.00 \n SALDO CON COMISION 12.50\n SALDO TOTAL 112.50",
                waitForToast("SALDO TOTAL"));
    }

    @Test
    public void movementsListTheAgentsSales() {
        Provider provider = Provider.get();
        // Records one sale of 5 for agent 1000000001 directly in Provider, so the movements screen
        // has exactly one row to list.
        provider.sell(provider.agents.get("1000000001"), "RECARGA CLARO", "0991234567", "c1", new java.math.BigDecimal("5"));
        movimientos screen = open(movimientos.class, null);
        ListView list = screen.findViewById(R.id.lista);
        // The adapter is set only once the movements arrive, so the test waits for it before
        // counting rows.
        waitFor("movements", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("0991234567 | 5.00 | APROBADA"));
    }

    @Test
    public void passwordChangeIsStoredAndAWrongOneGetsTheServiceMessage() {
        cambioclave screen = open(cambioclave.class, null);
        type(screen, R.id.et_pass, "1234");
        type(screen, R.id.txcontrasenia, "4321");
        type(screen, R.id.txcontraseniaconfir, "4321");
        click(screen, R.id.btnCclave);
        waitForToast("Cambio de Clave, Realizada");
        assertEquals("4321", new AccountData(screen).getPassword());
        // A successful change must update both the local copy and the agent's password held by
        // Provider.
        assertEquals("4321", Provider.get().agents.get("1000000001").password);

        // Sets the local password to 1111, which no longer matches the one Provider holds (4321).
        // The change is then refused with the service's own message, and the local value is left
        // at 1111.
        new AccountData(screen).setPassword("1111");
        type(screen, R.id.et_pass, "1111");
        type(screen, R.id.txcontrasenia, "2222");
        type(screen, R.id.txcontraseniaconfir, "2222");
        click(screen, R.id.btnCclave);
        waitForToast("Clave actual incorrecta");
        assertEquals("1111", new AccountData(screen).getPassword());
    }
}
