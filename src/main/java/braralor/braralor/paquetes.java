/*
 * Lets the user pick a package from a spinner filled from the local mapeo store and request it for
 * a number of at least ten characters. The request goes either through an AsyncCallWS SOAP call
 * tagged "PAQUETE" or, when the account is not set for web use, as an SMS to the account's phone.
 * codigosPaquetes maps each displayed name to the code that is sent. processFinish reads the
 * response code from the web reply and shows a centered toast, while a receiver registered in
 * onCreate and removed in onDestroy shows SMS replies from the account's phone in an alert. The
 * refresh button opens Update for "APAQ" and reloads the spinner when that succeeds.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class paquetes extends AppCompatActivity implements AsyncResponse{

    /**
     * This is the request code for Update; onActivityResult ignores results with any other code.
     */
    static final int UPDATE_REQUEST = 1;
    private String clave = "";
    private mapeo orm;
    private AccountData account;
    private Button btnEnviopaq;
    private ImageButton btnRegresarpaq;
    private ImageButton btnactualizar;
    private conexionws dws;
    private EditText txNumRecarga;
    private Spinner opciones;
    private ProgressDialog progress;
    private BroadcastReceiver receiver;
    /**
     * nombres is the key set of codigosPaquetes in its iteration order, and spinner positions
     * index into it, so the two must be replaced together, as llenarSpinner does.
     */
    Map<String, String> codigosPaquetes;
    String[] nombres;

    /**
     * The send handler reads the chosen package from this label's text rather than from the
     * spinner.
     */
    private TextView txpaqselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paquetes);
        txpaqselect= findViewById(R.id.txpaqselect);
        btnEnviopaq= findViewById(R.id.btnpaquete);
        btnRegresarpaq= findViewById(R.id.btnRegresarpaq);
        btnactualizar= findViewById(R.id.btnactualizar);
        opciones= findViewById(R.id.sppaq);
        account=new AccountData(this);
        clave = account.getPassword();

        //Opcion que se repite en todos los activities
        //para que se vayan las flechas
        try {
            getSupportActionBar().hide();
        }catch (Exception e){}
        //Fin donde se repite

        dws=new conexionws();
        progress = new ProgressDialog(this);
        orm= new mapeo(this);
        // The order of nombres, and so the spinner order, follows whatever map orm.paquetes
        // returns.
        codigosPaquetes=orm.paquetes();
        nombres= codigosPaquetes.keySet().toArray(new String[0]);
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, nombres) ;
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opciones.setAdapter(adapter);

        opciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // Position 0 is never copied to the label, so choosing the first entry leaves the
                // previous label text in place.
                if (position != 0) {
                    txpaqselect.setText(nombres[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        btnactualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "APAQ" reaches Update as the "campo" extra.
                actualizacion("APAQ");
            }
        });

        btnRegresarpaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu is started without extras and without finish, so this screen stays on the
                // back stack.
                Intent home = new Intent(paquetes.this, menu.class );
                startActivity(home);
            }
        });

        btnEnviopaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    txNumRecarga= findViewById(R.id.txNumRecarga);
                    String numbrecarga = txNumRecarga.getText().toString();
                    String tipo_recarga;
                    // Input shorter than ten characters is blanked, which leads to the "El numero
                    // telefonico es incorrecto" toast below; longer input is kept as typed.
                    if (numbrecarga.length()<10){
                        numbrecarga="";//si son menos de 10 digitos.
                    }
                    String cel=account.getPhone();
                    String tipopaquete=txpaqselect.getText().toString();
                    tipo_recarga=codigosPaquetes.get(tipopaquete);

                    // The SMS body is the package code, the password and the target number,
                    // separated by single spaces.
                    String mensaje=tipo_recarga+" "+clave+" "+numbrecarga;

                    // The label "PAQUETE SELECCIONADO" gives the empty-fields toast, the label
                    // "Seleccione" ends the click with no message, and any other label goes on to
                    // the number check.
                    if(!tipopaquete.equals("PAQUETE SELECCIONADO")) {
                        if (!tipopaquete.equals("Seleccione")) {
                            if(!numbrecarga.equals("")){
                                if(account.isWEB()){
                                    inciarProgress("Enviando Solicitud...");
                                    AsyncCallWS tarea= new AsyncCallWS(paquetes.this);
                                    // Arguments are the endpoint URL, the namespace, the SOAP
                                    // action and the method name, then the tag "PAQUETE" that
                                    // processFinish compares against. After that come pairs of a
                                    // dws-supplied name and its value: product code, user,
                                    // password, reference number, origin "APP" and the timestamp
                                    // for the client field.
                                    tarea.execute(dws.getPaquetes_url(), dws.getPaquetes_namespace(), dws.getPaquetes_soapaction(), dws.getPaquetes_methodname(),
                                            "PAQUETE", dws.getPaquetes_codigoproducto(), ""+tipo_recarga, dws.getPaquetes_usuario(),
                                            ""+account.getUser(), dws.getPaquetes_clave(), ""+clave, dws.getPaquetes_refencia(), ""+numbrecarga,
                                            dws.getPaquetes_origen(), "APP", dws.getPaquetes_cliente(), ""+getCurrentTimeStamp());
                                }else{
                                    SmsManager smsManager = SmsManager.getDefault();
                                    // The SMS goes to the account's own phone; only this branch
                                    // resets the form, and the web branch leaves the fields as
                                    // they are.
                                    smsManager.sendTextMessage(cel, null, mensaje, null, null);
                                    Toast.makeText(getApplicationContext(), "Solicitud Enviada. ¡Espere Respuesta!", Toast.LENGTH_LONG).show();
                                    txNumRecarga.setText("");
                                    txpaqselect.setText("Seleccione");
                                    opciones.setSelection(0);
                                }
                            }else {
                                Toast.makeText(getApplicationContext(), "El numero telefonico es incorrecto", Toast.LENGTH_LONG).show();
                            }
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "¡No Se Aceptan Campos Vacios!", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        try {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);

                }
            };

            registerReceiver(receiver, intentFilter);
        }catch (Exception ex){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The try covers the case where registering failed in onCreate and the receiver is null or
        // was never registered.
        try { unregisterReceiver(receiver); } catch (Exception ex) {}
    }

    /**
     * The dialog cannot be cancelled, so the user cannot send again until processFinish closes it.
     */
    private void inciarProgress(String msj){
        progress.setMessage(msj);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    public void actualizacion(final String campo){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Desea actualizar los datos?");

        builder.setPositiveButton(
                "Si",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(paquetes.this, Update.class);
                        intent.putExtra("campo",campo);
                        startActivityForResult(intent, UPDATE_REQUEST);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == UPDATE_REQUEST){
            String retorno;
            if (resultCode == RESULT_OK) {
                //llenar el spinner de nuevo
                llenarSpinner();
                retorno="Actualización Exitosa";
            }else{
                retorno="Fallo Actualización";
            }
            // retorno is always one of the two fixed messages, neither of which contains ";", so
            // partes has a single element and the alert is always shown.
            String[] partes = retorno.split(";");
            if(partes.length<=1 || !partes[0].trim().equals("APAQ")){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(retorno)
                        .setCancelable(false)
                        .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert=builder.create();
                alert.show();
            }

        }
    }

    private void llenarSpinner(){
        // Reloads both the map and the names before the adapter is replaced; the selection label
        // is left untouched.
        codigosPaquetes=orm.paquetes();
        nombres= codigosPaquetes.keySet().toArray(new String[0]);
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, nombres) ;
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opciones.setAdapter(adapter);
    }

    public static String getCurrentTimeStamp() {
        // The pattern produces twelve digits: four for the year, two each for month and day, and
        // then lowercase mm for minutes followed by ss for seconds.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddmmss");
        return sdfDate.format(new Date());
    }

    private void processReceive(Context context, Intent intent){
        Bundle extras = intent.getExtras();
        if(extras!= null){
            Object[] smsextras = (Object[])extras.get("pdus");
            for(int i=0; i < smsextras.length;i++){
                SmsMessage smsmsg = SmsMessage.createFromPdu((byte[])smsextras[i]);
                String strsmsbody = smsmsg.getMessageBody();
                String strsmsnumber = smsmsg.getOriginatingAddress();
                // A message counts only if the sender contains the full stored phone, and each
                // matching PDU part gets its own alert built on the receiver's context.
                if (strsmsnumber.contains(account.getPhone())) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setMessage(strsmsbody).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
                    // Create the AlertDialog
                    android.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Returns the text between the first occurrence of campo and the next ";", with "=" removed.
     * For example, cadena "a;Codigo=200;b" with campo "Codigo" gives "=200;b", then "=200", then
     * "200". When campo is absent, index 1 throws and "" is returned.
     */
    private String leer_campo(String cadena, String campo){
        String salida="";
        try{
            // String.split treats campo as a regular expression, so regex metacharacters in the
            // field name change the match.
            salida=cadena.split(campo)[1].split(";")[0].replace("=","");

        }catch(Exception x){

        }
        return salida;
    }

    @Override
    public void processFinish(String output, String namefunc) {
        if(namefunc.equals("PAQUETE")) {
            progress.cancel();
            // The response code is read straight from the raw reply text, not from JSON.
            String codigo = leer_campo(output, dws.getPaquetes_CodigoRespuesta());
            // Codes not listed here, including the "" that leer_campo returns on failure, show no
            // toast; the progress dialog is already closed by then.
            switch (codigo) {
                case "200":
                    showToast("Recarga Exitosa");
                    break;
                case "201":
                    showToast("Error en la Transaccion");
                    break;
                case "205":
                    showToast("Saldo Insuficiente");
                    break;
                case "210":
                    showToast("No incluir decimales");
                    break;
                case "230":
                    showToast("Valor no permitido");
                    break;
                case "300":
                    showToast("Transaccion no existe");
                    break;
                case "400":
                    showToast("Datos incorrectos");
                    break;
            }

        }
    }

    private void showToast(String msj){
        LayoutInflater inflater = getLayoutInflater();
        // A custom toast layout is inflated with the current view's toast_layout_root as its
        // parent, then shown vertically centered for the long duration.
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(msj);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
