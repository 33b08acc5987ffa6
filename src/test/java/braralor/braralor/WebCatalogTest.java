/*
 * Robolectric tests of the catalog update. They run Driver.updateCatalogs, count rows in the app's
 * SQLite tables through the database helper, and read AccountData to confirm that the short code
 * 5555 and version 30 were stored. Other tests check that a repeated update does not duplicate
 * catalog rows or touch stored receipts, and that opening the menu with an outdated version runs
 * an update and records today's date. One test checks that a deposit reaches Provider with the
 * chosen bank and date. Every test starts from Driver.webLoggedIn.
 */
package braralor.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static braralor.braralor.Driver.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Provider;

/** Web mode against the stand-in service: the catalog update, the daily version check, deposits. */
@RunWith(RobolectricTestRunner.class)
public class WebCatalogTest {

    @Before
    public void service() throws Exception {
        webLoggedIn();
    }

    /**
     * Reads the first column of the first row. COUNT(*) always yields one row, so moveToFirst
     * cannot fail for the queries used here. The cursor is closed by try-with-resources.
     */
    private static int count(String sql) {
        SQLiteDatabase db = new database(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void updateFillsEveryCatalogAndStoresShortCodeAndVersion() {
        menu screen = updateCatalogs();
        assertEquals(3, count("SELECT COUNT(*) FROM Servicios"));
        assertEquals(4, count("SELECT COUNT(*) FROM ServiciosCampos"));
        // Only service 102's field at position 1 has choices, and it has two of them.
        assertEquals(2, count("SELECT COUNT(*) FROM ServiciosCamposAdicionales WHERE intservicio = 102 AND intposicion = 1"));
        assertEquals(3, count("SELECT COUNT(*) FROM Paquetes"));
        assertEquals(2, count("SELECT COUNT(*) FROM bancocuenta"));
        assertEquals(3, count("SELECT COUNT(*) FROM recargasInternacionales"));
        assertEquals(2, count("SELECT COUNT(*) FROM Streaming"));
        assertEquals(3, count("SELECT COUNT(*) FROM juegos"));
        AccountData account = new AccountData(screen);
        assertEquals("5555", account.getPhone());
        assertEquals("30", account.getVersion());
    }

    @Test
    public void updateFinishesWhenNoFieldHasChoices() {
        // With Provider's choice list emptied, the update must still finish: no additional-field
        // rows, yet version 30 stored, which is set only at the end.
        Provider.get().list("choice").clear();
        AccountData account = new AccountData(updateCatalogs());
        assertEquals(0, count("SELECT COUNT(*) FROM ServiciosCamposAdicionales"));
        assertEquals("30", account.getVersion());
    }

    @Test
    public void secondUpdateKeepsStoredReceiptsAndDoesNotDoubleProducts() {
        mapeo orm = new mapeo(RuntimeEnvironment.getApplication());
        // Stores one receipt row in Filas before any update. It must survive both updates below.
        orm.agregarFilas(orm.registrarPago("u", "t", 101, "1234567890", "26.00", "17/12/2026", 1), 1, 1, "RECIBO");
        updateCatalogs();
        // A second update must replace catalog rows rather than append them, so
        // recargasInternacionales stays at 3 and not 6.
        updateCatalogs();
        assertEquals(3, count("SELECT COUNT(*) FROM recargasInternacionales"));
        assertEquals(1, count("SELECT COUNT(*) FROM Filas"));
    }

    @Test
    public void menuChecksTheVersionOncePerDayAndUpdatesWhenItChanged() {
        AccountData account = new AccountData(updateCatalogs());
        // Setting the stored version to 29 makes it differ from the service's 30, so opening menu
        // has to run an update.
        account.setVersion("29");
        menu screen = open(menu.class, null);
        waitFor("version update", () -> "30".equals(new AccountData(screen).getVersion()));
        // The update dialog must close before the date is checked. fecha holds today's date in
        // yyyy-MM-dd form.
        waitFor("update dialog closed", () -> !dialog().isShowing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new mapeo(screen).getString("fecha", ""));
    }

    @Test
    public void depositIsRegisteredWithTheChosenBankAndDate() {
        updateCatalogs();
        deposito screen = open(deposito.class, null);
        ((Spinner) screen.findViewById(R.id.sp01)).setSelection(2);
        click(screen, R.id.txfecha);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so month 11 is December: the field shows 15/12/2026 and
        // the deposit carries 2026-12-15.
        picker.updateDate(2026, 11, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("date", () -> !picker.isShowing());
        assertEquals("15/12/2026", ((TextView) screen.findViewById(R.id.txfecha)).getText().toString());
        type(screen, R.id.txNdeposito, "778899");
        type(screen, R.id.txMonto, "50");
        click(screen, R.id.btnDeposito);
        waitForToast("Deposito, Realizado.");
        String[] deposit = Provider.get().deposits.get(0);
        // Fields 1 to 4 of the recorded deposit are bank, deposit number, amount (50 typed, kept
        // as 50.00) and date. Field 0 is not checked.
        assertEquals("02|778899|50.00|2026-12-15", String.join("|", deposit[1], deposit[2], deposit[3], deposit[4]));
    }
}
