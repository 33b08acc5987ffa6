/*
 * Sends one request SMS to the number from AccountData and waits, with a visible countdown, for
 * replies from that number, then hands the outcome back to the calling Activity through setResult.
 * onCreate takes the message text and its unique code from the Intent, registers an SMS receiver,
 * sends the message (at once if permissions allow, otherwise after the permission answer) and
 * starts a 100-second timer. processReceive filters replies by sender and code and either returns
 * a single CNS or CNSERROR answer at once or passes voucher parts to crearVoucher. A multi-part
 * voucher ends with RESULT_OK only after all parts and the success text have both arrived, in
 * either order, while an Error reply or a timeout ends with RESULT_CANCELED.
 */
package braralor.braralor;

import android.Manifest;
import android.app.Activity;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Load extends AppCompatActivity {
    private static final int QUERY_CODE = 1;
    private static final int ENVIO_PAGO = 2;
    private static final int ENVIO_RECARGA = 3;
    private static final int ENVIO_PAQUETE = 4;
    private static final int ENVIO_CONSULTA = 5;

    private TextView temporizador;
    private StringBuilder sb;
    private mapeo orm;
    private String referencia;
    private long idServicio;
    /**
     * cantSMS is the part count announced by the first valid voucher SMS, with 0 meaning none has
     * arrived yet; smsReceive counts the distinct parts stored in smsRecibidos, which is indexed
     * by part number minus one.
     */
    private int cantSMS = 0;
    private int smsReceive = 0;
    private String[] smsRecibidos;
    private String msg;
    private int response = 0;//0 en espera, 1 ok, -1 error
    private String codigoUnico;
    private int requestCode;
    /**
     * Set once every voucher part is stored, so that a success SMS arriving afterwards can finish
     * the Activity.
     */
    private boolean verificacionsms = false;
    private String[] datos;
    private ProgressDialog progress;
    private BroadcastReceiver receiver;
    /**
     * timeout covers the whole wait (100 s); timeOut_C is the gap allowed between voucher parts
     * (60 s) and only starts once the first part arrives.
     */
    private CountDownTimer timeout;
    private AccountData account;
    private CountDownTimer timeOut_C;
    private long idPago;
    /**
     * Counts re-requests of missing parts; the part timer allows one before giving up.
     */
    private int intentoscantidad=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_load);

        try{getSupportActionBar().hide();}catch(Exception ex){}
        Intent intent = getIntent();
        orm = new mapeo(this);
        requestCode = intent.getIntExtra("requestCode", 0);
        temporizador = findViewById(R.id.temporizador);
        account = new AccountData(this);


        // codigoUnico comes from the message itself: the third ';' field for QUERY_CODE and
        // ENVIO_PAGO, the fifth space-separated word for recharges and packages, the third word
        // for ENVIO_CONSULTA. For example, a query a;b;X1;7;R gives codigoUnico X1, idServicio 7
        // and referencia R.
        switch (requestCode) {
            case QUERY_CODE:
                msg = intent.getStringExtra("SMS");
                referencia = msg.split(";")[4];
                idServicio = Integer.parseInt(msg.split(";")[3]);
                codigoUnico = msg.split(";")[2];
                break;
            case ENVIO_PAGO:
                idPago = intent.getLongExtra("idPago",0);
                msg = intent.getStringExtra("SMS");
                codigoUnico = msg.split(";")[2];
                datos = msg.split(";");
                break;
            case ENVIO_RECARGA:
                msg = intent.getStringExtra("SMS");
                Log.v("XXXXXXXX", msg);
                codigoUnico = msg.split(" ")[4];
                idPago = intent.getLongExtra("idPago",0);
                break;
            case ENVIO_PAQUETE:
                msg = intent.getStringExtra("SMS");
                codigoUnico = msg.split(" ")[4];
                idPago = intent.getLongExtra("idPago",0);
                break;
            case ENVIO_CONSULTA:
                msg = intent.getStringExtra("SMS");
                codigoUnico = msg.split(" ")[2];
                idPago = intent.getLongExtra("idPago",0);
                break;


        }

        // If either permission is missing both are requested, and the request SMS is then sent
        // from onRequestPermissionsResult instead of just below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}, 1);
        }

        // The receiver is registered at runtime and removed in onDestroy, so replies are only seen
        // while this Activity exists.
        try {
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, filter);
        }catch (Exception ex){

        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            SmsManager.getDefault().sendTextMessage(account.getPhone(), null, msg, null, null);

        // 100 000 ms counted down in 1 s ticks, shown as whole seconds; on expiry the caller gets
        // RESULT_CANCELED with Response Timeout and the unique code.
        timeout=new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {

                String text = String.valueOf(millisUntilFinished / 1000);
                temporizador.setText(text);

            }

            public void onFinish() {

                Intent resultado = new Intent(); // Data Intent
                resultado.putExtra("Response", "Timeout");
                resultado.putExtra("CodigoUnico",codigoUnico);
                setResult(RESULT_CANCELED, resultado );

                finish();

            }
        }.start();

        // Created here but started by crearVoucher; each accepted part restarts it, so it measures
        // the silence between parts.
        timeOut_C = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {

                String text = String.valueOf(millisUntilFinished / 1000);
                temporizador.setText(text);
            }

            public void onFinish() {
                progress.cancel();
                // Only a ';' request (a payment) can ask for its missing parts again
                if (intentoscantidad==0 && msg.contains(";")){
                    intentoscantidad++;
                    validacion();
                } else {
                    // Calling onFinish directly reports Timeout even though the overall timer was
                    // cancelled when the first part came in.
                    timeout.onFinish();
                }
            }
        };
    }

    /**
     * Each PDU is handled as a separate message, and only those whose sender address contains the
     * account phone are looked at.
     */
    private void processReceive(Context context, Intent intent) {

        SmsMessage[] message;
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            Object[] pdus = (Object[]) bundle.get("pdus");
            for (int i = 0; i < pdus.length; i++) {
               message = new SmsMessage[pdus.length];
                message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String remitente = message[i].getOriginatingAddress();
                String valor = message[i].getMessageBody();


                    if (remitente.contains(account.getPhone())){
                        // The success text is matched ignoring case and calls orm.actualizarPago
                        // with 2; the Activity finishes here only if all voucher parts are already
                        // in, otherwise crearVoucher finishes it when the last part arrives.
                        if (valor.toUpperCase().contains("REALIZADO DE FORMA EXITOSA")){
                            response = 1;
                            orm.actualizarPago(idPago, 2);
                            if(verificacionsms){
                                VerificacionOK();
                            }
                        }
                        else if(valor.contains("Error"))
                        {
                            // Any body containing Error, matched case-sensitively, ends the wait
                            // as cancelled with that body as Response.
                            response = -1;
                            orm.actualizarPago(idPago, 2);
                            stop(valor);
                        }
                        else
                        {
                            // Other replies need at least six ';' fields: field 0 is the reply
                            // type and field 1 must equal this request's unique code.
                            String[] partes = valor.split(";");
                            if (partes.length >=6 ){
                                if(partes[1].equals(codigoUnico)) {
                                    switch (partes[0]) {
                                        case "CNSERROR":
                                            Intent resultadoError = new Intent(); // Data Intent
                                            resultadoError.putExtra("Response", valor);
                                            resultadoError.putExtra("CodigoUnico", partes[1]);
                                            setResult(RESULT_OK, resultadoError);
                                            finish();
                                            break;
                                        case "CNS":
                                            Intent resultado = new Intent(); // Data Intent
                                            resultado.putExtra("Response", valor);
                                            resultado.putExtra("CodigoUnico", partes[1]);
                                            setResult(RESULT_OK, resultado);
                                            finish();
                                            break;
                                        case "PAGCNS":
                                            crearVoucher(valor);
                                            break;
                                        case "PAGOCNS":
                                            crearVoucher(valor);
                                            break;
                                        case "REC":
                                            crearVoucher(valor);
                                            break;
                                        case "PAGO":
                                            crearVoucher(valor);
                                            break;
                                    }
                                }
                                else {
                                    // A reply carrying another unique code opens the acceso screen
                                    // on top of this one, which keeps waiting.
                                    Intent menu = new Intent(Load.this, acceso.class);
                                    startActivity(menu);
                                }
                            }
                        }
                    }
            }

        }
    }

    /**
     * Cancelling the overall timer first keeps its onFinish from reporting a second, Timeout
     * result after this one.
     */
    private void stop(String msg_err){

        timeout.cancel();
        Intent resultado = new Intent(); // Data Intent
        resultado.putExtra("Response", msg_err);
        resultado.putExtra("CodigoUnico",codigoUnico);
        setResult(RESULT_CANCELED, resultado );

        finish();
    }

    /**
     * Calls orm.actualizarPago with 1 and returns the voucher lines in sb; both callers reach it
     * only after crearVoucher has built sb.
     */
    private void VerificacionOK(){
        orm.actualizarPago(idPago, 1);
        Intent resultado = new Intent(); // Data Intent
        resultado.putExtra("Response", sb.toString());
        resultado.putExtra("CodigoUnico",codigoUnico);
        setResult(Activity.RESULT_OK, resultado);

        finish();
    }

    /**
     * Re-sends a PAGOCNS request for each slot of smsRecibidos that is still null, built from
     * fields 1, 5 and 6 of the original message, so msg needs at least seven ';' fields; each send
     * restarts the part timer.
     */
    private void validacion() {
        for(int i=0; i < smsRecibidos.length ; i++)
        {
            if (smsRecibidos[i]==null) {
                String datosmsval[] = msg.split(";");
                //SMS:            PAGOCNS;<Referencia que devuelve PAGCNS>;<Correlativo Unico>;<Total de Mensajes>;<Correlativo Inicia cero>;<Correlativo Operador>
                String cadenaval = ("PAGOCNS" + ";" + datosmsval[1] + ";" + datosmsval[5] + ";1;" + i + ";" + datosmsval[6]);
                SmsManager.getDefault().sendTextMessage(account.getPhone(), null, cadenaval, null, null);
                timeOut_C.start();
            }
        }
    }



    public static String getCurrentTime(){
        DateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        return dfDate.format(new Date());

    }

    /**
     * Shows a non-cancelable horizontal progress dialog whose value crearVoucher sets and which
     * the part timer's expiry closes.
     */
    public void descargar()
    {
        progress = new ProgressDialog(this);
        progress.setMessage("Descargando ...");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }



    /**
     * The first part with a positive total in field 3 switches from the overall timer to the part
     * timer, shows the progress dialog and sizes smsRecibidos; a non-numeric total leaves cantSMS
     * at 0, so the next part tries the setup again.
     */
    void crearVoucher(String valor) {

        String[] partes = valor.split(";");

        if(cantSMS == 0) {
            int total;
            try {
                total = Integer.parseInt(partes[3]);
            } catch (NumberFormatException ex) {
                return;
            }
            if (total <= 0) {
                return;
            }
            timeout.cancel();
            cantSMS = total;
            timeOut_C.start();
            this.descargar();
            smsReceive = 0;
            smsRecibidos = new String[cantSMS];
        }
        int posicion;
        try {
            // Field 4 is a one-based part number; values outside 1..total are dropped before the
            // timer is restarted.
            posicion = Integer.parseInt(partes[4]) - 1;
        } catch (NumberFormatException ex) {
            return;
        }
        if (posicion < 0 || posicion >= smsRecibidos.length) {
            return;
        }

        timeOut_C.cancel();
        timeOut_C.start();

        // A repeated part number is neither stored nor counted again, though it has already
        // restarted the part timer.
        if (smsRecibidos[posicion] == null) {
            smsReceive++;
            // Progress tops out at 99 when all parts arrive before the success SMS and at 100
            // after it; with 3 parts and response 0, the second part gives 99*2/3 = 66.
            int porcentaje = (response + 99) * smsReceive / cantSMS;
            progress.setProgress(porcentaje);
            String electronic_ticket = "";
            // Fields from index 5 on are trimmed and rejoined with ';', so one part can carry
            // several ticket lines.
            for (int i = 5; i < partes.length; i++) {
                electronic_ticket += partes[i].trim() + ";";
            }

            smsRecibidos[posicion] = electronic_ticket;
        }

        // When all parts are in, each is saved through orm.agregarFilas in part order and every
        // field becomes one line of sb; the Activity finishes now only if the success SMS came
        // first.
        if (smsReceive == cantSMS) {
            timeOut_C.cancel();
            sb = new StringBuilder();
            for (int i = 0; i < smsRecibidos.length; i++) {
                orm.agregarFilas(idPago, smsRecibidos.length, i, smsRecibidos[i]);
                for (String linea : smsRecibidos[i].split(";")) {
                    sb.append(linea + "\n");
                }
            }
            verificacionsms = true;
            if (response == 1) {
                VerificacionOK();
            }
        }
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

        // Wrapped because the registration in onCreate may not have succeeded.
        try {
            unregisterReceiver(receiver);
        }catch (Exception ex){

        }
    }
}
