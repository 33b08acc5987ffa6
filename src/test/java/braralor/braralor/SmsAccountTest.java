/*
 * Robolectric tests of SMS mode. Each test drives a screen, checks the exact SMS the app sent, and
 * lets SmsGateway reply through gateway(). It then checks the dialog shown and, where relevant,
 * what AccountData or the Provider stored.
 */
package braralor.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static braralor.braralor.Driver.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;

import standin.Provider;
import standin.SmsGateway;

/** SMS mode against the stand-in gateway: log in, balance, movements, deposit, password, the manifest receiver. */
@RunWith(RobolectricTestRunner.class)
public class SmsAccountTest {

    @Before
    public void gatewayReady() throws Exception {
        // Runs before every test, so each starts from a reset Provider and gateway, loaded
        // catalogs and the WEB toggle off.
        smsLoggedIn();
    }

    private void login(String password) throws Exception {
        acceso screen = open(acceso.class, null);
        // The stored password is cleared first, so reading 1234 back later proves that the login
        // reply stored it.
        new AccountData(screen).setPassword("");
        type(screen, R.id.txUsuario, "1000000001");
        type(screen, R.id.txClave, password);
        click(screen, R.id.btnEnviar);
        // The login SMS is the LOGIN keyword, then the password, then the user number.
        assertEquals(SmsGateway.LOGIN + " " + password + " 1000000001", lastSms());
        open(loader.class, waitForStart(loader.class));
        // loader is opened before the reply is pumped, so it is already there to handle it.
        gateway();
    }

    @Test
    public void loginByReplyOkStoresTheAgentAndOpensMenu() throws Exception {
        login("1234");
        assertTrue(dialogText().startsWith("Acceso OK"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(nextStart(menu.class));
        AccountData account = new AccountData(open(acceso.class, null));
        assertEquals("1000000001 1234 false", account.getUser() + " " + account.getPassword() + " " + account.isRecovery());
    }

    @Test
    public void loginRefusedLeadsBackToAcceso() throws Exception {
        login("9999");
        assertFalse(dialogText().contains("OK"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(nextStart(acceso.class));
    }

    @Test
    public void balanceAndMovementsComeBySms() throws Exception {
        Provider.get().sell(Provider.get().agents.get("1000000001"), "RECARGA CNT", "0987654321", "c", new BigDecimal("3"));
        menu screen = open(menu.class, null);
        click(screen, R.id.btnSaldo);
        assertEquals("SALDO", lastSms());
        gateway();
        // The earlier sale of 3 takes the balance from 100.00 to 97.00, which the reply reports.
        assertEquals("Saldo disponible 97.00 comision 12.50 total 109.50", dialogText());

        click(screen, R.id.btnMovimientos);
        assertEquals(SmsGateway.MOVEMENTS + " 1234", lastSms());
        movimientos list = open(movimientos.class, waitForStart(movimientos.class));
        gateway();
        ListView items = list.findViewById(R.id.lista);
        // The first row is the sale made above, ending with its product, number, amount and state.
        assertTrue(items.getAdapter().getItem(0).toString().endsWith("RECARGA CNT 0987654321 3.00 APROBADA"));
    }

    @Test
    public void depositGoesBySms() throws Exception {
        deposito screen = open(deposito.class, null);
        select(screen, R.id.sp01, 1);
        type(screen, R.id.txNdeposito, "4455");
        type(screen, R.id.txMonto, "20");
        type(screen, R.id.txfecha, "15/12/2026");
        click(screen, R.id.btnDeposito);
        // The date typed as 15/12/2026 goes out without slashes as 15122026, and the Provider
        // stores it as 2026-12-15.
        assertEquals(SmsGateway.DEPOSIT + " 1234 01 4455 20 15122026", lastSms());
        gateway();
        assertEquals("Deposito registrado banco 01 documento 4455 valor 20", dialogText());
        assertEquals("2026-12-15", Provider.get().deposits.get(0)[4]);
    }

    @Test
    public void passwordChangeIsStoredOnTheGatewaysConfirmation() throws Exception {
        cambioclave screen = open(cambioclave.class, null);
        type(screen, R.id.et_pass, "1234");
        type(screen, R.id.txcontrasenia, "8765");
        type(screen, R.id.txcontraseniaconfir, "8765");
        click(screen, R.id.btnCclave);
        assertEquals(SmsGateway.PASSWORD + " 1234 8765", lastSms());
        // Sending the SMS does not change the stored password; only the gateway's confirmation
        // makes AccountData hold 8765.
        assertEquals("1234", new AccountData(screen).getPassword());
        gateway();
        assertEquals("Clave modificada con exito", dialogText());
        assertEquals("8765", new AccountData(screen).getPassword());
    }

    @Test
    public void manifestReceiverLogsMessagesFromTheShortCode() throws Exception {
        SmsGateway.deliver(RuntimeEnvironment.getApplication(), "5555", "Aviso del proveedor");
        // Exactly one log line under OTRO_2-> carries the message, so the receiver logged it once.
        assertEquals(1, ShadowLog.getLogsForTag("OTRO_2->").stream().filter(l -> l.msg.equals("Aviso del proveedor")).count());
    }
}
