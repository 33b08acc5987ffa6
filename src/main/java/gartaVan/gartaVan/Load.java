/*
 * An activity that sends one request SMS to the account's phone number and returns the reply to
 * its caller through setResult. onCreate reads the request kind and SMS text and takes codigoUnico
 * from a kind-specific field. It then registers an SMS receiver, sends the message when
 * permissions allow, and starts a 100-second timeout. processReceive sorts each reply from that
 * number: success or "Error" texts update the payment row through orm, and ';' replies carrying
 * codigoUnico either finish at once or are collected as numbered voucher parts by crearVoucher.
 * When all parts are held and the success text has been seen, VerificacionOK returns the joined
 * voucher; a 60-second gap timer allows one resend of missing parts through validacion.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Load extends AppCompatActivity {
    /**
     * Row id of the payment in orm; its state is set to 2 on a success or error text and to 1 when
     * the voucher is returned.
     */
    private long idPago;
    /**
     * Values of the requestCode extra. Together with QUERY_CODE they decide in onCreate which
     * field of the SMS holds codigoUnico.
     */
    private static final int ENVIO_PAGO = 2;
    private static final int ENVIO_PAQUETE = 4;
    private static final int ENVIO_RECARGA = 3;
    private static final int ENVIO_CONSULTA = 5;

    private int requestCode;

    /**
     * Number of voucher parts, taken from the first accepted part; 0 means no part has arrived
     * yet, which is how crearVoucher knows to set up.
     */
    private int cantSMS =0;
    /**
     * Count of distinct part positions stored so far; it is compared with cantSMS to detect
     * completion.
     */
    private int smsReceive=0;
    /**
     * 0 until a reply text is classified, 1 after the success text, -1 after an "Error" text. It
     * also shifts the progress percentage in crearVoucher.
     */
    private int response=0;
    /**
     * Set once every part is assembled, so a success text arriving later can finish the activity.
     */
    private  boolean verificacionsms=false;
    /**
     * Number of resend rounds already made by the gap timer; only the first expiry resends.
     */
    private int intentoscantidad=0;
    /**
     * Voucher text with one line per ';' field. It is built only when all parts are present and is
     * read by VerificacionOK.
     */
    private StringBuilder sb;
    /**
     * One slot per part position, null until that part arrives; validacion resends the null ones.
     */
    private  String[] smsRecibidos;
    private  String referencia ;
    private  String[] datos;
    private  long idServicio;
    private AccountData account;
    /**
     * Identifier of this request. A ';' reply whose second field differs is not treated as an
     * answer.
     */
    private String codigoUnico;

    private ProgressDialog progress;
    private BroadcastReceiver receiver;
    private  static final int QUERY_CODE=1;
    private mapeo orm;
private String  msg;
    private TextView temporizador;
    /**
     * 100-second overall wait. crearVoucher cancels it when the first part arrives.
     */
    private CountDownTimer timeout;
    /**
     * 60-second wait between parts. It is restarted on every part, so it fires only after a minute
     * with no new part.
     */
    private CountDownTimer timeOut_C;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_load);
        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {
        }
        Intent intent = getIntent();
        orm = new mapeo(this);
        requestCode = intent.getIntExtra("requestCode",0);
        temporizador = findViewById(R.id.temporizador);
        account = new AccountData(this);

        switch (requestCode){
            case ENVIO_CONSULTA:
                msg = intent.getStringExtra("SMS");
                // The code is the third space-separated word, e.g. "A B 123" gives "123".
                codigoUnico = msg.split(" ")[2];
                idPago =  intent.getLongExtra("idPago",0);
                break;
            case ENVIO_PAGO:
                idPago =  intent.getLongExtra("idPago",0);
                msg = intent.getStringExtra("SMS");
                // Payment texts are ';'-separated. validacion later rebuilds resend requests from
                // fields 1, 5 and 6 of this same text.
                codigoUnico = msg.split(";")[2];
                datos = msg.split(";");
                break;
            case ENVIO_PAQUETE:
                msg = intent.getStringExtra("SMS");
                // Package and top-up requests carry the code as the fifth space-separated word.
                codigoUnico = msg.split(" ")[4];
                idPago =  intent.getLongExtra("idPago",0);
                break;
            case ENVIO_RECARGA:
                msg = intent.getStringExtra("SMS");
                Log.v("XXXXXXXX",msg);
                codigoUnico = msg.split(" ")[4];
                idPago =  intent.getLongExtra("idPago",0);
                break;
            case QUERY_CODE:
                msg = intent.getStringExtra("SMS");
                // Fields 2, 3 and 4 are the code, the service id and the reference, e.g.
                // "X;Y;77;12;REF" gives codigoUnico "77", idServicio 12 and referencia "REF".
                referencia = msg.split(";")[4] ;
                idServicio =  Integer.parseInt(msg.split(";")[3]);
                codigoUnico = msg.split(";")[2];
                 break;

        }
        // If either permission is missing, both are requested, and the send is left to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}, 1);
        }
        try {
            // The receiver is registered before the request is sent, so replies are caught from
            // the start.
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            this.receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            this.registerReceiver(this.receiver, filter);
        } catch (Exception e) {

        }
        // The send happens here only when both permissions are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            SmsManager.getDefault().sendTextMessage(account.getPhone(), null, msg, null, null);

        // Shows the remaining seconds once a second. On expiry it returns RESULT_CANCELED with
        // "Timeout" and the code.
        timeout = new CountDownTimer(100*1000, 1*1000) {


            public void onTick(long millisUntilFinished) {
                temporizador.setText(millisUntilFinished/1000+ "");
            }

            public void onFinish() {
                Intent  intent1 = new Intent();
                intent1.putExtra("Response", "Timeout");
                intent1.putExtra("CodigoUnico", codigoUnico);
                setResult(RESULT_CANCELED, intent1);
                finish();
            }
        }.start();

        timeOut_C =new CountDownTimer(60*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                temporizador.setText(millisUntilFinished/1000+ "");
            }
            public void onFinish() {
                // progress exists at this point because crearVoucher calls descargar before it
                // first starts this timer.
                progress.cancel();
                // Only a ';' request (a payment) can ask for its missing parts again
                if(intentoscantidad==0 && msg.contains(";")) {
                    intentoscantidad++;
                    validacion();
                } else {
                    // Calls the overall timer's finish handler directly to return the same
                    // "Timeout" result.
                    timeout.onFinish();
                }
            }
        };
    }
    private void processReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Each PDU is decoded and handled on its own.
            Object[] pdus = (Object[]) bundle.get("pdus");
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String numero = sms.getOriginatingAddress();
                String body = sms.getMessageBody();

                // A containment test, so a sender number written with an extra prefix still
                // matches the account phone.
                if ( numero.contains(account.getPhone())) {
                    String[] datosrespuesta = null;
                    // Matched after upper-casing, so letter case does not matter. If the voucher
                    // is already complete it finishes now; otherwise crearVoucher finishes when
                    // the last part arrives.
                    if (body.toUpperCase().contains("REALIZADO DE FORMA EXITOSA")) {
                        response = 1;
                        orm.actualizarPago(idPago ,2);
                        if(verificacionsms){
                            VerificacionOK();
                        }
                    }
                    else if(body.contains("Error")){
                        response = -1;
                        orm.actualizarPago(idPago ,2);
                        stop(body);
                    }
                    else{
                        datosrespuesta = body.split(";");
                        // At least six fields are needed: type, code, then fields 3 and 4 with the
                        // part count and position, and voucher text from field 5 on.
                        if(datosrespuesta.length >= 6){
                            if(datosrespuesta[1].equals(codigoUnico)){
                               // CNS and CNSERROR return the whole body at once with RESULT_OK;
                               // the four voucher types are collected part by part.
                               switch (datosrespuesta[0]){
                                   case "CNS":
                                       Intent  intent1 = new Intent();
                                       intent1.putExtra("Response", body);
                                       intent1.putExtra("CodigoUnico",datosrespuesta[1]);
                                       setResult(RESULT_OK, intent1);
                                       finish();
                                       break;
                                   case "PAGO":
                                       crearVoucher(body);
                                       break;
                                   case "PAGOCNS":
                                       crearVoucher(body);
                                       break;
                                   case "REC":
                                       crearVoucher(body);
                                       break;
                                   case "PAGCNS":
                                       crearVoucher(body);
                                       break;
                                   case "CNSERROR":
                                       Intent  intent2 = new Intent();
                                       intent2.putExtra("Response", body);
                                       intent2.putExtra("CodigoUnico",datosrespuesta[1]);
                                       setResult(RESULT_OK, intent2);
                                       finish();
                                       break;
                               }
                            }
                            else{
                                // A reply carrying another code opens acceso, while this activity
                                // keeps waiting for its own reply.
                                startActivity(new Intent(this, acceso.class));
                            }
                        }
                    }
                }
            }
        }
    }
    private void stop(String body){
        // Cancelling the overall timer keeps its onFinish from running after this result has been
        // set.
        timeout.cancel();
        Intent  intent = new Intent();
        intent.putExtra("Response",  body);
        intent.putExtra("CodigoUnico", codigoUnico);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
    private void VerificacionOK(){
        // Needs sb, so it is called only after crearVoucher has assembled every part: either from
        // there when success is already known, or from processReceive when verificacionsms is set.
        orm.actualizarPago(idPago, 1);
        Intent intent = new Intent();
        intent.putExtra("Response",sb.toString());
        intent.putExtra("CodigoUnico",codigoUnico);
        setResult(RESULT_OK, intent);
        finish();
    }
    // Requests again every SMS part that has not arrived yet
    private void validacion(){
        // Each still-null slot is requested as "PAGOCNS;f1;f5;1;i;f6" from the original payment
        // text, e.g. fields U, S, R and slot 2 give "PAGOCNS;U;S;1;2;R". The gap timer restarts
        // after every resend.
        for(int i=0;i<smsRecibidos.length;i++){
            if(smsRecibidos[i]==null){
                String[] partes =msg.split(";");
                String mensaje="PAGOCNS;"+partes[1]+";"+partes[5]+";1;"+i+";"+partes[6];
                SmsManager.getDefault().sendTextMessage(account.getPhone(), null,mensaje,null,null);
                timeOut_C.start();
            }
        }
    }
    public static  String getCurrentTime()
    {
        // Today's date formatted as day/month/year with two-digit day and month.
        SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy");
        return formateador.format(new Date());
    }
    public void descargar(){
        // A horizontal dialog that cannot be dismissed by the user. crearVoucher advances it, and
        // the gap timer's expiry cancels it.
        progress = new ProgressDialog(this);
        progress.setMessage("Descargando ...");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SMS that onCreate held back until the permissions were answered
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)
            SmsManager.getDefault().sendTextMessage(account.getPhone(), null, msg, null, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions are swallowed so teardown continues even if the receiver was never
            // registered.
            unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
    }
    void crearVoucher(String body) {
        // Fields used: [3] total parts, [4] 1-based position, [5] onward the voucher text. If
        // either number does not parse, the message is dropped.
        String[] datosrespuesta = body.split(";");
        int total;
        int posicion;
        try {
            total = Integer.parseInt(datosrespuesta[3]);
            posicion = Integer.parseInt(datosrespuesta[4]) - 1;
        } catch (NumberFormatException ex) {
            return;
        }
        // After the first part, later totals are ignored and positions are checked against the
        // stored count, e.g. with 3 parts a position field of "4" gives posicion 3 and is
        // rejected.
        int partes = cantSMS == 0 ? total : cantSMS;
        if (partes <= 0 || posicion < 0 || posicion >= partes) {
            return;
        }
        // The first accepted part switches from the overall timer to the gap timer, shows progress
        // and allocates one slot per part.
        if (cantSMS == 0) {
            timeout.cancel();
            cantSMS = total;
            timeOut_C.start();
            descargar();
            smsReceive = 0;
            smsRecibidos = new String[cantSMS];
        }
        // Restarting on every valid part, duplicates included, measures the gap from the latest
        // one.
        timeOut_C.cancel();
        timeOut_C.start();
        // A repeated position is neither counted nor stored again.
        if(smsRecibidos[posicion] == null) {
            smsReceive++;
            // Percentage is (99+response)*received/total. With success seen and 2 of 4 parts it is
            // 100*2/4 = 50; without success, all 4 parts give 99, so 100 is reached only after the
            // success text.
            int porcentaje = ((99+response) * smsReceive) / cantSMS;
            progress.setProgress(porcentaje);
            String ticket = "";
            // Fields from 5 on are trimmed and each is followed by ';', so splitting the slot
            // later restores one line per field.
            for (int i = 5; i < datosrespuesta.length; i++) {
                ticket += datosrespuesta[i].trim();
                ticket += ";";
            }
            smsRecibidos[posicion] = ticket;

        }
        // With every slot filled, each part is saved through orm with its index and the part
        // count, then flattened into sb in slot order.
        if (smsReceive == cantSMS){
            timeOut_C.cancel();
            sb = new StringBuilder();
            for (int i = 0; i < smsRecibidos.length; i++) {
                orm.agregarFilas(idPago ,smsRecibidos.length, i, smsRecibidos[i]);
                String[] lineas = smsRecibidos[i].split(";");
                for (int j = 0; j < lineas.length; j++) {
                    sb.append(lineas[j] + "\n");
                }
            }
            // If the success text has not arrived yet, finishing waits for it in processReceive.
            verificacionsms=true;
            if(response == 1)
                VerificacionOK();
        }
    }
}
