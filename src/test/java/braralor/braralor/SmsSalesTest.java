/*
 * Robolectric tests of sales in SMS mode. Each test fills a sales screen and answers its dialog.
 * It then either checks an SMS sent at once, or opens the Load or Update screen the app started,
 * lets SmsGateway reply, and hands that screen's result back with returnResult. Printed text is
 * compared with the Provider's receipt for the first sale, and balances are read at the Provider.
 */
package braralor.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static braralor.braralor.Driver.*;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import standin.Provider;
import standin.SmsGateway;

/** SMS mode sales against the stand-in gateway: vouchers through Load, lists through Update. */
@RunWith(RobolectricTestRunner.class)
public class SmsSalesTest {

    @Before
    public void gatewayReady() throws Exception {
        // Runs before each test, so sales and balances do not carry over from one test to the
        // next.
        smsLoggedIn();
    }

    private static String receiptLines() {
        // The Provider keeps a receipt as one string with | between lines; turning each | into a
        // newline and adding a final one gives the expected printout.
        return Provider.get().sales.get(0).receipt.replace("|", "\n") + "\n";
    }

    @Test
    public void topUpWithReceiptCollectsTheVoucherAndPrintsIt() throws Exception {
        // Connects the printer once, so the receipt screen opened later can print directly.
        printerCheck();
        recargas screen = open(recargas.class, null);
        type(screen, R.id.txClaro, "0991234567");
        type(screen, R.id.txvclaro, "5");
        click(screen, R.id.btnRClaro);
        // The positive answer routes the sale through Load, while the negative answer in another
        // test sends it at once.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent request = waitForStart(Load.class);
        Load load = open(Load.class, request);
        String sms = lastSms();
        // Top-up SMS: code 1, password, number, amount 5.0, then 12 digits followed by 1234.
        assertTrue(sms, sms.matches("1 1234 0991234567 5\\.0 \\d{12}1234"));
        List<String> replies = gateway();
        // The voucher comes back as three SMS parts.
        assertEquals(3, replies.size());
        returnResult(screen, request, load);
        assertEquals(receiptLines(), print(open(PrintTest.class, waitForStart(PrintTest.class))));
        // A sale of 5 takes the balance from 100.00 to 95.00.
        assertEquals(new BigDecimal("95.00"), balance());
    }

    @Test
    public void loadGivesUpWhenAVoucherPartNeverComes() throws Exception {
        recargas screen = open(recargas.class, null);
        type(screen, R.id.txClaro, "0991234567");
        type(screen, R.id.txvclaro, "5");
        click(screen, R.id.btnRClaro);
        answer(DialogInterface.BUTTON_POSITIVE);
        Load topUp = open(Load.class, waitForStart(Load.class));
        // Only the first reply part is delivered, so the voucher stays incomplete.
        SmsGateway.deliver(topUp, "5555", SmsGateway.answer(lastSms()).get(0));
        // Moving the main looper ahead 61 seconds runs Load's timeout, after which it finishes
        // with RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(topUp.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(topUp).getResultCode());

        // The fifth ;-separated field of a bill query reply is the transaction id, which is used
        // to build a matching payment.
        String trx = SmsGateway.answer("CNS;1234;Q1;101;1234567890").get(0).split(";")[4];
        Load pay = open(Load.class, new Intent(RuntimeEnvironment.getApplication(), Load.class).putExtra("requestCode", 2)
                .putExtra("SMS", "PAGO;1234;2026121710101010;101;1234567890;" + trx + ";26.00;juan@correo.ec"));
        SmsGateway.deliver(pay, "5555", SmsGateway.answer(lastSms()).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the first timeout the payment Load stays open and sends a PAGOCNS query for the
        // same transaction and amount.
        assertEquals("PAGOCNS;1234;" + trx + ";1;1;26.00", lastSms());
        assertFalse(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void loadAndUpdateSendOnlyOnceTheSmsPermissionIsGranted() {
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // Both permissions are denied, so the null last-SMS check below proves neither screen sent
        // anything on opening.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        Load load = open(Load.class, new Intent(RuntimeEnvironment.getApplication(), Load.class)
                .putExtra("requestCode", 3).putExtra("SMS", "1 1234 0991234567 5.0 202612171010101234"));
        Update update = open(Update.class, new Intent(RuntimeEnvironment.getApplication(), Update.class).putExtra("campo", "APAQ"));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Calling the permission callbacks by hand, with both permissions granted, makes each
        // screen send the SMS it held back.
        load.onRequestPermissionsResult(1, asked, granted);
        assertEquals("1 1234 0991234567 5.0 202612171010101234", lastSms());
        update.onRequestPermissionsResult(1, asked, granted);
        assertTrue(lastSms().matches("APAQ 1234 \\d{14}1234"));
    }

    @Test
    public void topUpWithoutReceiptShowsTheReplyAndALowBalanceFails() throws Exception {
        recargas screen = open(recargas.class, null);
        type(screen, R.id.txMovistar, "0991234567");
        type(screen, R.id.txvMovistar, "2");
        click(screen, R.id.btnRMovistar);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Without a receipt, the top-up goes out at once with code 8 and no trailing digits.
        assertEquals("8 1234 0991234567 2.0", lastSms());
        gateway();
        assertTrue(dialogText().startsWith("Venta realizada RECARGA MOVISTAR 0991234567 valor 2.00"));

        type(screen, R.id.txMovistar, "0991234567");
        type(screen, R.id.txvMovistar, "500");
        click(screen, R.id.btnRMovistar);
        // An amount of 500 exceeds the balance, so the gateway answers with an error and the
        // balance stays at 98.00 after the earlier sale of 2.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent request = waitForStart(Load.class);
        Load load = open(Load.class, request);
        assertEquals("Error: Saldo insuficiente", gateway().get(0));
        returnResult(screen, request, load);
        assertEquals("ERROR TIEMPO DE ESPERA SUPERADO", toast());
        assertEquals(new BigDecimal("98.00"), balance());
    }

    @Test
    public void packageListIsDownloadedBySmsAndAPackageSold() throws Exception {
        paquetes screen = open(paquetes.class, null);
        click(screen, R.id.btnactualizar);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent request = waitForStart(Update.class);
        Update update = open(Update.class, request);
        assertTrue(lastSms().matches("APAQ 1234 \\d{14}1234"));
        assertEquals("APAQ;1;1;PQ1,1GB 7 DIAS;PQ2,3GB 30 DIAS;PQ3,500MB 1 DIA", gateway().get(0));
        returnResult(screen, request, update);
        assertEquals("Actualización Exitosa", dialogText());
        answer(DialogInterface.BUTTON_NEUTRAL);
        Spinner packages = screen.findViewById(R.id.sppaq);
        // Four entries for three packages, so position 3 is the last one, PQ3.
        assertEquals(4, packages.getAdapter().getCount());

        select(screen, R.id.sppaq, 3);
        type(screen, R.id.txNumRecarga, "0991234567");
        click(screen, R.id.btnpaquete);
        assertEquals("PQ3 1234 0991234567", lastSms());
        gateway();
        assertTrue(dialogText().startsWith("Venta realizada PAQUETE CNT 500MB 1 DIA 0991234567 valor 1.00"));
    }

    @Test
    public void billIsQueriedPaidStoredAndReprintedBySms() throws Exception {
        printerCheck();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), consultar.class)
                .putExtra("id", 101).putExtra("title", "AGUA POTABLE").putExtra("Clave", "1234");
        consultar screen = open(consultar.class, open);
        // The reference field has view id 1 rather than an R.id constant.
        type(screen, 1, "1234567890");
        click(screen, R.id.btn_consultar);
        Intent query = waitForStart(Load.class);
        Load load = open(Load.class, query);
        // The query SMS holds the password, a 16-digit value, service id 101 from the intent, and
        // the reference.
        assertTrue(lastSms().matches("CNS;1234;\\d{16};101;1234567890"));
        gateway();
        returnResult(screen, query, load);
        assertEquals("JUAN PEREZ", ((TextView) screen.findViewById(R.id.tv_nombre)).getText().toString());
        assertEquals("26.00", ((TextView) screen.findViewById(R.id.tv_valor)).getText().toString());

        type(screen, R.id.email, "juan@correo.ec");
        click(screen, R.id.pagar);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent pay = waitForStart(Load.class);
        load = open(Load.class, pay);
        // The payment SMS adds the transaction id from the query reply, the amount and the email.
        assertTrue(lastSms().matches("PAGO;1234;\\d{16};101;1234567890;Q\\d+;26.00;juan@correo.ec"));
        gateway();
        returnResult(screen, pay, load);
        assertEquals(receiptLines(), print(open(PrintTest.class, waitForStart(PrintTest.class))));
        mapeo orm = new mapeo(screen);
        CatalogoPagos stored = orm.obtenerPagos("s_Referencia = '1234567890'", false).get(0);
        assertEquals(1, stored.getIb_confirmacion());
        assertEquals(2, orm.obtenerFilas(stored.getI_IdPagos()).size());

        // Sets the stored payment to 2 before the search; tapping the found row then sends a
        // PAGOCNS request with its unique code.
        orm.actualizarPago(stored.getI_IdPagos(), 2);
        ConsultarPagos report = open(ConsultarPagos.class, null);
        type(report, R.id.et_referencia, "1234567890");
        click(report, R.id.btn_buscar);
        ListView list = report.findViewById(R.id.lista);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent reprint = waitForStart(Load.class);
        load = open(Load.class, reprint);
        assertEquals("PAGOCNS 1234 " + stored.getS_CodigoUnico(), lastSms());
        gateway();
        returnResult(report, reprint, load);
        assertEquals(receiptLines(), print(open(PrintTest.class, waitForStart(PrintTest.class))));
    }

    @Test
    public void productsAreDownloadedBySmsAndRequested() throws Exception {
        Productos screen = open(Productos.class, null);
        click(screen, R.id.btnUpdate);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent request = waitForStart(Update.class);
        Update update = open(Update.class, request);
        assertTrue(lastSms().matches("AFARMA 1234 \\d{14}1234"));
        gateway();
        returnResult(screen, request, update);
        assertEquals("Actualización Exitosa", dialogText());
        assertEquals(3, new mapeo(screen).obtenerProductos().size());

        Productos list = open(Productos.class, null);
        ListView items = list.findViewById(R.id.lv_servicios);
        // Tapping the second row, at position 1, opens the request screen for product AF2.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ProductoSolicitud ask = open(ProductoSolicitud.class, waitForStart(ProductoSolicitud.class));
        type(ask, R.id.etcelula, "0991234567");
        type(ask, R.id.etcedula, "1712345678");
        click(ask, R.id.btn_enviar);
        assertEquals("AF2;1234;0991234567;1712345678", lastSms());
        assertEquals("Solicitud AF2 recibida celular 0991234567 cedula 1712345678", gateway().get(0));
    }

    @Test
    public void streamingAndGameRequestsGoBySms() throws Exception {
        Streaming streaming = open(Streaming.class, null);
        select(streaming, R.id.sp_producto, 2);
        select(streaming, R.id.sp_valor, 1);
        type(streaming, R.id.txNumRecarga, "usuario1");
        type(streaming, R.id.tx_telefono, "0991234567");
        type(streaming, R.id.et_documento, "1712345678");
        click(streaming, R.id.button_enviar);
        // The streaming SMS carries only the account name; the phone and document typed are not in
        // it.
        assertEquals("ST2 1234 usuario1", lastSms());

        juegos game = open(juegos.class, null);
        select(game, R.id.sp_producto, 2);
        select(game, R.id.sp_valor, 1);
        type(game, R.id.txNumRecarga, "55667788");
        click(game, R.id.btnpaquete);
        assertEquals("JG3 1234 55667788", lastSms());
        // The balance stays at 100.00 until gateway() handles the messages, then it drops to
        // 98.00.
        assertEquals(new BigDecimal("100.00"), balance());
        gateway();
        assertEquals(new BigDecimal("98.00"), balance());
    }
}
