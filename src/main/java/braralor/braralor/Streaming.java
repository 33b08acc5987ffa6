/*
 * Lets the user buy a streaming product. The user picks a product and a value from spinners filled
 * by mapeo, enters a reference and any extra customer fields the chosen value requires, then sends
 * the request as a SOAP call or as an SMS, depending on AccountData.isWEB(). The value spinner's
 * selection drives cargarCodigo, which stores the product code, the sub-code and three "1"-flags;
 * those flags show the matching input rows and make the send button require them. Picking a new
 * product first clears that state through limpiarjuegos, then loads the new values. SOAP replies
 * reach processFinish, which reads aqp_CodigoRespuesta from the reply text and shows a matching
 * toast.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

public class Streaming extends AppCompatActivity implements AsyncResponse {

    private Button btn_enviar;
    private TextView et_etiqueta;
    private TextView tvTitulo;
    private EditText txNumRecarga, et_documento, tx_Email, tx_telefono;
    /**
     * CodigoProducto stays empty until a real value is picked, and the send handler refuses to
     * send while it is empty. TipoID keeps "C" until the identification spinner moves off position
     * 0.
     */
    private String CodigoProducto = "", TipoID = "C";
    public Spinner sp_productos;
    private Spinner sp_identificacion, sp_valores;
    public Map<String, String> productos;
    public String[] nombre_productos;
    public String [] nombre_valores;
    public  String [] nombres_identifiacion;
    private ProgressDialog progress;
    private mapeo orm;
    public AsyncResponse respuesta;
    private Map<String, String> tipoidentificacion;
    private Map<String, CatalogoStreaming> streamingValores;
    private AccountData accountData;
    private LinearLayout ll_tipoidentificacion,ll_email,ll_telefono,ll_valoridentificacion;
    /**
     * Each cliente_ flag equals "1" when the selected value requires that field. Any other value,
     * including the initial "0" and the "" written by cargarCodigo(null, …), leaves the field
     * optional and its row hidden.
     */
    private String cliente_email = "0",cliente_identificacion = "0",cliente_telefono= "0", codigo = "", subcodigoProducto = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming);
        try {
            // getSupportActionBar() returns null when the theme has no action bar, so the hide
            // call is guarded and any failure is ignored.
            getSupportActionBar().hide();
        }catch (Exception e){

        }

        //Asociar variables a elementos
        btn_enviar = findViewById(R.id.button_enviar);
        et_documento = findViewById(R.id.et_documento);
        et_etiqueta = findViewById(R.id.et_etiqueta);
        sp_identificacion = findViewById(R.id.sp_identi);
        sp_productos = findViewById(R.id.sp_producto);
        sp_valores = findViewById(R.id.sp_valor) ;
        tvTitulo = findViewById(R.id.txpaqselect);
        txNumRecarga = findViewById(R.id.txNumRecarga);
        tx_Email = findViewById(R.id.tx_Email);
        tx_telefono = findViewById(R.id.tx_telefono);
        ll_tipoidentificacion = findViewById(R.id.ll_tipoidentificacion);
        ll_email = findViewById(R.id.ll_email);
        ll_telefono = findViewById(R.id.ll_telefono);
        ll_valoridentificacion = findViewById(R.id.ll_valoridentificacion);

        // One dialog instance is shown by inciarProgress and cancelled by processFinish.
        progress = new ProgressDialog(this);
        orm = new mapeo(this);
        accountData = new AccountData(this);

        //boton de regreso al menu
        ImageButton btnRegresarpaq = findViewById(R.id.btnRegresarpaq);

        btnRegresarpaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Streaming.this, menu.class);
                startActivity(intent);
            }
        });

        btn_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first missing input with a toast:
                // reference first, then contact phone, email and document only when their flag is
                // "1", then the product code and the selected title. Any exception while reading
                // or sending is caught and reported as a failed send.
                try {
                    //Variables enviar mensaje
                    String referencia = txNumRecarga.getText().toString();
                    String cliente_telefonoContacto = "";
                    String cliente_correo = "";
                    String cliente_documento = "";
                    String phone_number = accountData.getPhone();
                    String clave = accountData.getPassword();
                    // The SMS body is the product code, the account password and the reference
                    // joined by single spaces. The SMS path carries none of the contact, email or
                    // document fields.
                    String cadena = CodigoProducto + " " + clave + " " + referencia;
                    String producto = tvTitulo.getText().toString();


                    if (referencia.length() == 0){
                        Utils.showToast(Streaming.this, "¡Ingrese todos los datos!");
                        return;
                    }
                    if(cliente_telefono.equals("1")){
                        cliente_telefonoContacto =  tx_telefono.getText().toString();
                        if (cliente_telefonoContacto.length() == 0){
                            Utils.showToast(Streaming.this, "¡Ingrese el telefono!");
                            return;
                        }
                    }
                    if(cliente_email.equals("1")){
                        cliente_correo =  tx_Email.getText().toString();
                        if (cliente_correo.length() == 0){
                            Utils.showToast(Streaming.this, "¡Ingrese el email!");
                            return;
                        }
                    }

                    if(cliente_identificacion.equals("1")){
                        cliente_documento =  et_documento.getText().toString();
                        if (cliente_documento.length() == 0){
                            Utils.showToast(Streaming.this, "¡Ingrese el documento!");
                            return;
                        }
                    }



                    if (CodigoProducto.length() > 0) {
                        // The title still holds this placeholder when no value is chosen, because
                        // cargarCodigo writes it back whenever the code is cleared.
                        if (producto.equals("PRODUCTOS SELECCIONADO")) {
                            Utils.showToast(Streaming.this, "¡No se aceptan campos vacios!");
                        } else if (!referencia.equals("")) {
                            if(accountData.isWEB()){
                                inciarProgress("Enviando Solicitud...");
                                // The first five arguments are the endpoint, namespace, action,
                                // method name and the tag that processFinish matches; the rest are
                                // name/value pairs in order. aqp_IDCliente gets a fresh
                                // Utils.getCurrentTimeStamp() value per request. The three
                                // customer fields go out as empty strings when their flags were
                                // not "1".
                                new SoapClient(Streaming.this).execute(
                                        "https://servicio.example/ws_app/WS_API_Productos.asmx",
                                        "http://www.servicio.example/webservices",
                                        "http://www.servicio.example/webservices/Recarga_Paquetes_Streaming",
                                        "Recarga_Paquetes_Streaming",
                                        "Streaming",
                                        "aqp_CodigoProducto",
                                        CodigoProducto,
                                        "aqp_Usuario",
                                        accountData.getUser(),
                                        "aqp_Clave",
                                        accountData.getPassword(),
                                        "aqp_Referencia",
                                        referencia,
                                        "aqp_OrigenTransaccion",
                                        "APP",
                                        "aqp_IDCliente",
                                        Utils.getCurrentTimeStamp(),
                                        "aqp_SubCodigoProducto",
                                        subcodigoProducto,
                                        "aqp_TipoDocumentoIdentificacion",
                                        TipoID,
                                        "aqp_Cliente_Identificacion",
                                        cliente_documento,
                                        "aqp_Cliente_TelefonoContacto",
                                        cliente_telefonoContacto,
                                        "aqp_Email",
                                        cliente_correo
                                );

                            }else{
                                // The SMS goes to the account's configured phone number with no
                                // sent or delivery callbacks, so the toast only confirms the
                                // hand-off.
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(phone_number, null, cadena, null, null);
                                Utils.showToast(Streaming.this, "Solicitud Enviada. ¡Espere Respuesta!");
                            }
                            //reseteamos variables
                            txNumRecarga.setText("");
                            tvTitulo.setText("PRODUCTOS SELECCIONADO");
                            // Resetting the product spinner to position 0 fires its listener when
                            // the position actually changes. That runs limpiarjuegos, which
                            // empties the value spinner and clears the product code.
                            sp_productos.setSelection(0);
                        }
                    }
                    else {
                        Utils.showToast(Streaming.this, "¡No se aceptan campos vacios!");
                    }
                } catch (Exception e) {
                    Utils.showToast(Streaming.this, "¡Fallo el envio!");
                    e.printStackTrace();
                }
            }
        });

        // Mostrar listado de los Tipos de Identificacion en el spiner
        Map<String, String> identificacion = orm.getIdentificacion();
        // Keys become the spinner labels in the map's own iteration order, and the listener reads
        // the code back by the same index.
        nombres_identifiacion = identificacion.keySet().toArray(new String[0]);
        ArrayAdapter adaptador_identificacion = new ArrayAdapter(Streaming.this, R.layout.spinnercabecera, nombres_identifiacion);
        adaptador_identificacion.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_identificacion.setAdapter(adaptador_identificacion);

        sp_identificacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped, so the first key acts as a header and TipoID keeps its
                // previous value, initially "C".
                if(i!=0){
                    TipoID = identificacion.get(nombres_identifiacion[i]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Maps each product name to the label for its reference field; the product listener shows
        // that label as both the field caption and its hint.
        productos = orm.getStreamingnombre();
        nombre_productos = productos.keySet().toArray(new String[0]);
        // Adaptador con la lista de productos
        ArrayAdapter adaptadorProductos = new ArrayAdapter(Streaming.this, R.layout.simple_spinner_dropdown_item, nombre_productos);
        adaptadorProductos.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_productos.setAdapter(adaptadorProductos);

        //Realizamos las funciones onCLick para el spinner
        sp_productos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing first means a product change never keeps a code from the previous
                    // product's value selection.
                    limpiarjuegos();

                    et_etiqueta.setText("Referencia");
                    txNumRecarga.setHint("Referencia");

                // Child 0 is the spinner's selected-item view. It may be null or not a TextView,
                // and the coloring is cosmetic, so failures are ignored.
                try {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception e) {

                }
                    // Position 0 leaves the generic "Referencia" caption and loads no values.
                    if(position!=0){

                        String referencia = productos.get(nombre_productos[position]);
                        et_etiqueta.setText(referencia);
                        txNumRecarga.setHint(referencia);
                        cargar_valores(nombre_productos[position]);

                    }

                }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The dialog is non-cancelable, so the user cannot dismiss it before processFinish cancels it
     * when a reply tagged "Streaming" arrives.
     */
    public void  inciarProgress(String mensaje){
        progress.setMessage(mensaje);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    public void limpiarjuegos(){

        // Removing the adapter empties the value spinner, so no stale value can be picked before
        // cargar_valores fills it again.
        sp_valores.setAdapter(null);
        cargarCodigo(null, "PRODUCTOS SELECCIONADO");

    }

    /**
     * Loads the values for one product name and replaces the value spinner's adapter and listener.
     * streamingValores and nombre_valores are replaced together, so the listener's index lookups
     * stay aligned with the labels shown.
     */
    public void cargar_valores(String nombre_producto){

        streamingValores = orm.getStreamingValores(nombre_producto);

        nombre_valores = streamingValores.keySet().toArray(new String[0]);
        ArrayAdapter spinnerAdapterValores = new ArrayAdapter(Streaming.this, R.layout.simple_spinner_dropdown_item, nombre_valores);
        spinnerAdapterValores.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_valores.setAdapter(spinnerAdapterValores);

        sp_valores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception e) {

                }
                // Position 0 acts as a header: choosing it clears the code through
                // cargarCodigo(null, …), so sending is rejected until a real value is chosen.
                if(position!=0)
                {


                    cargarCodigo(
                        streamingValores.get(nombre_valores[position]),
                        nombre_valores[position]
                    );

                }else{

                    cargarCodigo(
    null,
                "PRODUCTOS SELECCIONADO"
                );

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Only this method sets the product code, the sub-code and the three flags. A null entry
     * clears them to empty strings and hides all four optional rows. A non-null entry copies them
     * and shows each row only when its flag equals "1". Example: identification "1", telephone "0"
     * and email "1" show both identification rows and the email row, and hide the telephone row.
     */
    public void cargarCodigo(CatalogoStreaming streaming,String titulo ){
        tvTitulo.setText(titulo);
        if(streaming == null){
            CodigoProducto = "";
            subcodigoProducto = "";
            cliente_email = "";
            cliente_telefono = "";
            cliente_identificacion = "";
            ll_tipoidentificacion.setVisibility(View.GONE);
            ll_telefono.setVisibility(View.GONE);
            ll_email.setVisibility(View.GONE);
            ll_valoridentificacion.setVisibility(View.GONE);
        }else{
            CodigoProducto = streaming.getCodigoProducto();
            subcodigoProducto = streaming.getSubCodigoProducto();
            cliente_email = streaming.getEmail();
            cliente_telefono = streaming.getCliente_telefonoContacto();
            cliente_identificacion = streaming.getCliente_identificacion();

            // Identification needs both the type spinner row and the document value row.
            if(cliente_identificacion.equals("1")){
                ll_tipoidentificacion.setVisibility(View.VISIBLE);
                ll_valoridentificacion.setVisibility(View.VISIBLE);
            }else{
                ll_tipoidentificacion.setVisibility(View.GONE);
                ll_valoridentificacion.setVisibility(View.GONE);
            }


            if(cliente_telefono.equals("1")){
                ll_telefono.setVisibility(View.VISIBLE);
            }else{
                ll_telefono.setVisibility(View.GONE);
            }

            if(cliente_email.equals("1")){
                ll_email.setVisibility(View.VISIBLE);
            }else{
                ll_email.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void processFinish(final String output,final  String tag) {
        // Posting to the main looper lets the reply update the dialog and show toasts even when
        // the callback runs on a worker thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tag.equals("Streaming")){
                    // The dialog is cancelled for every reply with this tag, even when the code
                    // matches no case and no toast appears.
                    progress.cancel();
                    String codigoRespuesta = leer_campo(output,"aqp_CodigoRespuesta");
                    // An empty code from leer_campo, or any code not listed here, falls through
                    // with no message.
                    switch (codigoRespuesta){
                        case "200": Utils.showToast(Streaming.this, "Recarga Exitosa"); break;
                        case "201": Utils.showToast(Streaming.this, "Error en la Transaccion"); break;
                        case "400": Utils.showToast(Streaming.this, "Datos incorrectos"); break;
                        case "205": Utils.showToast(Streaming.this, "Saldo Insuficiente"); break;
                        case "300": Utils.showToast(Streaming.this, "Transaccion no existe"); break;
                        case "210": Utils.showToast(Streaming.this, "No incluir decimales"); break;
                        case "230": Utils.showToast(Streaming.this, "Valor no permitido"); break;
                    }

                }
            }
        });
    }

    /**
     * Extracts a value from a "name=value;" reply text. It splits on the field name (treated as a
     * regular expression), takes the text after the first occurrence, cuts it at the next ';' and
     * strips '=' signs. Example: "aqp_CodigoRespuesta=205;aqp_Saldo=0" gives "=205;aqp_Saldo=0",
     * then "=205", then "205". A missing field or null input throws inside the try and yields "".
     */
    public String leer_campo(String resultado,String campo){
        try {
            return resultado.split(campo)[1].split(";")[0].replace("=", "");
        }catch (Exception e){
            return "";
        }
    }
}
