/*
 * Refreshes a local catalog over SMS. It sends a request naming the catalog given in the "campo"
 * extra, then collects the multi-part SMS reply from the account's phone number and writes the
 * parsed entries through mapeo. The first matching part stops the 60-second start countdown, reads
 * the expected part count and opens a progress dialog. Each part adds its entries to listaPaquetes
 * and restarts a 60-second inactivity timeout. Once every part has arrived, the list is stored and
 * the activity finishes with RESULT_OK; if either timer runs out, it finishes with
 * RESULT_CANCELED.
 */
package braralor.braralor;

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
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update extends AppCompatActivity {


    /**
     * claveUnica is a 14-digit timestamp followed by the password, and it is sent as the third
     * word of the request.
     */
    private String clave,campo,claveUnica;
    /**
     * cantidadmensajes is the part count read from the first part; mensajesrecibidos counts the
     * parts accepted so far.
     */
    private int mensajesrecibidos, cantidadmensajes;
    private ProgressDialog progress;
    /**
     * timeout is started only after the first part arrives, and it restarts with each further
     * part.
     */
    private CountDownTimer timeout;
    private TextView temporizador;
    private CountDownTimer contador;
    private AccountData account;
    private BroadcastReceiver receiver;
    private mapeo orm;
    private List<CatalogoPaquetes> listaPaquetes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        orm = new mapeo(this);
        account = new AccountData(this);
        clave = account.getPassword();
        campo =  getIntent().getExtras().getString("campo");
        listaPaquetes = new ArrayList<>() ;

        // onRequestPermissionsResult does not check request code 1.
        if (ContextCompat.checkSelfPermission(Update.this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(Update.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
            ActivityCompat.requestPermissions(Update.this,new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS},1);

        try{
            // The receiver is registered before the request goes out, so an early reply is not
            // missed.
            IntentFilter filtro = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver(){ @Override public void onReceive(Context context, Intent intent) { processReceive(context,intent); } };
            registerReceiver(receiver, filtro );
        }catch (Exception es){}
        claveUnica =  getCurrentTimeStamp()+clave;
        String telefono = account.getPhone();
        String mensaje = campo+" "+clave+" "+claveUnica;
        SmsManager smsManager = SmsManager.getDefault();
        // Sends now only when both permissions are already held; otherwise the send waits for the
        // permission answer.
        if (ContextCompat.checkSelfPermission(Update.this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Update.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            smsManager.sendTextMessage(telefono, null, mensaje, null, null);

        temporizador =  findViewById(R.id.temporizador);

        // Not started here. It guards the gap between parts, and its onFinish cancels the dialog
        // that descargar creates when the first part arrives.
        timeout =  new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) { Log.v("timeout",""+millisUntilFinished); }
            public void onFinish() { progress.cancel(); setResult(RESULT_CANCELED); finish();}
        };

        // Counts down the wait for the first part in whole seconds; for example, 42000 ms left
        // shows "42".
        contador = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) { temporizador.setText( "" + millisUntilFinished / 1000 ); }
            public void onFinish() { temporizador.setText(""); setResult(RESULT_CANCELED); finish(); }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SMS that onCreate held back until the permissions were answered
        if (ContextCompat.checkSelfPermission(Update.this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)
            SmsManager.getDefault().sendTextMessage(account.getPhone(), null, campo + " " + clave + " " + claveUnica, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a complete download upload has already unregistered the receiver, so this second call
        // throws and the exception is ignored.
        try { unregisterReceiver(receiver); } catch (Exception ex) {}
    }

    private void processReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            Object[] pdus = (Object[]) bundle.get("pdus");

            for(int i =0; i <pdus.length; i++){

                SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String remitente = msg.getOriginatingAddress();
                String  cuerpo     = msg.getMessageBody();

                // PhoneNumberUtils.compare tolerates formatting differences between the sender's
                // address and the stored number.
                if(PhoneNumberUtils.compare(remitente, account.getPhone())){

                    if(cuerpo.charAt(0)=='N'){
                        String [] verificar = cuerpo.split(" ");
                        if(verificar[2].contains("OK")) {

                        }

                    }else{
                        // Parts are ';'-separated: field 0 must contain the catalog name, field 2
                        // holds the part count on the first part, and entries start at field 3.
                        String [] descomponer = cuerpo.split(";");
                        // This check runs before the counter is incremented below, so only the
                        // first matching part sets the count and opens the dialog.
                        if (mensajesrecibidos == 0 && descomponer[0].contains(campo)) {
                            contador.cancel();
                            cantidadmensajes = Integer.parseInt(descomponer[2]);
                            descargar();

                        }
                        if (descomponer[0].contains(campo)) {
                            mensajesrecibidos++;
                            // Integer division: with 3 parts, progress reads 33, then 66, then
                            // 100, and 100 triggers the save.
                            int porcentaje =  (mensajesrecibidos * 100) / cantidadmensajes;
                            progress.setProgress(porcentaje);
                            envioDato(cuerpo);
                            if (porcentaje >= 100) {
                                upload();
                                timeout.cancel();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Cancelling and then starting resets the inactivity timer to a
                                // full 60 seconds.
                                timeout.cancel();
                                timeout.start();
                            }
                        }


                    }

                }
            }
        }
    }

    /**
     * Runs once all parts are in. The table is created if missing, and orm.drop(campo) runs before
     * any write. "APAQ" entries go to updatePaquetes and "AFARMA" entries to updateaProductos; any
     * other campo writes nothing.
     */
    private void upload(){
        if(!orm.isTableExists("Paquetes")){ orm.createTablePaquetes(); }
        orm.drop(campo);
        switch (campo){
            case "APAQ":
                for(int i =0; i < listaPaquetes.size(); i++) {
                    Log.v("SAVE", listaPaquetes.get(i).getVchNombrePaquete());
                    CatalogoPaquetes aux = listaPaquetes.get(i);
                    orm.updatePaquetes(aux.getVchNombrePaquete(), aux.getVchCodigoPaquete());
                }
            break;
            case "AFARMA":
                for(CatalogoPaquetes aux : listaPaquetes) {
                    orm.updateaProductos(aux.getVchNombrePaquete(), aux.getVchCodigoPaquete());
                }
            break;
        }
        unregisterReceiver(receiver);
        progress.dismiss();
    }

    private void envioDato(String parte){

        String [] vector = parte.split(";");
        Log.v("Resultado", "" + vector.length);

        try {
            // Fields 0 to 2 are the header, so entries start at index 3, and fields of one
            // character or without a comma are skipped. Each entry is split on ',' and its second
            // piece is passed to CatalogoPaquetes first. Any exception stops parsing the rest of
            // that part and is ignored.
            for (int i = 3; i < vector.length; i++) {
                String[] temporal;
                if (vector[i].length() > 1 && vector[i].contains(",")) {
                    temporal = vector[i].split(",");

                    switch (campo){
                        case "AFARMA":
                        case "APAQ": listaPaquetes.add( new CatalogoPaquetes(temporal[1],temporal[0])); break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Day, month, year, hours, minutes and seconds with no separators, giving 14 digits.
     */
    public static String getCurrentTimeStamp(){ SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss"); return dateFormat.format(new Date()); }

    public void descargar(){
        // A fresh non-cancelable dialog is created for each download; upload dismisses it, or the
        // timeout cancels it.
        progress= new ProgressDialog(this);
        progress.setMessage("Descargando ...");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

}
