/*
 * Waits for a confirmation text message after a login attempt. onCreate takes the user, password
 * and remember flag from the intent extras and registers an SMS receiver. processReceive shows
 * each message from the stored phone in a dialog, saves the credentials when the body contains
 * "OK", and the dialog's button then opens the menu on success or acceso otherwise. onDestroy
 * removes the receiver.
 */
package braralor.braralor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;

public class loader extends AppCompatActivity {

    /**
     * Both are overwritten from the intent extras in onCreate.
     */
    private String usuario, clave = "";
    /**
     * Check is the remember flag from the extras; flag turns true once any matching message
     * contains "OK" and is never reset, so later dialogs also lead to the menu.
     */
    private boolean Check, flag = false;
    private BroadcastReceiver receiver;
    private AccountData adata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);

        // The intent must carry extras; missing string keys yield null and a missing "Check"
        // yields false.
        Bundle bundle = getIntent().getExtras();
        usuario = bundle.getString("Usuario");
        clave = bundle.getString("Clave");
        Check = bundle.getBoolean("Check");

        adata = new AccountData(this);

        try{
            getSupportActionBar().hide();
        }catch(Exception e){}

        //Manejador de SMS
        try {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, intentFilter);
        } catch (Exception e){}
    }

    private void processReceive(final Context context, Intent intent){
        Bundle bundle = intent.getExtras();
        SmsMessage mensaje = null;

        if(bundle !=null){
            Object[] pdus = (Object[]) bundle.get("pdus");

            for(int i = 0; i< pdus.length; i++){
                mensaje = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String incomingNumber = mensaje.getOriginatingAddress();
                String texto = mensaje.getMessageBody();

                // Only messages whose sender address contains the full stored phone are handled.
                if(incomingNumber.contains(adata.getPhone())){
                    // A case-sensitive match of "OK" anywhere in the body counts as success and
                    // stores the credentials at once, before the dialog is confirmed.
                    if(texto.contains("OK")){
                        flag = true;
                        GuardarPreferencias();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(texto)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if(flag) {
                                        Intent intent = new Intent(context, menu.class);
                                        // The next screen starts in a new task from the context
                                        // handed to the receiver.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(context, acceso.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    /**
     * Persists the credentials and the remember flag through AccountData.
     */
    private void GuardarPreferencias(){
        adata.setUser(usuario);
        adata.setPassword(clave);
        adata.setRecovery(Check);
    }

    @Override
    public void onDestroy(){
        try{
            // receiver stays null if registration failed in onCreate; unregister errors are
            // ignored, and super.onDestroy runs afterwards either way.
            if(receiver != null) {
                unregisterReceiver(receiver);
            }
        }catch(Exception e){}
        super.onDestroy();
    }
}
