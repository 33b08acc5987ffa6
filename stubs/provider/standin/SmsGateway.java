// Stand-in for the provider's SMS gateway (no operator network here): it takes the SMS the app
// sent to the short code (Robolectric's SmsManager shadow records them), answers from the state in
// Provider, and delivers each reply as Android does: an SMS_RECEIVED broadcast whose "pdus" hold
// a 3GPP SMS-DELIVER PDU from the short code. The README names it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.GsmAlphabet;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SmsGateway {
    /** The command words of the provider's SMS protocol. */
    public static final String LOGIN = "ACCESO", PASSWORD = "CAMBIOCLAVE", MOVEMENTS = "MOVIMIENTOS", DEPOSIT = "DEPOSITO";
    public static final String DONE = "TRANSACCION REALIZADO DE FORMA EXITOSA";
    private static final Map<String, List<String>> vouchers = new HashMap<>();
    private static final Map<String, String> voucherOfQuery = new HashMap<>();

    private SmsGateway() {
    }

    /** Answers the SMS the app sent last, if it went to the short code; gives the replies delivered. */
    public static List<String> pump(Context context) throws Exception {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        List<String> replies = new ArrayList<>();
        String shortCode = Provider.get().value("shortcode");
        if (sent != null && sent.getDestinationAddress().equals(shortCode)) {
            sms.clearLastSentTextMessageParams();
            replies = answer(sent.getText());
            for (String reply : replies) {
                deliver(context, shortCode, reply);
            }
        }
        return replies;
    }

    /**
     * Delivers one SMS as Android does, once to each receiver: those registered from a screen get it
     * with their activity, the manifest's (Robolectric lists them among the registered) with the
     * context Robolectric registered them with.
     */
    public static void deliver(Context context, String from, String body) throws Exception {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(from, body)});
        intent.putExtra("format", "3gpp");
        Application app = (Application) context.getApplicationContext();
        // Each receiver whose filter lists this action has onReceive called right here, on the
        // calling thread, before deliver returns. Android instead queues the broadcast and calls
        // receivers later on their main thread. It also applies the permissions that the sender
        // and each receiver registered with, and matches the whole filter, so a filter that also
        // asks for a data scheme or a category gets this intent here but would not get it on a
        // device.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(registeredFrom(w), intent);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity whose receiver this is (an inner class of it), else the context it holds. */
    private static Context registeredFrom(ShadowApplication.Wrapper w) throws Exception {
        for (Field f : w.broadcastReceiver.getClass().getDeclaredFields()) {
            if (Activity.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return (Context) f.get(w.broadcastReceiver);
            }
        }
        return w.context;
    }

    /** A single SMS-DELIVER PDU: no SMSC, the sender, GSM 7-bit text of 160 characters at most. */
    static byte[] pdu(String from, String body) throws Exception {
        byte[] text = GsmAlphabet.stringToGsm7BitPacked(body);
        // Text longer than one SMS is refused here. Android passes a long message on as several
        // PDUs in the same "pdus" array.
        if ((text[0] & 0xff) > 160) {
            throw new IllegalArgumentException("longer than one SMS: " + body);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        semiOctets(out, from);
        out.write(0x00);
        out.write(0x00);
        // The closing "00" semi-octets always give the timestamp a zero time-zone offset, whatever
        // zone the local clock that supplied the time is in.
        semiOctets(out, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmmss")) + "00");
        out.write(text);
        return out.toByteArray();
    }

    private static void semiOctets(ByteArrayOutputStream out, String digits) {
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((high << 4) | (digits.charAt(i) - '0'));
        }
    }

    /** The gateway's replies to one message from the agent's phone. */
    public static synchronized List<String> answer(String text) {
        Provider provider = Provider.get();
        Provider.Agent agent = provider.agents.get(provider.value("phone"));
        List<String> replies = new ArrayList<>();
        String[] f = text.split(";");
        String[] w = text.split(" ");
        String key = f.length > 1 ? f[1] : w.length > 1 ? w[1] : "";
        boolean needsKey = f.length > 1 || !(w[0].equals(LOGIN) || w[0].equals("SALDO"));
        if (needsKey && !key.equals(agent.password)) {
            replies.add(f[0].equals("CNS") ? "CNSERROR;" + f[2] + ";0;0;0;0;0;0;Clave incorrecta" : "Error: clave incorrecta");
            return replies;
        }
        if (f.length > 1) {
            semicolonCommand(provider, agent, f, replies);
            return replies;
        }
        switch (w[0]) {
            case LOGIN:
                replies.add(provider.agent(w.length > 2 ? w[2] : "", key) != null
                        ? "Acceso OK Bienvenido " + provider.agents.get(w[2]).name : "Acceso denegado: usuario o clave incorrectos");
                break;
            case "SALDO":
                replies.add("Saldo disponible " + Provider.money(agent.balance) + " comision " + Provider.money(agent.commission)
                        + " total " + Provider.money(agent.total()));
                break;
            case MOVEMENTS:
                for (Provider.Sale s : provider.salesOf(agent, "", "", "")) {
                    if (replies.size() < 5) {
                        replies.add(s.day() + " " + s.hour() + " " + s.product + " " + s.reference + " " + Provider.money(s.value) + " APROBADA");
                    }
                }
                if (replies.isEmpty()) {
                    replies.add("Sin movimientos");
                }
                break;
            case DEPOSIT: {
                String date = w.length > 5 && w[5].length() == 8 ? w[5].substring(4) + "-" + w[5].substring(2, 4) + "-" + w[5].substring(0, 2) : "";
                Provider.Result r = w.length > 5 ? provider.deposit(agent, w[2], w[3], w[4], date)
                        : new Provider.Result(Provider.WRONG_DATA, "Datos incompletos", null);
                replies.add(r.code.equals(Provider.OK) ? "Deposito registrado banco " + w[2] + " documento " + w[3] + " valor " + w[4]
                        : "Error: " + r.message);
                break;
            }
            case PASSWORD: {
                Provider.Result r = provider.changePassword(agent, w.length > 2 ? w[2] : "");
                replies.add(r.code.equals(Provider.OK) ? r.message : "Error: " + r.message);
                break;
            }
            case "APAQ":
            case "AFARMA": {
                List<String> items = new ArrayList<>();
                for (String[] r : provider.list(w[0].equals("APAQ") ? "package" : "product")) {
                    items.add(r[1] + "," + r[2]);
                }
                List<List<String>> parts = chunks(items, 4);
                for (int k = 0; k < parts.size(); k++) {
                    replies.add(w[0] + ";" + (k + 1) + ";" + parts.size() + ";" + String.join(";", parts.get(k)));
                }
                break;
            }
            case "PAGOCNS":
            case "RECCNS": {
                List<String> voucher = vouchers.get(w.length > 2 ? w[2] : "");
                if (voucher == null) {
                    replies.add("Error: recibo no encontrado");
                } else {
                    replies.addAll(voucher);
                    replies.add(DONE);
                }
                break;
            }
            default:
                sale(provider, agent, w, replies);
        }
        return replies;
    }

    private static void sale(Provider provider, Provider.Agent agent, String[] w, List<String> replies) {
        if (w.length < 3) {
            replies.add("Error: comando desconocido");
            return;
        }
        Provider.Result r;
        if (provider.find("operator", 2, w[0]) != null) {
            r = w.length > 3 ? provider.topUp(agent, w[0], 2, w[2], w[3], w.length > 4 ? w[4] : "")
                    : new Provider.Result(Provider.WRONG_DATA, "Datos incompletos", null);
        } else if (provider.find("streaming", 1, w[0]) != null) {
            r = provider.streaming(agent, w[0], w[2], "");
        } else {
            r = provider.packageOrGame(agent, w[0], w[2], "");
        }
        if (!r.code.equals(Provider.OK)) {
            replies.add("Error: " + r.message);
        } else if (w.length > 4) {
            replies.addAll(voucher("REC", w[4], r.sale));
            replies.add(DONE);
        } else {
            replies.add("Venta realizada " + r.sale.product + " " + r.sale.reference + " valor " + Provider.money(r.sale.value) + " TRX " + r.sale.trx);
        }
    }

    private static void semicolonCommand(Provider provider, Provider.Agent agent, String[] f, List<String> replies) {
        switch (f[0]) {
            case "CNS": {
                String[] bill = f.length > 4 ? provider.bill(f[3], f[4]) : null;
                if (bill == null) {
                    replies.add("CNSERROR;" + f[2] + ";0;0;0;0;0;0;Referencia sin deuda pendiente");
                } else {
                    BigDecimal debt = new BigDecimal(bill[4]), fee = new BigDecimal(bill[5]);
                    replies.add("CNS;" + f[2] + ";" + bill[6] + ";" + Provider.money(debt.add(fee)) + ";" + provider.query(bill) + ";"
                            + Provider.money(debt) + ";" + Provider.money(fee) + ";" + bill[3]);
                }
                break;
            }
            case "PAGO": {
                Provider.Result r = f.length > 6 ? provider.payBill(agent, f[5], f[6], f[2])
                        : new Provider.Result(Provider.WRONG_DATA, "Datos incompletos", null);
                if (r.code.equals(Provider.OK)) {
                    replies.addAll(voucher("PAGO", f[2], r.sale));
                    voucherOfQuery.put(f[5], f[2]);
                    replies.add(DONE);
                } else {
                    replies.add("Error: " + r.message);
                }
                break;
            }
            case "PAGOCNS": {
                List<String> voucher = vouchers.get(voucherOfQuery.getOrDefault(f[2], ""));
                int part = f.length > 4 ? Integer.parseInt(f[4]) : -1;
                replies.add(voucher != null && part >= 0 && part < voucher.size() ? voucher.get(part) : "Error: recibo no encontrado");
                break;
            }
            default:
                replies.add(provider.find("product", 1, f[0]) != null && f.length > 3
                        ? "Solicitud " + f[0] + " recibida celular " + f[2] + " cedula " + f[3] : "Error: producto no existe");
        }
    }

    /** A sale's receipt as voucher parts "kind;code;trx;N;k;line;line..." kept for reprints. */
    private static List<String> voucher(String kind, String code, Provider.Sale sale) {
        List<List<String>> chunks = chunks(java.util.Arrays.asList(sale.receipt.split("\\|")), 3);
        List<String> parts = new ArrayList<>();
        for (int k = 0; k < chunks.size(); k++) {
            parts.add(kind + ";" + code + ";" + sale.trx + ";" + chunks.size() + ";" + (k + 1) + ";" + String.join(";", chunks.get(k)));
        }
        vouchers.put(code, parts);
        return parts;
    }

    private static List<List<String>> chunks(List<String> items, int size) {
        List<List<String>> chunks = new ArrayList<>();
        for (int i = 0; i < items.size(); i += size) {
            chunks.add(items.subList(i, Math.min(items.size(), i + size)));
        }
        return chunks;
    }

    /** Forgets the vouchers of an earlier run. */
    public static synchronized void reset() {
        vouchers.clear();
        voucherOfQuery.clear();
    }
}
