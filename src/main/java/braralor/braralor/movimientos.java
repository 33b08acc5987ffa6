/*
 * Shows the account's recent transactions in a list that two sources fill through the shared
 * listas buffer. When the account is set for web use, onCreate starts an AsyncCallWS request
 * tagged "ConsultarUltimasTRX", and processFinish turns its SOAP reply into JSON rows. A receiver
 * registered in onCreate also adds the body of each SMS that comes from the account's phone. Each
 * new row rebuilds the ListView adapter from the whole list, so rows appear in arrival order.
 * onDestroy removes the receiver, and the back button passes the stored password and recovery flag
 * on to menu.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class movimientos extends AppCompatActivity implements AsyncResponse{
    private conexionws dws;
    private AccountData adata;
    private ArrayList<String> listas;
    private BroadcastReceiver receiver;
    private ProgressDialog progress;
    /**
     * clave and Check are read once from AccountData and are used only as the "Clave" and
     * "Checkeado" extras handed back to menu.
     */
    private String clave = "";
    private boolean Check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movimientos);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dws=new conexionws();
        adata=new AccountData(this);
        clave = adata.getPassword();
        Check = adata.isRecovery();
        progress = new ProgressDialog(this);
        // The progress dialog is shown only on the web path, and it cannot be cancelled, so the
        // screen stays blocked until processFinish receives the matching tag and cancels it.
        if (adata.isWEB()){
            AsyncCallWS tarea= new AsyncCallWS(this);
            tarea.execute(dws.getMovimientos_url(), dws.getMovimientos_namespane(), dws.getMovimientos_soapaction(), dws.getMovimientos_methodname(),
                    "ConsultarUltimasTRX", dws.getMovimientos_usuario(), adata.getUser(), dws.getMovimientos_clave(), adata.getPassword());
            progress.setMessage("Actualizando ...");
            progress.setProgress(0);
            progress.setCancelable(false);
            progress.show();
        }

        listas = new ArrayList<String>();

        final ImageButton btnRegresar = findViewById(R.id.btnRegresar);

        try {
            getSupportActionBar().hide();
        }catch (Exception e){}
        try {
            // Listens for the SMS_RECEIVED broadcast; if registering fails, the exception is
            // swallowed and the list is fed only by the web reply.
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);

                }
            };

            registerReceiver(receiver, intentFilter);
        }catch (Exception e){
        }

        btnRegresar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish closes this screen before menu starts, so going back from menu does not
                // return here.
                finish();
                Intent i = new Intent(movimientos.this,menu.class);
                i.putExtra("Clave", clave);
                i.putExtra("Checkeado", Check);
                startActivity(i);

            }
        });
    }

    private void processReceive(Context context, Intent intent){
        Bundle extras = intent.getExtras();
        ProgressBar myProgress= findViewById(R.id.progressBar2);
        if(extras!= null){
            // "pdus" holds one raw PDU per message part, and each part is decoded on its own, so a
            // multi-part SMS adds one row per part.
            Object[] smsextras = (Object[])extras.get("pdus");
            for(int i=0; i < smsextras.length;i++){
                SmsMessage smsmsg = SmsMessage.createFromPdu((byte[])smsextras[i]);
                String strsmsbody = smsmsg.getMessageBody();
                String strsmsnumber = smsmsg.getOriginatingAddress();
                String number = adata.getPhone();

                // The sender is matched against the stored phone with or without its first
                // character; for example, a stored "0991234567" also matches a sender
                // "+593991234567" because that sender contains "991234567".
                if (strsmsnumber.contains(number)||strsmsnumber.contains(number.substring(1))){
                    // The spinner is hidden on the first matching message and is never shown
                    // again.
                    if (myProgress.getVisibility()==View.VISIBLE){
                        myProgress.setVisibility(View.INVISIBLE);
                    }
                    listas.add(strsmsbody);

                    // The list is copied into a fresh array each time because the adapter is built
                    // over a fixed array; the new adapter replaces the old one.
                    String[] elementos = new String[listas.size()];
                    elementos = listas.toArray(elementos);

                    ArrayAdapter adaptador = new ArrayAdapter(context, R.layout.list_black_text, R.id.list_content, elementos);
                    ListView lista = findViewById(R.id.lista);
                    lista.setAdapter(adaptador);
                }
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void processFinish(String output, String namefunc) {
        if(namefunc.equals("ConsultarUltimasTRX")){
            // The dialog is closed before parsing, so a reply that fails to parse does not leave
            // it on screen.
            progress.cancel();
            // Soap2Json is expected to yield JSON array text; a parse error or a non-object
            // element ends the loop silently, and the rows added before it stay.
            String salida=new Soap2Json(output).convert();

            try {
                JSONArray arreglo=new JSONArray(salida);

                for (int i=0; i<arreglo.length();i++){
                    JSONObject transacion=arreglo.getJSONObject(i);
                    mostrarTransaccion(transacion);
                }
            }catch(Exception ex){

            }

        }
    }
    private void mostrarTransaccion(JSONObject transaccion){
        try{
            String codigo=transaccion.getString(dws.getMovimientos_CodigoRespuesta());
            // Only entries whose response code is "200" become rows; other codes, or a missing
            // code field, drop the entry.
            if(codigo.equals("200")){
                String texto="";
                // If any of the five fields is missing, texto stays empty and a blank row is still
                // added.
                try {
                    String fecha=transaccion.getString(dws.getMovimientos_Fecha());
                    String hora=transaccion.getString(dws.getMovimientos_Hora());
                    String referencia=transaccion.getString(dws.getMovimientos_Referencia());
                    String valor=transaccion.getString(dws.getMovimientos_Valor());
                    String estado=transaccion.getString(dws.getMovimientos_Estado());
                    texto=fecha+" | "+hora+" | "+referencia+" | "+valor+" | "+estado;
                }catch(Exception ex){}

                listas.add(texto);

                String[] elementos = new String[listas.size()];
                elementos = listas.toArray(elementos);

                ArrayAdapter adaptador = new ArrayAdapter(this, R.layout.list_black_text, R.id.list_content, elementos);
                ListView lista = findViewById(R.id.lista);
                lista.setAdapter(adaptador);

            }


        }catch(Exception ex){

        }
    }

}
