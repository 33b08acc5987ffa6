/*
 * Lets the user buy a game product by choosing a game, then a value, then entering a reference
 * number, and sends it to a SOAP web service or as a text message depending on the account's mode.
 * onCreate fills the game spinner from mapeo; choosing a game clears and reloads the value spinner
 * through cargar_valores, and choosing a value stores its product code in codigo and its name in
 * tvTitulo through cargarCodigo. The send button checks those two fields and the number, then
 * either runs AsyncCallWS, whose reply returns to processFinish tagged "JUEGOS", or sends the SMS.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Implements AsyncResponse so the web-service task can return its reply to processFinish.
 */
public class juegos extends AppCompatActivity implements AsyncResponse {

    private Spinner sp_productos,sp_valores;
    private TextView tvTitulo;
    private ImageButton salir;
    private EditText txNumRecarga;
    private Button btn_enviar;
    /**
     * Key arrays backing the two spinners; spinner position i maps to element i of the matching
     * array.
     */
    private String [] nombre_juegos,nombre_valores;
    /**
     * productos maps game names for the first spinner; juegosvalores maps value names to product
     * codes for the game currently chosen.
     */
    private Map<String, String> productos,juegosvalores;
    private AccountData account;
    private mapeo orm;
    private conexionws dws;
    private ProgressDialog progress;
    /**
     * Product code of the chosen value; empty means no value is chosen, and it is changed only
     * through cargarCodigo.
     */
    private String codigo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait before the activity is created.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juegos);

        sp_productos = findViewById(R.id.sp_producto);
        sp_valores = findViewById(R.id.sp_valor);
        salir = findViewById(R.id.btnRegresarpaq);
        btn_enviar = findViewById(R.id.btnpaquete);
        tvTitulo = findViewById(R.id.txpaqselect);
        txNumRecarga = findViewById(R.id.txNumRecarga);

        account = new AccountData(this);
        orm = new mapeo(this);
        progress = new ProgressDialog(juegos.this);

        try{
            getSupportActionBar().hide();
        }catch(Exception e){}

        btn_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    txNumRecarga = findViewById(R.id.txNumRecarga);

                    String numero = txNumRecarga.getText().toString();
                    String celular = account.getPhone();
                    String clave = account.getPassword();
                    // SMS body: product code, password and reference number separated by single
                    // spaces.
                    String sms = codigo + " "  +clave + " " + numero ;

                    String titulo = tvTitulo.getText().toString();

                    // A send needs a non-empty code and a title other than the placeholder; either
                    // failure shows the same toast, and the number must also be non-empty.
                    if(codigo.length() > 0){
                        if(!(titulo.equals("PRODUCTOS SELECCIONADO"))) {
                            if(!numero.equals("")){

                                if(account.isWEB()) {
                                    inciarProgress("Enviando Solicitud...");
                                    AsyncCallWS task = new AsyncCallWS(juegos.this);
                                    // The arguments are URL, namespace, SOAP action, method, the
                                    // request tag matched by processFinish, then name/value pairs;
                                    // the last value is the stamp from getCurrentTimeStamp.
                                    task.execute(dws.getPaquetes_url(), dws.getPaquetes_namespace(), dws.getPaquetes_soapaction(), dws.getPaquetes_methodname(), "JUEGOS",
                                            dws.getPaquetes_codigoproducto(), codigo,
                                            dws.getPaquetes_usuario(), account.getUser(),
                                            dws.getPaquetes_clave(), clave,
                                            dws.getPaquetes_refencia(), numero,
                                            dws.getPaquetes_origen(), "APP",
                                            dws.getPaquetes_cliente(), getCurrentTimeStamp());
                                }else{
                                    // Sends to the account's stored phone number; the toast only
                                    // confirms that the message was handed off.
                                    SmsManager smgr = SmsManager.getDefault();
                                    smgr.sendTextMessage(celular, null, sms, null, null);
                                    showToast("Solicitud Enviada. ¡Espere Respuesta!");
                                }
                                // Resets the form; codigo keeps its value, but the placeholder
                                // title makes the check above reject a new send until another
                                // value is chosen, and resetting the game spinner makes its
                                // listener clear the value spinner.
                                txNumRecarga.setText("");
                                tvTitulo.setText("PRODUCTOS SELECCIONADO");
                                sp_productos.setSelection(0);
                            }
                        }else{ Toast.makeText(getApplicationContext(),"¡No Se Aceptan Campos Vacios!", Toast.LENGTH_LONG).show();}
                    }else{Toast.makeText(getApplicationContext(),"¡No Se Aceptan Campos Vacios!", Toast.LENGTH_LONG).show();}

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu on top; this activity is not finished and stays in the back
                // stack.
                Intent intent = new Intent(juegos.this,menu.class);
                startActivity(intent);
            }
        });

        // Game names in the map's key iteration order; position 0 is treated as the placeholder.
        productos = orm.getjuegosnombre();
        nombre_juegos = productos.keySet().toArray(new String[0]);

        ArrayAdapter<String> adaptador =new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,nombre_juegos);

        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_productos.setAdapter(adaptador);

        sp_productos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The value spinner is emptied on every game selection, including the placeholder,
                // so values of the previous game never remain.
                limpiarjuegos();
                try {
                    ((TextView)adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                }catch(Exception e){}
                if(i != 0) {
                    cargar_valores(nombre_juegos[i]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Pattern yyyyMMddmmss: four-digit year, month and day, then minute and second with no hour,
     * 12 characters in all.
     */
    private String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddmmss");
        return dateFormat.format(new Date());
    }

    private void inciarProgress(String mensaje){
        progress.setMessage(mensaje);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    private void showToast(String msg){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.toast_layout_root));

        TextView texto = layout.findViewById(R.id.text);
        texto.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Loads the values for the named game, rebuilds the value spinner and attaches its listener;
     * position 0 clears the code and restores the placeholder title, any other position stores
     * that value's code and name.
     */
    private void cargar_valores(String nombre){
        juegosvalores = orm.getJuegosValores(nombre);
        nombre_valores = juegosvalores.keySet().toArray(new String[0]);

        ArrayAdapter<String> adaptador =new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,nombre_valores);
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_valores.setAdapter(adaptador);

        sp_valores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception e) {
                }
                if(i != 0) {
                    cargarCodigo(juegosvalores.get(nombre_valores[i]), nombre_valores[i]);
                }else{
                    cargarCodigo("", "PRODUCTOS SELECCIONADO");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Keeps the title and the code in step, since the send check reads both; the code is also
     * written to the verbose log.
     */
    private void cargarCodigo(String codigo,String titulo){
        tvTitulo.setText(titulo);
        Log.v("CODIGO...",codigo);
        this.codigo = codigo;
    }

    /**
     * A null adapter empties the value spinner; codigo is left unchanged.
     */
    private void limpiarjuegos(){
        sp_valores.setAdapter(null);
    }

    /**
     * Returns the text after the first match of tag, up to the next ";", with "=" removed; for
     * "a;X=200;b" and tag "X" this gives "200", and an absent tag leaves it empty.
     */
    private String leer_campo(String strXML,String tag){
        String resultado = "";

        try {
            resultado = strXML.split(tag)[1].split(";")[0].replace("=","");
        }catch(Exception e) {}

        return resultado;
    }

    @Override
    public void processFinish(String resultado, String namerequest) {
        // Only the "JUEGOS" request is handled: the reply is logged, the progress dialog closes,
        // and the parsed code picks a toast; unlisted or empty codes show nothing.
        if(namerequest.equals("JUEGOS")){
            Log.v("LLega...",resultado);
            progress.cancel();
            String codigoRespuesta = leer_campo(resultado,dws.getPaquetes_CodigoRespuesta());
            Log.v("respuesta...",codigoRespuesta);

            switch(codigoRespuesta){
                case "200":
                    showToast("Recarga Exitosa");
                    break;
                case "201":
                    showToast("Error en la Transaccion");
                    break;
                case "205":
                    showToast("Saldo Insuficiente");
                    break;
                case "300":
                    showToast("Transaccion no existe");
                    break;
                case "210":
                    showToast("No incluir decimales");
                    break;
                case "400":
                    showToast("Datos incorrectos");
                    break;
                case "230":
                    showToast("Valor no permitido");
                    break;
            }

        }
    }
}
