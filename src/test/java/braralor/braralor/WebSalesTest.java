/*
 * Robolectric tests of each sales screen: phone top-ups, data packages, bill payments,
 * international top-ups, streaming and game products. They also cover the sales report and the
 * cleanup done when a screen is destroyed. Every test starts from Driver.webLoggedIn, which leaves
 * a balance of 100.00, so each sale is checked as 100.00 minus its price through Driver.balance.
 * Receipts are compared with the receipt text Provider records for the sale and with what
 * Driver.print returns for the printing screen. Bill and report receipts are printed with their |
 * separators turned into line breaks, while top-up receipts are printed as recorded.
 */
package braralor.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static braralor.braralor.Driver.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Calendar;

import standin.Provider;

/** Web mode sales against the stand-in service, their receipts printed on the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class WebSalesTest {

    @Before
    public void service() throws Exception {
        webLoggedIn();
    }

    @Test
    public void printerCheckPrintsItsMessage() throws Exception {
        assertEquals("VERIFICACION IMPRESORA \n COMERCIOEJEMPLO\n", print(printerCheck()));
    }

    @Test
    public void topUpIsSoldAndItsReceiptPrinted() throws Exception {
        recargas screen = open(recargas.class, null);
        type(screen, R.id.txClaro, "0991234567");
        type(screen, R.id.txvclaro, "5");
        click(screen, R.id.btnRClaro);
        // The balance already shows 95.00 (100.00 − 5) while the confirmation dialog is up, so the
        // sale is debited before the dialog is answered. The positive answer then leads to
        // printing.
        waitFor("sale dialog", () -> dialog() instanceof android.support.v7.app.AlertDialog && dialog().isShowing());
        assertEquals(new BigDecimal("95.00"), balance());
        answer(DialogInterface.BUTTON_POSITIVE);
        String receipt = Provider.get().sales.get(0).receipt;
        assertTrue(receipt.contains("RECARGA CLARO|REFERENCIA 0991234567|VALOR 5.00"));
        // Top-up receipts are printed as recorded, with the | separators kept.
        assertEquals(receipt + "\n", print(printTest()));
    }

    @Test
    public void topUpChecksTheNumberAndTheBalance() {
        recargas screen = open(recargas.class, null);
        type(screen, R.id.txMovistar, "099123");
        type(screen, R.id.txvMovistar, "5");
        click(screen, R.id.btnRMovistar);
        // The first two checks are read with toast() at once, so they are made on the screen
        // before any service call. A 6-digit number fails for Movistar, and a 10-digit phone
        // number fails as a DirecTV smart card.
        assertEquals("Numero Celular Incorrecto", toast());
        type(screen, R.id.txDirectv, "0991234567");
        type(screen, R.id.txvDirectv, "5");
        click(screen, R.id.btnRDirectv);
        assertEquals("Numero Smart Card Incorrecto", toast());
        type(screen, R.id.txMovistar, "0991234567");
        type(screen, R.id.txvMovistar, "500");
        click(screen, R.id.btnRMovistar);
        // 500 exceeds the 100.00 balance, and 2.5 below is refused for its decimals. Both answers
        // arrive later, so the test waits for them.
        waitForToast("Saldo Insuficiente imp");
        type(screen, R.id.txMovistar, "0991234567");
        type(screen, R.id.txvMovistar, "2.5");
        click(screen, R.id.btnRMovistar);
        waitForToast("No incluir decimales");
        // None of the four refused attempts may change the balance.
        assertEquals(new BigDecimal("100.00"), balance());
    }

    @Test
    public void dataPackageFromTheCatalogIsSold() {
        updateCatalogs();
        paquetes screen = open(paquetes.class, null);
        type(screen, R.id.txNumRecarga, "0991234567");
        click(screen, R.id.btnpaquete);
        // A number alone is not enough: with no package chosen the empty-field message appears.
        assertEquals("¡No Se Aceptan Campos Vacios!", toast());
        select(screen, R.id.sppaq, 2);
        // Position 2 of the package spinner is the $10 package. Selling it leaves 100.00 − 10 =
        // 90.00.
        assertEquals("$ 10 3GB 30 DIAS", ((TextView) screen.findViewById(R.id.txpaqselect)).getText().toString());
        click(screen, R.id.btnpaquete);
        waitForToast("Recarga Exitosa");
        assertEquals(new BigDecimal("90.00"), balance());
    }

    @Test
    public void billIsQueriedPaidStoredAndPrinted() throws Exception {
        updateCatalogs();
        printerCheck();
        servicios list = open(servicios.class, null);
        type(list, R.id.et_search, "agua");
        ListView services = list.findViewById(R.id.lv_servicios);
        // The search ignores case: agua matches one of the three services.
        assertEquals(1, services.getAdapter().getCount());
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        // The item click starts consultar. The test opens it with the very Intent that was
        // started.
        consultar screen = open(consultar.class, waitForStart(consultar.class));

        // The reference field is reached by the raw view id 1 rather than an R.id constant.
        type(screen, 1, "5555555555");
        click(screen, R.id.btn_consultar);
        waitForToast("Referencia sin deuda pendiente");
        type(screen, 1, "1234567890");
        click(screen, R.id.btn_consultar);
        TextView name = screen.findViewById(R.id.tv_nombre);
        waitFor("bill", () -> name.getText().length() > 0);
        // The bill shows a debt of 25.50 and a commission of 0.50. Paying it stores 26.00 in pagos
        // and leaves 100.00 − 26.00 = 74.00.
        assertEquals("JUAN PEREZ 25.50 0.50", name.getText() + " " + ((TextView) screen.findViewById(R.id.tv_deuda)).getText()
                + " " + ((TextView) screen.findViewById(R.id.tv_comision)).getText());

        click(screen, R.id.pagar);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent receipt = waitForStart(PrintTest.class);
        assertEquals(new BigDecimal("74.00"), balance());
        try (Cursor c = new database(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT s_Referencia, s_Valor, ib_Confirmacion FROM pagos", null)) {
            c.moveToFirst();
            // ib_Confirmacion is 1 for the paid bill.
            assertEquals("1234567890 26.00 1", c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
        }
        // Bill receipts are printed with each | replaced by a line break.
        assertEquals(Provider.get().sales.get(0).receipt.replace("|", "\n") + "\n", print(open(PrintTest.class, receipt)));
    }

    @Test
    public void clearingTheSearchShowsEveryServiceAndProductAgain() {
        updateCatalogs();
        servicios list = open(servicios.class, null);
        ListView services = list.findViewById(R.id.lv_servicios);
        type(list, R.id.et_search, "agua");
        assertEquals(1, services.getAdapter().getCount());
        type(list, R.id.et_search, "");
        // Clearing the search must bring back all three services, not keep the last filtered list.
        assertEquals(3, services.getAdapter().getCount());

        mapeo orm = new mapeo(list);
        // Stores two products, so Productos lists two. Lowercase asis matches only Asistencia
        // medica.
        orm.updateaProductos("Telemedicina 7 dias", "AF1");
        orm.updateaProductos("Asistencia medica", "AF3");
        Productos products = open(Productos.class, null);
        ListView items = products.findViewById(R.id.lv_servicios);
        type(products, R.id.et_search, "asis");
        assertEquals(1, items.getAdapter().getCount());
        type(products, R.id.et_search, "");
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    public void billHolderWithAnApostropheIsShown() {
        // Adds a bill for service 101 whose holder name contains an apostrophe; the name must
        // reach tv_nombre unchanged. The elements after the reference are name, debt and
        // commission.
        Provider.get().list("bill").add(new String[]{"bill", "101", "1111111111", "ANA D'ALESSIO", "10.00", "0.50", "0"});
        updateCatalogs();
        // Builds the consultar Intent directly with the extras id, title and Clave instead of
        // going through the services list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), consultar.class)
                .putExtra("id", 101).putExtra("title", "AGUA POTABLE").putExtra("Clave", "1234");
        consultar screen = open(consultar.class, open);
        type(screen, 1, "1111111111");
        click(screen, R.id.btn_consultar);
        TextView name = screen.findViewById(R.id.tv_nombre);
        waitFor("bill", () -> name.getText().length() > 0);
        assertEquals("ANA D'ALESSIO", name.getText().toString());
    }

    @Test
    public void reportListsASaleWhoseReferenceHasAnApostrophe() {
        Provider.get().sell(Provider.get().agents.get("1000000001"), "PAGO AGUA", "O'HIGGINS 12", "20261217101010", new BigDecimal("3"));
        ConsultarPagos screen = open(ConsultarPagos.class, null);
        ListView list = reportOfToday(screen);
        // Report rows start with the reference, a line break, the value 3.00 and a dash; here the
        // reference contains an apostrophe.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("O'HIGGINS 12\n3.00-"));
    }

    @Test
    public void screensReleaseTheirSmsReceiverAndPrinterPollingWhenDestroyed() throws Exception {
        // Baseline receiver count. menu, paquetes and recargas must each return to it after a full
        // lifecycle ending in destroy.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(menu.class, paquetes.class, recargas.class)) {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            assertEquals(screen.getSimpleName(), receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        }
        Intent bill = new Intent(RuntimeEnvironment.getApplication(), consultar.class).putExtra("id", 101).putExtra("title", "AGUA POTABLE");
        for (ActivityController<? extends Activity> screen : java.util.Arrays.asList(
                Robolectric.buildActivity(PrintSetting.class).setup(), Robolectric.buildActivity(consultar.class, bill).setup())) {
            // Reads the private tv_update field, which must hold a Thread. After destroy the
            // thread gets up to 5000 ms to end and must no longer be alive. The failure message
            // names the screen.
            Field field = screen.get().getClass().getDeclaredField("tv_update");
            field.setAccessible(true);
            Thread polling = (Thread) field.get(screen.get());
            screen.pause().stop().destroy();
            polling.join(5000);
            assertFalse(screen.get().getClass().getSimpleName(), polling.isAlive());
        }
    }

    /** ConsultarPagos' search with today's date picked, until the report is listed. */
    private static ListView reportOfToday(ConsultarPagos screen) {
        // The date button opens a DatePickerDialog. Only after today is picked does btn_buscar
        // list the report, whose adapter appears asynchronously.
        click(screen, R.id.btn_fecha);
        Calendar today = Calendar.getInstance();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("date", () -> !picker.isShowing());
        click(screen, R.id.btn_buscar);
        ListView list = screen.findViewById(R.id.lista);
        waitFor("report", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void reportListsSalesAndReprintsAReceipt() throws Exception {
        Provider.get().sell(Provider.get().agents.get("1000000001"), "RECARGA CNT", "0987654321", "20261217101010", new BigDecimal("3"));
        printerCheck();
        ConsultarPagos screen = open(ConsultarPagos.class, null);
        click(screen, R.id.btn_buscar);
        // Searching before any date is picked is refused at once with Ingrese Fechas.
        assertEquals("Ingrese Fechas ", toast());

        ListView list = reportOfToday(screen);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("0987654321\n3.00-"));

        // Clicking a report row starts PrintTest for that sale, so its receipt can be reprinted.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent receipt = waitForStart(PrintTest.class);
        assertEquals(Provider.get().sales.get(0).receipt.replace("|", "\n") + "\n", print(open(PrintTest.class, receipt)));
    }

    @Test
    public void internationalTopUpFollowsTheCatalogSpinners() throws Exception {
        updateCatalogs();
        printerCheck();
        RecargasInternacionales screen = open(RecargasInternacionales.class, null);
        // The spinners are chosen in order (country, operator, product, then value) using the
        // positions in the catalog that updateCatalogs loads.
        select(screen, R.id.sp_pais, 1);
        select(screen, R.id.sp_operadora, 1);
        select(screen, R.id.sp_productos, 1);
        select(screen, R.id.sp_valores, 2);
        type(screen, R.id.txNumRecarga, "573001234567");
        type(screen, R.id.et_Identificacion, "1712345678");
        click(screen, R.id.btnrecargaint);
        // A missing customer name is refused at once. The sale then goes through after the name is
        // typed, costing 5 (95.00 left).
        assertEquals("INGRESE EL NOMBRE DEL CLIENTE", toast());
        type(screen, R.id.et_nombrecliente, "ANA TORRES");
        click(screen, R.id.btnrecargaint);
        waitFor("sale dialog", () -> dialog() instanceof android.support.v7.app.AlertDialog && dialog().isShowing());
        assertEquals(new BigDecimal("95.00"), balance());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Provider.get().sales.get(0).receipt + "\n", print(open(PrintTest.class, waitForStart(PrintTest.class))));
    }

    @Test
    public void streamingProductIsSold() {
        updateCatalogs();
        Streaming screen = open(Streaming.class, null);
        select(screen, R.id.sp_producto, 1);
        select(screen, R.id.sp_valor, 1);
        type(screen, R.id.txNumRecarga, "cuenta@correo.ec");
        type(screen, R.id.tx_Email, "cliente@correo.ec");
        click(screen, R.id.button_enviar);
        waitForToast("Recarga Exitosa");
        // The chosen streaming product costs 8.99: 100.00 − 8.99 = 91.01.
        assertEquals(new BigDecimal("91.01"), balance());
    }

    @Test
    public void streamingForgetsAValueThatIsUndone() {
        // Adds a third streaming product (ST3) with extra fields. Selecting it at position 2 with
        // value 1 shows the identification block, and value 2 hides it again.
        Provider.get().list("streaming").add(new String[]{"streaming", "ST3", "PLAN ANUAL", "59.99", "SPOTIFY", "SPA", "0", "0", "0", "Usuario"});
        updateCatalogs();
        Streaming screen = open(Streaming.class, null);
        select(screen, R.id.sp_producto, 2);
        select(screen, R.id.sp_valor, 1);
        View document = screen.findViewById(R.id.ll_valoridentificacion);
        assertEquals(View.VISIBLE, document.getVisibility());
        select(screen, R.id.sp_valor, 2);
        assertEquals(View.GONE, document.getVisibility());

        // Going back to product 0 must drop the value chosen earlier, so sending fails with the
        // empty-field message and no sale reaches Provider.
        select(screen, R.id.sp_producto, 0);
        type(screen, R.id.txNumRecarga, "usuario1");
        click(screen, R.id.button_enviar);
        assertEquals("¡No se aceptan campos vacios!", toast());
        assertTrue(Provider.get().sales.isEmpty());
    }

    @Test
    public void gameTopUpIsSold() {
        updateCatalogs();
        juegos screen = open(juegos.class, null);
        select(screen, R.id.sp_producto, 1);
        select(screen, R.id.sp_valor, 2);
        type(screen, R.id.txNumRecarga, "12345678");
        click(screen, R.id.btnpaquete);
        waitForToast("Recarga Exitosa");
        // Value position 2 of the chosen game costs 5, leaving 95.00.
        assertEquals(new BigDecimal("95.00"), balance());
    }
}
