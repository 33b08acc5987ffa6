/*
 * Lets the user look up past payments by date or reference and reprint their receipts, in a mode
 * chosen by account.isWEB(). In web mode, searches and receipt lookups are SOAP calls sent through
 * AsyncCallWS, and processFinish parses the replies into list rows. In local mode, payments come
 * from the local database through mapeo, and tapping an unconfirmed one sends an SMS query through
 * the Load activity, whose reply arrives in onActivityResult. Each row's id is a position in
 * listaPagos or in referencias, so a tap depends on the search that built the list. Receipts are
 * shown by starting PrintTest with the text under "message".
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultarPagos extends AppCompatActivity implements AsyncResponse {

    private Button btn_consultar,btn_fecha,btn_fechahasta,btn_volver;
    private mapeo orm ;
    private ListView miLista;
    private AccountData account;
    private TextView et_referencia;
    private String clave;
    /**
     * Result of the last local search. consultarPagos gives each list row its index in this list
     * as its id, so a local-mode tap reads the payment from here.
     */
    private List<CatalogoPagos> listaPagos;
    /**
     * Request code for the Load activity; onActivityResult acts only on this code.
     */
    private static final int ENVIO_CONSULTA = 5;
    private ProgressDialog progress;
    /**
     * Supplies the URL, namespace, SOAP action, method name and parameter names for each web call,
     * and the field tags used to read the replies.
     */
    private conexionws dws;
    /**
     * Client ids from the last web report, each followed by "-", as in "id0-id1-". The click
     * handler splits this on "-" and takes the entry at the tapped row's id.
     */
    private String referencias="";

    private boolean fecha=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_pagos);
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getSupportActionBar can return null when the theme has no action bar; the empty catch
        // keeps that case from stopping the screen.
        try{
            this.getSupportActionBar().hide();}
        catch (Exception e){

        }

        btn_consultar = findViewById(R.id.btn_buscar);
        btn_fecha = findViewById(R.id.btn_fecha);
        btn_fechahasta = findViewById(R.id.btn_fechahasta);
        et_referencia = findViewById(R.id.et_referencia);
        miLista = findViewById(R.id.lista);
        orm = new mapeo(this);
        account = new AccountData(this);
        btn_volver = findViewById(R.id.volver);

        SharedPreferences preferencias = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);
        // Read from private preferences, with "" as the default. It becomes the second word of the
        // SMS queries built in the click handler.
        clave = preferencias.getString("clave", "");
        dws = new conexionws();
        // One dialog is shared by every web call. It is shown right after a task starts and
        // cancelled at the top of processFinish.
        progress = new ProgressDialog(this);

        btn_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePickerDialog(btn_fecha);
            }
        });

        btn_fechahasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePickerDialog(btn_fechahasta);
            }
        });
        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each date button shows either its placeholder label, which contains "FECHA", or
                // a date picked in showDatePickerDialog in dd/MM/yyyy form. The placeholder is
                // treated as no date.
                String fechaini = btn_fecha.getText().toString();
                String fechafin = btn_fechahasta.getText().toString();

                if (fechaini.contains("FECHA")) {
                    fechaini = "";
                }

                if (fechafin.contains("FECHA")) {
                    fechafin = "";
                }

                // Web mode needs at least one date; the reference field is optional and is sent as
                // it stands, even when empty.
                if (account.isWEB()) {
                    if ((fechaini + fechafin).length() > 0) {

                        // With only one date, it is copied to the other end, so the report covers
                        // that single day.
                        if (fechaini.length() == 0) {
                            fechaini = fechafin;
                        }

                        if (fechafin.length() == 0) {
                            fechafin = fechaini;
                        }


                        String fechaFinal = "";
                        String fechaInicial = "";

                        // Converts the picked day/month/year text to year-month-day order for the
                        // service. If parsing throws, any value not yet set stays "" and the
                        // request is still sent.
                        try {

                            fechaInicial = formatDate(fechaini, "dd/MM/yyyy", "yyyy-MM-dd");
                            fechaFinal = formatDate(fechafin, "dd/MM/yyyy", "yyyy-MM-dd");

                        } catch (Exception e) {


                        }


                        // The first four arguments locate the SOAP operation. The fifth matches
                        // the method name that processFinish branches on, and the rest are
                        // parameter name/value pairs.
                        AsyncCallWS task = new AsyncCallWS(ConsultarPagos.this);
                        task.execute(
                                dws.getReporteTransacciones_url(),
                                dws.getReporteTransacciones_namespace(),
                                dws.getReporteTransacciones_soapaction(),
                                dws.getReporteTransacciones_methodname(),
                                "ReporteTransacciones",

                                //Parametros
                                dws.getReporteTransacciones_usuario(),
                                account.getUser(),

                                dws.getReporteTransacciones_clave(),
                                account.getPassword(),

                                dws.getReporteTransacciones_fechainicial(),
                                fechaInicial,

                                dws.getReporteTransacciones_fechafinal(),
                                fechaFinal,

                                dws.getReporteTransacciones_referencia(),
                                et_referencia.getText().toString()
                        );

                        progress.setMessage("Buscando ...");
                        progress.setProgress(0);
                        // A non-cancelable dialog stays up until processFinish cancels it.
                        progress.setCancelable(false);
                        progress.show();


                    } else {

                        showToast("Ingrese Fechas ");
                    }

                } else {

                    // In local mode a non-empty reference takes precedence over the dates.
                    // sqlEscapeString quotes the text and doubles any quote inside it, so it can
                    // be placed in the WHERE clause.
                    if (et_referencia.getText().toString().length() > 0) {

                        String consulta = "s_Referencia = " + DatabaseUtils.sqlEscapeString(et_referencia.getText().toString());


                        consultarPagos(consulta, false);

                    } else {

                        if (fechaini.length() == 0 && fechafin.length() == 0) {

                            showToast("Ingrese Fechas o Referencia ");

                        } else {
                            String consulta = "";
                            // Both dates give an inclusive range on s_Fecha, compared as the
                            // stored text.
                            if (fechaini.length() > 0 && fechafin.length() > 0) {

                                consulta = "s_Fecha >='" + fechaini + "' AND  s_Fecha <= '" + fechafin + "'";

                                consultarPagos(consulta, true);
                            } else {
                                // Only one date is set, and the other is "", so the concatenation
                                // is just the chosen date and the query matches it exactly.
                                consulta = "s_Fecha='" + fechaini + fechafin + "' ";

                                consultarPagos(consulta, true);
                            }


                        }

                    }
                }
            }
        });

       btn_volver.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Starts the menu as a new activity without finishing this one.
               Intent intent = new Intent(ConsultarPagos.this, menu.class);
               startActivity(intent);
           }
       });

       miLista.setOnItemClickListener(
               new AdapterView.OnItemClickListener(){

                   public void onItemClick(AdapterView parent, View v, int position, long id) {
                       // The row id is its index in listaPagos in local mode, or its index in the
                       // parsed JSON array in web mode.
                       GeneralSpinner name = (GeneralSpinner) parent.getItemAtPosition(position);

                       int id_pago = name.getId();


                       if (account.isWEB()) {

                           String val = "";

                           // If the index is past the end of referencias, val stays "" and the
                           // receipt request is still sent with an empty client id.
                           try {

                               val = referencias.split("-")[id_pago];

                           } catch (Exception e) {


                           }


                           // The fifth argument, "ConsultaReciboServicios", makes processFinish
                           // treat the reply as a receipt. The origin parameter carries the
                           // current timestamp.
                           AsyncCallWS task = new AsyncCallWS(ConsultarPagos.this);
                           task.execute(
                                   dws.getConsultaReciboServicios_url(),
                                   dws.getConsultaReciboServicios_namespace(),
                                   dws.getConsultaReciboServicios_soapaction(),
                                   dws.getConsultaReciboServicios_methodname(),
                                   "ConsultaReciboServicios",


                                   //Parametros
                                   dws.getConsultaReciboServicios_usuario(),
                                   account.getUser(),

                                   dws.getConsultaReciboServicios_clave(),
                                   account.getPassword(),

                                   dws.getConsultaReciboServicios_origen(),
                                   getCurrentTimeStamp(),

                                   dws.getConsultaReciboServicios_idcliente(),
                                   val
                           );


                           progress.setMessage("Buscando ...");
                           progress.setProgress(0);
                           progress.setCancelable(false);
                           progress.show();
                       } else {

                           CatalogoPagos cp = listaPagos.get(id_pago);

                           // A confirmed payment needs no network: its receipt is rebuilt from the
                           // rows stored for it.
                           if (cp.getIb_confirmacion() == 1) {

                               List<CatalogoFilas> filas = orm.obtenerFilas(cp.getI_IdPagos());

                               StringBuilder recibo = new StringBuilder();

                               for (int ix = 0; ix < filas.size(); ix++) {


                                   // Each stored row holds several receipt lines joined by ';'.
                                   // For example, the row "A;B" adds "A\nB\n" to the receipt.
                                   String[] lineas = filas.get(ix).getS_ValorFila().split(";");

                                   for (int ic = 0; ic < lineas.length; ic++) {

                                       recibo.append(lineas[ic] + "\n");
                                   }


                               }

                               Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                               intent.putExtra("message", recibo.toString());
                               startActivity(intent);


                           } else {

                               // For an unconfirmed payment, the stored voucher is deleted before
                               // the status is queried again.
                               long idpago = cp.getI_IdPagos();
                               orm.eliminarVoucher(idpago);

                               if (account.isWEB()) {


                                   AsyncCallWS task = new AsyncCallWS(ConsultarPagos.this);
                                   task.execute(
                                           dws.getConsultarpagos_url(),
                                           dws.getConsultarpagos_namespace(),
                                           dws.getConsultarpagos_soapaction(),
                                           dws.getConsultarpagos_methodname(),
                                           "ConsultaReciboServicios",

                                           //Parametros
                                           dws.getConsultarpagos_usuario(),
                                           account.getUser(),
                                           dws.getConsultarpagos_clave(),
                                           account.getPassword(),
                                           dws.getConsultarpagos_origen(),
                                           "" + cp.getS_CodigoUnico(),
                                           dws.getConsultarpagos_cliente(),
                                           getCurrentTimeStamp()
                                   );

                                   progress.setMessage("Buscando ...");
                                   progress.setProgress(0);
                                   progress.setCancelable(false);
                                   progress.show();

                               } else {

                                   // Service ids 0 and -1 send "RECCNS <clave> <code>", and every
                                   // other id sends "PAGOCNS <clave> <code>". Load gets the text
                                   // under "SMS" and returns its reply to onActivityResult under
                                   // ENVIO_CONSULTA.
                                   int id_servicio = cp.getFk_Servicios();
                                   switch (id_servicio) {
                                       case 0:
                                           Intent intent = new Intent(ConsultarPagos.this, Load.class);
                                           intent.putExtra("requestCode", ENVIO_CONSULTA);
                                           intent.putExtra("idPago", idpago);
                                           intent.putExtra("SMS", "RECCNS " + clave + " " + cp.getS_CodigoUnico());
                                           startActivityForResult(intent, ENVIO_CONSULTA);
                                           break;
                                       case -1:
                                           Intent intent2 = new Intent(ConsultarPagos.this, Load.class);
                                           intent2.putExtra("requestCode", ENVIO_CONSULTA);
                                           intent2.putExtra("idPago", idpago);
                                           intent2.putExtra("SMS", "RECCNS " + clave + " " + cp.getS_CodigoUnico());
                                           startActivityForResult(intent2, ENVIO_CONSULTA);
                                           break;
                                       default:

                                           Intent intent3 = new Intent(ConsultarPagos.this, Load.class);
                                           intent3.putExtra("requestCode", ENVIO_CONSULTA);
                                           intent3.putExtra("idPago", idpago);
                                           intent3.putExtra("SMS", "PAGOCNS " + clave + " " + cp.getS_CodigoUnico());
                                           startActivityForResult(intent3, ENVIO_CONSULTA);
                                           break;
                                   }
                               }
                           }

                       }
                   }
               }
       );
    }


    /**
     * Shows the message in the custom R.layout.toast view, centred vertically, for the long
     * duration.
     */
    private void showToast(String msn) {

        LayoutInflater inflater = getLayoutInflater();

        //XML Personalizado Para El Toast

        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text =  layout.findViewById(R.id.text);
        text.setText(msn);


        Toast toast = new Toast(getApplicationContext());//Instancia del atributo Context


        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }



    /**
     * Formats the current time with the pattern "yyyyMMddmmss": year, month, day, then minutes and
     * seconds, all as digits.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddmmss");
        return dateFormat.format(new Date()); // Find todays date
    }
    /**
     * Parses input with the pattern from and formats the result with the pattern to. It throws
     * ParseException when the input does not fit from.
     */
    public static String formatDate(String input, String from, String to)
            throws ParseException {
        Date d = new SimpleDateFormat(from).parse(input);
        return new SimpleDateFormat(to).format(d);
    }

    /**
     * Runs the local query and turns each payment into a row whose id is its index i in
     * listaPagos. An empty result only shows a toast, and the previous list stays on screen.
     */
    private void consultarPagos(String condicion, boolean comillas) {

        listaPagos = orm.obtenerPagos(condicion,comillas);

        if (listaPagos.size() == 0) {

            showToast("No hay Registros ");

        } else {
            LinkedList<GeneralSpinner> lista = new LinkedList<GeneralSpinner>();
            CatalogoPagos p;

            String texto,aux;
            int id;

            for (int i = 0; i < listaPagos.size(); i++) {
                texto = "";
                aux = "";
                p = listaPagos.get(i);
                // Marks a confirmed payment with a check mark and any other with "x".
                if (p.getIb_confirmacion() == 1) {
                    aux = "\u2713";
                } else {
                    aux = "x";
                }

                id = p.getFk_Servicios();

                // Rows for service 0 start with the amount and rows for -1 start with the
                // reference. For any other id, the service name from the database comes first.
                switch (id) {
                    case 0:
                        texto = p.getS_Valor() + "\n" + p.getS_Referencia() + "-" + p.getS_Fecha() + "-" + aux;
                        break;
                    case -1:
                        texto = p.getS_Referencia() + "\n" + p.getS_Valor() + "-" + p.getS_Fecha() + "-" + aux;
                        break;
                    default:
                        String servicio = orm.obtenerServicio(p.getFk_Servicios());
                        texto = servicio + "\n" + p.getS_Referencia() + "-" + p.getS_Valor() + "-" + p.getS_Fecha() + "-" + aux;
                        break;
                }
                lista.add(new GeneralSpinner(i, texto));
            }

            mostrar(lista);
        }
    }

    /**
     * Replaces the list's adapter. ArrayAdapter shows each item's toString, so the text is
     * whatever GeneralSpinner gives.
     */
    private void mostrar(LinkedList lista ){
        miLista.setAdapter(new ArrayAdapter<String>(ConsultarPagos.this, android.R.layout.simple_spinner_item, lista){
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                TextView tv = (TextView) super.getView(position, convertView, parent);

                // Each row is black, three lines high, bottom-centred and 100 pixels tall, with
                // wrapping on, so the two-line texts built above fit.
                tv.setTextColor(Color.parseColor("#000000"));

                tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                tv.setHeight(100);
                tv.setHorizontallyScrolling(false);

                tv.setLines(3);
                return tv;
            }
        });
    }

    private void showDatePickerDialog(final Button btn) {
        DatePickerFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // +1 because January is zero
                final String selectedDate = twoDigits(day) + "/" + twoDigits(month+1) + "/" + year;

                btn.setText(selectedDate);
                fecha=true;
            }
        });

        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
    /**
     * Pads 0 to 9 with a leading zero, for example 4 gives "04"; 10 and above are returned as they
     * are.
     */
    private String twoDigits(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the SMS query started from the click handler uses this code.
            case(ENVIO_CONSULTA): {
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only on RESULT_OK. RESULT_CANCELED is reported as a timeout.
                    String respuesta = data.getStringExtra("Response");
                    Intent i = new Intent(this, PrintTest.class);
                    i.putExtra("message", respuesta);
                    startActivity(i);
                } else if(resultCode == RESULT_CANCELED){
                    showToast("ERROR TIEMPO DE ESPERA SUPERADO");
                }
                break;
            }
        }
    }

    @Override
    public void processFinish(String result, String method) {
        // Closes the dialog first, whichever reply arrived.
        progress.cancel();

        if(method.equals("ConsultaReciboServicios")){

            // A code of "200" prints the receipt with each '|' turned into a line break. "300"
            // means no receipt exists. Any other value shows an error, including "" when the field
            // is missing.
            String valor =leer_campo(result,dws.getConsultapago_CodigoRespuesta()) ;

            if(valor.equals("200")){
                String recibo =leer_campo(result,dws.getConsultapago_Recibo()) ;
                recibo = recibo.replace("|","\n");
                Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                intent.putExtra("message", recibo);
                startActivity(intent);

            }else if(valor.equals("300")){
                showToast("No Existe Recibo!");
            }else{
                showToast("ERROR ");
            }
        }else if(method.equals("ReporteTransacciones")){

            // Turns the SOAP text into JSON by hand. For example, the piece "=anyType{Ref=12;
            // Valor=5; }; " becomes {"Ref":"12","Valor":"5","F":"F"}. Keys lose their spaces but
            // values keep them.
            String respuesta ="[";


            try {
                // Taking [1] throws when the marker is missing. The outer catch then leaves
                // respuesta as "[", the array ends up holding only the closing object, no rows are
                // added and the old list stays.
                String tablas[] = result.split("NewDataSet=anyType\\{")[1].split("Table");



                for (String tabla : tablas) {


                    try {

                        if(tabla.length()>0) {
                            String campos = "";


                            respuesta += "{";
                            try {
                                // Takes the text between the table's first '{' and the next '}'.
                                // With no '{', campos stays "" and the object holds only the "F"
                                // entry.
                                campos = tabla.split("\\{")[1].split("\\}")[0];
                            } catch (Exception ex) {

                            }

                            String arreglo[] = campos.split(";");

                            for (int i = 0; i < arreglo.length; i++) {
                                String campo = arreglo[i];

                                // Skips empty or all-blank pieces, such as the one after the last
                                // ';'.
                                if (campo.replace(" ", "").length() > 0) {
                                    String key = campo.split("=")[0];

                                    respuesta += JSONObject.quote(key.replace(" ", "")) + ":";
                                    // The limit of 2 keeps any further '=' inside the value. A
                                    // piece without '=' throws here.
                                    String value = campo.split("=", 2)[1];
                                    respuesta += JSONObject.quote(value) + ",";
                                }
                            }

                            // Every object ends with "F":"F" so its trailing comma stays valid.
                            // The closing {"F":"F"} then ends the array.
                            respuesta += "\"F\":\"F\"},";
                        }
                    } catch (Exception ew) {
                        // Any exception stops processing at this table. The text built so far is
                        // still closed below and handed to JSONArray.
                        break;
                    }
                }

            } catch (Exception e) {

            }

            respuesta +="{\"F\":\"F\"}]";

            // Cleared before the new rows are read, so the indices in referencias line up only
            // with this reply.
            referencias="";

            try {
                JSONArray jsonArray = new JSONArray(respuesta);
                LinkedList<GeneralSpinner> lista = new LinkedList<GeneralSpinner>();

                // The closing {"F":"F"} object has none of the looked-up keys, so getString throws
                // and the inner catch skips it.
                for (int i = 0 ; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    try {

                        String idCliente = jsonObject.getString(dws.getReporteTransacciones_idcliente());
                        Log.v("ffff", idCliente.length()+ "");

                        String s_Referencia = jsonObject.getString(dws.getReporteTransacciones_ref());
                        String s_Valor = jsonObject.getString(dws.getReporteTransacciones_valor());
                        String s_Fecha= jsonObject.getString(dws.getReporteTransacciones_fecha());

                        String s_Estado = jsonObject.getString(dws.getReporteTransacciones_estado());

                        String texto = s_Referencia + "\n" + s_Valor + "-" + s_Fecha + "-" + s_Estado;
                        lista.add(new GeneralSpinner(i, texto));



                        Log.v(".....",idCliente);
                        // Runs only after every lookup for this object has succeeded.
                        referencias+= idCliente +"-";
                        Log.v("XXXXXXX",idCliente);
                        // The adapter is rebuilt after each added row, so the last call shows all
                        // rows.
                        mostrar(lista);

                    } catch (Exception e) {

                    }
                }

            } catch (Exception e) {

            }
        }else if (method.equals("ConsultaReciboServicios")) {


          String recibo =  leer_campo(result,dws.getConsultaReciboServicios_recibo());
            Log.v("LLEGA",""+recibo);
        }




    }

    /**
     * Returns the text after the first occurrence of tag, up to the next ';', with every '='
     * removed. For example, tag "X" in "X=200;Y=1" gives "200". If tag is missing, the split
     * throws and "" is returned.
     */
    private String leer_campo(String result,String tag ){

        String resul = "";

        try {
            resul =result .split(tag)[1].split(";")[0].replace("=","");


        }catch (Exception e){

        }


        return resul;
    }

 }
