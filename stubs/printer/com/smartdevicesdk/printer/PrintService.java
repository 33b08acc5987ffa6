// Stand-in for the Bluetooth printer SDK (a device, not had here): it offers one printer when
// scanned, connects to it, and appends what is printed to files/printer.txt in the app's folder.
// The README names it.
package com.smartdevicesdk.printer;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PrintService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_SCANNING = 7;
    public static final int STATE_SCAN_FINISHED = 8;
    /** The one printer a scan finds. */
    public static final Device PRINTER = new Device("Impresora BT", "00:11:22:33:44:55");

    public static boolean isFUll = false;
    public static int imageWidth = 48;
    public static String print_Language = "";

    private static PrintService printer;

    private final Context context;
    private final Handler stateHandler;
    private final Handler deviceHandler;
    private final List<Device> devices = new ArrayList<>();
    private volatile int state = STATE_NONE;
    private boolean open;

    private PrintService(Context context, Handler stateHandler, Handler deviceHandler) {
        this.context = context.getApplicationContext();
        this.stateHandler = stateHandler;
        this.deviceHandler = deviceHandler;
    }

    public static void PrinterInit(int type, Context context, Handler stateHandler, Handler deviceHandler) {
        printer = new PrintService(context, stateHandler, deviceHandler);
    }

    public static PrintService pl() {
        return printer;
    }

    /**
     * The context argument is ignored, and open only sets a flag; no device is opened.
     */
    public void open(Context context) {
        open = true;
    }

    public boolean IsOpen() {
        return open;
    }

    /**
     * The scan is synchronous and always finds the same single printer, unlike a real Bluetooth
     * discovery.
     */
    public void scan() {
        setState(STATE_SCANNING);
        devices.clear();
        devices.add(PRINTER);
        if (deviceHandler != null) {
            deviceHandler.obtainMessage(1, PRINTER).sendToTarget();
        }
        setState(STATE_SCAN_FINISHED);
    }

    public void stopScan() {
        if (state == STATE_SCANNING) {
            setState(STATE_SCAN_FINISHED);
        }
    }

    public List<Device> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public void connect(String address) {
        setState(STATE_CONNECTING);
        // Any address other than PRINTER's gives state 5 at once, without a connection attempt.
        setState(PRINTER.deviceAddress.equals(address) ? STATE_CONNECTED : 5);
    }

    public int getState() {
        return state;
    }

    /**
     * Raw bytes are discarded in this stub; only printUnicode leaves a trace, in
     * files/printer.txt.
     */
    public void write(byte[] data) {
    }

    public void printUnicode(String text) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "printer.txt"), true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (stateHandler != null) {
            stateHandler.obtainMessage(1, newState, -1).sendToTarget();
        }
    }
}
