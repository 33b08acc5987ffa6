package braralor.braralor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.smartdevicesdk.printer.PrintService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.Provider;
import standin.SmsGateway;
import standin.SoapService;

/** Drives the app as a user would: screens, clicks, waits for the stand-ins' answers. */
final class Driver {
    private Driver() {
    }

    /** A fresh provider, its web service running, and the app logged in (web mode) as agent 1000000001, SMS allowed. */
    static void webLoggedIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS, android.Manifest.permission.READ_PHONE_STATE);
        Provider.reset();
        SoapService.start();
        AccountData account = new AccountData(Robolectric.buildActivity(Activity.class).get());
        account.setWEB(true);
        account.setUser("1000000001");
        account.setPassword("1234");
        Field printer = PrintService.class.getDeclaredField("printer");
        printer.setAccessible(true);
        printer.set(null, null);
    }

    /** The logged-in agent's balance at the provider. */
    static java.math.BigDecimal balance() {
        return Provider.get().agents.get("1000000001").balance;
    }

    /** The same provider by SMS: web catalogs loaded once (short code, services, banks), then the WEB toggle off. */
    static void smsLoggedIn() throws Exception {
        webLoggedIn();
        SmsGateway.reset();
        AccountData account = new AccountData(updateCatalogs());
        account.setWEB(false);
        started();
    }

    /** The gateway answers the app's last SMS; gives its replies. */
    static java.util.List<String> gateway() throws Exception {
        return SmsGateway.pump(RuntimeEnvironment.getApplication());
    }

    /** Waits for a screen started for a result to finish, and hands its result to the caller. */
    static void returnResult(Activity caller, Intent request, Activity called) {
        waitFor(called.getClass().getSimpleName() + " result", called::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastSms() {
        return shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }

    static String dialogText() {
        Dialog d = dialog();
        TextView message = d.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Menu's printer check (btnJuegos) as a user runs it: PrintTest sends to PrintSetting, scan, tap, connected. */
    static PrintTest printerCheck() {
        click(open(menu.class, null), R.id.btnJuegos);
        return printTest();
    }

    /** The receipt screen as the app starts it; when it finds no connected printer: PrintSetting, scan, tap, connected. */
    static PrintTest printTest() {
        PrintTest check = open(PrintTest.class, waitForStart(PrintTest.class));
        PrintSetting setting = open(PrintSetting.class, waitForStart(PrintSetting.class));
        click(setting, R.id.bt_scan);
        ListView devices = setting.findViewById(R.id.listdevice);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        waitFor("printer connected", setting::isFinishing);
        return check;
    }

    /** Presses PrintTest's button and gives what the stand-in printer printed for it. */
    static String print(PrintTest screen) throws Exception {
        File paper = new File(screen.getFilesDir(), "printer.txt");
        int before = paper.exists() ? Files.readAllBytes(paper.toPath()).length : 0;
        click(screen, R.id.button_printtext);
        int lines = screen.getIntent().getStringExtra("message").split("\n").length;
        waitFor("printed", () -> printed(paper, before).split("\n", -1).length > lines);
        return printed(paper, before);
    }

    private static String printed(File paper, int before) {
        try {
            byte[] printed = Files.readAllBytes(paper.toPath());
            return new String(printed, before, printed.length - before, StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog. */
    static void answer(int which) {
        Dialog d = dialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu's "Actualizar": the catalogs from the service, until the update dialog closes. */
    static menu updateCatalogs() {
        menu screen = open(menu.class, null);
        click(screen, R.id.btnActualizar);
        Dialog update = dialog();
        waitFor("catalog update", () -> !update.isShowing());
        return screen;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or with the app's toast layout; "" if none. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static String waitForToast(String expected) {
        waitFor("toast " + expected, () -> toast().contains(expected));
        return toast();
    }

    /** The next activity the app starts, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next start of a screen among those the app made, or null. */
    static Intent nextStart(Class<?> screen) {
        Intent i = started();
        while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()))) {
            i = started();
        }
        return i;
    }

    static Intent waitForStart(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor("start of " + screen.getSimpleName(), () -> (found[0] = nextStart(screen)) != null);
        return found[0];
    }

    /** Opens the screen an intent names, as Android would. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
