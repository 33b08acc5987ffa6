/*
 * Changes the user's key, either through a SOAP web service or by an SMS to the phone stored in
 * AccountData, following the same web toggle used at login. The button handler checks that all
 * three fields are filled, that the current key matches the stored password and that the new key
 * equals its confirmation, and only then sends anything. In SMS mode, a BroadcastReceiver
 * registered in onCreate watches incoming SMS from the stored phone; on the success text it saves
 * the new key and shows a dialog leading to menu. In web mode, processFinish handles the reply,
 * and onDestroy unregisters the receiver. clavenueva carries the requested key from the click to
 * whichever reply arrives.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class cambioclave extends AppCompatActivity implements AsyncResponse{
    private AccountData account;
    private EditText et_pass;
    private EditText txcontrasenia;
    private EditText txcontraseniaconfir;
    private ProgressDialog progress;
    private BroadcastReceiver receiver;
    private Button btnCclave;
    /**
     * Stays null until a request passes validation; the SMS receiver ignores success messages
     * while it is null.
     */
    private String clavenueva;
    private conexionws dws;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambioclave);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageButton btnRegresar  = findViewById(R.id.btnRegresarcc);
        dws=new conexionws();

        et_pass = findViewById(R.id.et_pass);
        txcontrasenia= findViewById(R.id.txcontrasenia);
        txcontraseniaconfir= findViewById(R.id.txcontraseniaconfir);
        btnCclave= findViewById(R.id.btnCclave);
        account=new AccountData(this);
        // One dialog is created here and reused for every web request.
        progress=new ProgressDialog(this);
        //si se presenta error en el arranque
        try{
            getSupportActionBar().hide();
        }catch (Exception e){}
        //receiver for get sms
        try{
            // The receiver is registered at runtime for SMS_RECEIVED, so it only listens while
            // this activity exists, up to onDestroy.
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, filter);
        }catch (Exception error){
            Log.v("error", error.toString());
        }

        btnCclave.setOnClickListener(new View.OnClickListener() {
            @Override
            //BOTON PARA EL CAMBIO DE CLAVE
            public void onClick(View v) {

                String pass=et_pass.getText().toString();
                String contraseña=txcontrasenia.getText().toString();
                String confirmacion=txcontraseniaconfir.getText().toString();
                // Checks run in order: empty fields, then the current key against the stored
                // password, then the confirmation. Each failure clears all three fields.
                if(!pass.isEmpty() && !contraseña.isEmpty() && !confirmacion.isEmpty()){
                    if(pass.equals(account.getPassword())){
                        if(contraseña.equals(confirmacion)){
                            clavenueva=contraseña;
                            if (account.isWEB() ) {
                                AsyncCallWS task = new AsyncCallWS(cambioclave.this);
                                // "CambioClave" is the tag processFinish matches. The arguments
                                // pair conexionws name getters with the stored user, the current
                                // key and the new key.
                                task.execute(conexionws.getCambioclave_url(), conexionws.getCambioclave_namespace(),conexionws.getCambioclave_soapaction(),conexionws.getCambioclave_methodname(),"CambioClave",conexionws.getCambioclave_usuario(),account.getUser(), conexionws.getCambioclave_clave(), pass,conexionws.getCambioclave_clavenueva(),clavenueva);
                                // The dialog stays on screen until processFinish cancels it.
                                progress.setMessage("Actualizando ...");
                                progress.setProgress(0);
                                progress.setCancelable(false);
                                progress.show();
                            }
                            else{
                                String mnsj=getResources().getString(R.string.PARAMETRO_CAMBIOCLAVE);
                                // For example, current key "abc" and new key "xyz" give
                                // "<PARAMETRO_CAMBIOCLAVE> abc xyz".
                                String mensaje =mnsj+" "+ pass +" "+clavenueva;
                                String destinatario = account.getPhone();//datos almacenados
                                // The inputs are disabled so a second SMS cannot be sent while
                                // waiting. Nothing in this class enables them again; the reply
                                // dialog moves on to menu.
                                et_pass.setEnabled(false);
                                txcontrasenia.setEnabled(false);
                                txcontraseniaconfir.setEnabled(false);
                                btnCclave.setEnabled(false);
                                SmsManager sms = SmsManager.getDefault();
                                sms.sendTextMessage(destinatario, null, mensaje, null, null);

                                showToast("Cambio de Clave, Realizada. ¡Espere Respuesta!");
                            }

                        }else{
                            show("¡Claves Diferentes, Verifique!");
                            et_pass.setText("");
                            txcontrasenia.setText("");
                            txcontraseniaconfir.setText("");
                        }
                    }else{
                        show("¡Clave ingresada es incorrecta!");
                        et_pass.setText("");
                        txcontrasenia.setText("");
                        txcontraseniaconfir.setText("");
                    }
                }else{
                    show("¡No Se Aceptan Campos Vacios!");
                    et_pass.setText("");
                    txcontrasenia.setText("");
                    txcontraseniaconfir.setText("");
                }






            }
        });

        /*Boton regresar*/
        btnRegresar.setOnClickListener(new View.OnClickListener() {
            // Closes this screen and then opens menu.
            public void onClick(View arg0) {
                finish();
                Intent act_ingreso = new Intent(cambioclave.this, menu.class);
                startActivity(act_ingreso);
            }
        });
    }


    /**
     * Plain system toast, used for validation errors; showToast uses the custom layout.
     */
    private void show(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }



    /**
     * Rebuilds each SmsMessage from the "pdus" extra and keeps only messages whose sender contains
     * the stored phone, or the stored phone without its first character, so a number saved with a
     * leading 0 still matches a sender written with a country prefix.
     */
    private void processReceive(Context context, Intent intent) {
        // Get the SMS message.
        String strSMSBody;
        String strAddress;
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        // Retrieve the SMS message received.
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];
            for (int i=0; i<msgs.length; i++){
                msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                strAddress = msgs[i].getOriginatingAddress();
                strSMSBody = msgs[i].getMessageBody();
                String phone=account.getPhone();
                if(strAddress.contains(phone) || strAddress.contains(phone.substring(1))){
                    // Only acts once a change has been requested, which means clavenueva is set,
                    // and only when the body contains the success phrase.
                    if(strSMSBody.contains("Clave modificada con exito") && clavenueva != null){
                        // The key is saved as soon as the success SMS arrives and again when OK is
                        // pressed.
                        account.setPassword(clavenueva);
                        // The dialog cannot be cancelled, so the user has to press OK, which opens
                        // menu.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(strSMSBody)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        account.setPassword(clavenueva);
                                        Intent menu        = new Intent(cambioclave.this, menu.class);
                                        startActivity(menu);
                                    }
                                })
                                .setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        }
    }
    /**
     * Unregisters the receiver registered in onCreate so it stops handling SMS once the activity
     * is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    /**
     * Inflates the custom toast layout and shows the message centred vertically for the long
     * duration.
     */
    private void showToast(String msg) {
        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        // set a message
        final TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        // Toast...
        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Same parsing as in acceso: the text after the first match of campo (a regular expression),
     * up to ";", with "=" removed, or "" on failure.
     */
    private String leer_campo(String contenido, String campo) {

        String validar = "";
        try {
            validar = contenido.split(campo)[1].split(";")[0].replace("=", "");
        }catch (Exception e){}
        return validar;
    }
    /**
     * On code "200" the new key is stored and the fields are cleared. Any other code clears the
     * fields and shows the message field from the reply, which is an empty toast when that field
     * is missing.
     */
    @Override
    public void processFinish(String output, String opcion) {
        if (opcion.equals("CambioClave")) {
            progress.cancel();
            String validar="";
            String prueba=conexionws.getCambioclave_CodigoRespuesta();
            validar=leer_campo(output,prueba);
            switch (validar){
                case "200":
                    account.setPassword(clavenueva);
                    et_pass.setText("");
                    txcontrasenia.setText("");
                    txcontraseniaconfir.setText("");
                    showToast("Cambio de Clave, Realizada");
                    break;
                default:
                    et_pass.setText("");
                    txcontrasenia.setText("");
                    txcontraseniaconfir.setText("");
                    prueba=conexionws.getCambioclave_MensajeRespuesta();
                    validar=leer_campo(output,prueba);
                    showToast(validar);
                    break;
            }
        }//FIN CAMBIO DE CLAVE
    }
}
