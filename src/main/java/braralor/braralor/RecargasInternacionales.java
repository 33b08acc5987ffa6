/*
 * Screen for selling an international top-up. Four chained spinners (country, operator, product,
 * value) are filled from mapeo lookups, and the last choice resolves the product code kept in
 * codigo. Each selection handler first clears every lower spinner through the limpiar chain, which
 * ends by blanking codigo, and then loads the next level. The send button validates the form,
 * shows a blocking progress dialog and starts AsyncCallWS with the RECARGAINTERNACIONAL tag.
 * processFinish then closes the dialog, reads fields from the reply text with leer_campo, and
 * either offers to print the receipt or shows the reply message.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class RecargasInternacionales extends AppCompatActivity implements AsyncResponse {

    private Spinner sp_operadora;
    private Spinner sp_paises;
    private Spinner sp_productos;
    private Spinner sp_valores;
    private EditText et_Identificacion;
    private EditText et_nombre;
    private mapeo orm;
    /**
     * Lookup maps for each level. Their keys are the labels shown in the spinners, and the name
     * arrays below hold those keys in spinner position order, so a selected position maps back to
     * its key.
     */
    private Map<String,String> operadoras;
    private Map<String,String> productos;
    private Map<String,String> valores;
    private Map<String,String> paises;
    private ProgressDialog progress;
    private String[] nombre_operadoras;
    private String[] nombre_paises;
    private String[] nombre_producto;
    private String[] nombre_valor;
    /**
     * Product code of the current full selection. An empty string means the selection is
     * incomplete, and the send button refuses to proceed until cargarCodigo fills it.
     */
    private String codigo = "";
    private conexionws wsdat;
    private EditText txNumRecarga;
    private AccountData adata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recargas_internacionales);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try{getSupportActionBar().hide();}catch (Exception e){}
        wsdat = new conexionws();
        sp_operadora = findViewById(R.id.sp_operadora);
        sp_paises = findViewById(R.id.sp_pais);
        sp_productos = findViewById(R.id.sp_productos);
        sp_valores = findViewById(R.id.sp_valores);
        et_Identificacion= findViewById(R.id.et_Identificacion);
        et_nombre = findViewById(R.id.et_nombrecliente);
        orm = new mapeo(this);
        progress = new ProgressDialog(this);
        txNumRecarga = findViewById(R.id.txNumRecarga);
        //region boton regresar al menu principal
        ImageButton btnbackToMenuFromRecargasInternacionales= findViewById(R.id.btnRegresarpaq);
        btnbackToMenuFromRecargasInternacionales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),menu.class);
                startActivity(intent);
            }
        });
        //endregion regresar al menu principal
        adata = new AccountData(this);

        findViewById(R.id.btnrecargaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is reported: a selected
                // product code, a number of at least 10 characters, the client name, then the
                // identification.
                if(codigo.length()>0){
                    if(txNumRecarga.getText().toString().length()>=10){
                        if(et_nombre.getText().toString().length()>0){
                            if(et_Identificacion.getText().toString().length()>0){

                                inciarProgress("Enviando");
                                AsyncCallWS task = new AsyncCallWS(RecargasInternacionales.this);
                                // Arguments are the endpoint URL, namespace, SOAP action, method
                                // name and the tag that processFinish matches on, followed by
                                // name/value pairs. The account user and password go in as
                                // credentials, the time-based string as the client id and the date
                                // string as the batch number.
                                task.execute(
                                        wsdat.getRecargaInt_url(),
                                        wsdat.getRecargaInt_namespane(),
                                        wsdat.getRecargaInt_soapaction(),
                                        wsdat.getRecargaInt_methodname(),
                                        "RECARGAINTERNACIONAL",
                                        // pares nombre de parametro / valor
                                        wsdat.getRecargaInt_codigoProducto(),codigo,
                                        wsdat.getRecargaInt_usuario(),adata.getUser(),
                                        wsdat.getRecargaInt_clave(),adata.getPassword(),
                                        wsdat.getRecargaInt_referencia(),txNumRecarga.getText().toString(),
                                        wsdat.getRecargaInt_origen(),"APP",
                                        wsdat.getRecargaInt_idCliente(),getCurrentTimeStamp(),
                                        wsdat.getRecargaInt_numeroLote(),getCurrentLote(),
                                        wsdat.getRecargaInt_nombre(),et_nombre.getText().toString(),
                                        wsdat.getRecargaInt_identificacion(),et_Identificacion.getText().toString()
                                        );
                                // The form is reset right after the task is started, and the field
                                // values were already copied into the argument list, so the
                                // request is unaffected. limpiarpaises keeps the country but
                                // clears operator, product, value and codigo, so the next sale
                                // needs a new operator choice.
                                limpiarpaises();
                                txNumRecarga.setText("");
                                et_Identificacion.setText("");
                                et_nombre.setText("");
                            }else {
                                showToast("INGRESE LA IDENTIFICACION");
                            }
                        }else {
                            showToast("INGRESE EL NOMBRE DEL CLIENTE");
                        }
                    }else{
                        showToast("INGRESE EL NUMERO A RECARCAR");
                    }
                }else{
                    showToast("SELECCIONE EL PRODUCTO QUE DESEA UTILIZAR");
                }
            }
        });
        //carga inicial
        paises = orm.getPaisesRecargas();
        nombre_paises = paises.keySet().toArray(new String[0]);
        ArrayAdapter<String> adaptp = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,  nombre_paises);
        adaptp.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_paises.setAdapter(adaptp);
        // Android reports a selection after an adapter is set, normally position 0. The position
        // check makes that event only clear the lower levels without loading operators.
        sp_paises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                limpiaroperadoras();
                try {((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);} catch (Exception e){}
                if(position!=0){
                    cargar_operadoras(nombre_paises[position]);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Batch number: the current date as yyyyMMdd, eight digits, in the device's default time zone.
     */
    private String getCurrentLote() {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");
        return  s.format(new Date());
    }

    /**
     * Both country and operator are captured by the listener, so a later product choice can query
     * values without reading the upper spinners again.
     */
    void cargar_producto(final String pais, final String operadora){
        productos = orm.getProductosRecInt(pais,operadora);
        nombre_producto = productos.keySet().toArray(new String[0]);
        ArrayAdapter<String> adaptp = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,  nombre_producto);
        adaptp.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_productos.setAdapter(adaptp);
        sp_productos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                limpiarvalores();
                try {((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);} catch (Exception e){}
                if(position!=0){
                    cargar_valores(pais,operadora,nombre_producto[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * The dialog cannot be cancelled by the user and stays up until processFinish cancels it on
     * the RECARGAINTERNACIONAL reply.
     */
    private void inciarProgress(String msg){
        progress.setMessage(msg);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();

    }

    void cargar_valores(final String pais, final String operadora, final String producto){
        valores = orm.getValoresRecInt(pais,operadora,producto);
        Log.v("xdxd",valores.toString());
        // Labels come from the keys while nombre_valor holds the values. A position finds its
        // value only because keySet and values of one map iterate in the same order, and the
        // value, not the label, is passed to cargarCodigo.
        nombre_valor = valores.values().toArray(new String[0]);
        String    nombre_valor_keys[] = valores.keySet().toArray(new String[0]);
        ArrayAdapter<String> adaptp = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,  nombre_valor_keys);
        adaptp.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_valores.setAdapter(adaptp);
        sp_valores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                try {((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);} catch (Exception e){}
                if(position!=0){
                    cargarCodigo(pais,operadora,producto,nombre_valor[position]);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * codigo is the value the send button checks and sends as the product code.
     */
    private void cargarCodigo(String pais, String operadora, String producto, String valor) {
        codigo = orm.getCodigoRecInt(pais,operadora,producto,valor);
        Log.v("xxxyyy",codigo);
    }

    void cargar_operadoras(final String pais){

        operadoras = orm.getOperadorasIntRecargas(pais);
        nombre_operadoras = operadoras.keySet().toArray(new String[0]);
        ArrayAdapter<String> adaptp = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item,  nombre_operadoras);
        adaptp.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_operadora.setAdapter(adaptp);
        sp_operadora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                limpiarproductos();
                try {((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);} catch (Exception e){}
                if(position!=0){
                    cargar_producto(pais,nombre_operadoras[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Clearing any level also clears all levels below it through the chain limpiaroperadoras,
     * limpiarproductos, limpiarvalores, and ends by blanking codigo.
     */
    void limpiarpaises(){
        limpiaroperadoras();
    }
    private void limpiaroperadoras() {
        sp_operadora.setAdapter(null);
        limpiarproductos();
    }
    private void limpiarproductos(){
        sp_productos.setAdapter(null);
        limpiarvalores();
    }
    private void limpiarvalores(){
        sp_valores.setAdapter(null);
        // Blanking the code here means any change higher up invalidates the last selection, so an
        // earlier product code cannot be sent.
        codigo = "";
    }
    /**
     * Client id built from minutes, seconds and milliseconds padded to four digits; for example
     * 12:07:05.042 gives 07050042. It has no hour or date part.
     */
    private String getCurrentTimeStamp(){
        SimpleDateFormat s = new SimpleDateFormat("mmssSSSS");
        return  s.format(new Date());
    }

    void imprimir(String message){
        Intent intent = new Intent(this,PrintTest.class);
        intent.putExtra("message",message);
        startActivity(intent);
    }

    @Override
    public void processFinish(String resultado, String funcion) {
        // Replies with any other tag are ignored and leave the progress dialog as it is.
        if(funcion.equals("RECARGAINTERNACIONAL")) {
            progress.cancel();
            // Field names come from conexionws. A missing field reads as an empty string, so a
            // reply without a code falls to the else branch.
            String codigoRespuesta = leer_campo(resultado, wsdat.getRecargaInt_CodigoRespuesta());
            String mensaje = leer_campo(resultado, wsdat.getRecargaInt_MensajeRespuesta());
            if(codigoRespuesta.equals("200")){
                // The receipt is read only on code 200 and kept final for the dialog's Si button,
                // which opens the print screen with it.
                final String recibo = leer_campo(resultado,wsdat.getRecargaInt_Recibo());
                AlertDialog.Builder builder = new AlertDialog.Builder(RecargasInternacionales.this);
                builder.setTitle("Recarga Exitosa");
                builder.setMessage("Recarga Exitosa Desea Imprimir Recibo")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                imprimir(recibo);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                showToast("Recarga Exitosa");
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else{
                // The message is empty if the reply had no such field.
                showToast(mensaje);
            }
        }
    }
    //region UTILIDADES
    private String leer_campo(String data, String campo){
        // Takes the text after the first occurrence of campo up to the next semicolon and removes
        // every '='. With the sample reply and campo Codigo, the tail "=900; Mensaje=..." gives
        // 900. split treats campo as a regex, and if campo is absent the index 1 access throws, so
        // an empty string is returned.
        String datos="";
        try {
            //RecargaCelularResult{TransaccionID=24029tVu; Codigo=900; Mensaje=Insufficient balance; Recibo=;
            datos = data.split(campo)[1].split(";")[0].replace("=","");
        }catch (Exception e){

        }
        return datos;
    }
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message,
                Toast.LENGTH_LONG).show();
    }
    //endregion UTILIDADES

}
