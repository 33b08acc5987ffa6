/*
 * Shows the user's past payments and lets them reprint a receipt for one. When the account is a
 * web account, the search and the receipt lookup go to SOAP services through AsyncCallWS, and each
 * reply comes back in processFinish tagged with a function label. Otherwise it reads payments from
 * the local database through mapeo and builds the list in consultarPagos. Both paths fill the same
 * ListView through mostrar, with each item's id set to its position. A tap uses that position to
 * index listaPagos (local) or the "-"-joined referencias string (web). Unconfirmed local payments
 * are re-queried by SMS through the Load activity, and its reply reaches onActivityResult before
 * being sent to PrintTest.
 */
package braralor.braralor;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
    private mapeo orm;
    /**
     * Local query results in list order, so an item id from the ListView is a direct index here;
     * replaced on each local search.
     */
    private List<CatalogoPagos> listaPagos;
    private Button btn_consultar,btn_volver,btn_fecha,btn_fechahasta;
    private ListView miLista;
    /**
     * Set to true whenever a date is picked in either dialog.
     */
    private boolean fecha=false;
    private String clave;
    private ProgressDialog progress;
    private conexionws dws;
    private AccountData account;
    private TextView  et_referencia;
    /**
     * Client ids from the last web report, each followed by "-", in the order their rows were
     * added to the list.
     */
    private String referencias="";
    /**
     * Request code that Load results are matched against in onActivityResult.
     */
    private static final int ENVIO_CONSULTA = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_pagos);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try{
            // Any exception, including one from a null action bar, is ignored so the screen still
            // opens.
            getSupportActionBar().hide();
        }catch(Exception e){}
        btn_consultar= findViewById(R.id.btn_buscar);
        btn_fecha= findViewById(R.id.btn_fecha);
        btn_fechahasta= findViewById(R.id.btn_fechahasta);
        et_referencia= findViewById(R.id.et_referencia);
        miLista= findViewById(R.id.lista);
        orm=new mapeo(this);
        account=new AccountData(this);
        btn_volver= findViewById(R.id.volver);
        clave= account.getPassword();
        dws=new conexionws();
        progress=new ProgressDialog(this);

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
                String datefecha=btn_fecha.getText().toString();
                String datefechaHasta=btn_fechahasta.getText().toString();
                // Until a date is picked, the buttons show placeholder text containing "FECHA",
                // which counts as no date.
                if (datefecha.contains("FECHA")){
                    datefecha="";
                }
                if (datefechaHasta.contains("FECHA")){
                    datefechaHasta="";
                }
                if (account.isWEB()){
                    // The web report needs at least one date; a lone date is copied to the other
                    // end, so the range covers that single day.
                    if ((datefecha+datefechaHasta).length()>0) {
                        if(datefecha.length()==0){
                            datefecha=datefechaHasta;
                        }
                        if(datefechaHasta.length()==0){
                            datefechaHasta=datefecha;
                        }
                        String fi = "",ff="";
                        // The service expects yyyy-MM-dd while the buttons hold dd/MM/yyyy. If the
                        // first parse fails, both values stay empty. If only the second fails, fi
                        // keeps its converted value and ff is empty.
                        try {
                            fi = formatDate(datefecha,"dd/MM/yyyy","yyyy-MM-dd");
                            ff=formatDate(datefechaHasta,"dd/MM/yyyy","yyyy-MM-dd");
                        } catch (Exception e) {
                            ff="";
                        }

                        // The arguments are endpoint, namespace, SOAP action and method, then the
                        // label that processFinish receives as nameFunction, then alternating
                        // parameter names from dws and their values.
                        AsyncCallWS tarea= new AsyncCallWS(ConsultarPagos.this);
                        tarea.execute(dws.getReporteTransacciones_url(),dws.getReporteTransacciones_namespace(),dws.getReporteTransacciones_soapaction(), dws.getReporteTransacciones_methodname(),"ReporteTransacciones",
                                dws.getReporteTransacciones_usuario(),account.getUser(),
                                dws.getReporteTransacciones_clave(),account.getPassword(),
                                dws.getReporteTransacciones_fechainicial(),fi,
                                dws.getReporteTransacciones_fechafinal(),ff,
                                dws.getReporteTransacciones_referencia(),et_referencia.getText().toString());
                        // The dialog cannot be dismissed by the user; processFinish closes it when
                        // the reply arrives.
                        progress.setMessage("Buscando ...");
                        progress.setProgress(0);
                        progress.setCancelable(false);
                        progress.show();
                    }else{
                        showToast("Ingrese Fechas ");
                    }
                }
                else{
                    // On the local path, a typed reference takes precedence over any dates.
                    // sqlEscapeString quotes the text so it can be placed into the where clause.
                    // The boolean passed to consultarPagos is false for this reference search and
                    // true for date searches.
                    if (et_referencia.getText().toString().length()>0){
                        String where= "s_Referencia = "+DatabaseUtils.sqlEscapeString(et_referencia.getText().toString());
                        consultarPagos(where,false);
                    }else{
                        if (datefecha.length()== 0 &&  datefechaHasta.length()==0){
                            showToast(  "Ingrese Fechas o Referencia ");
                        }
                        else{
                            // With both dates given, the range includes both ends.
                            if (datefecha.length()>0 && datefechaHasta.length()>0){
                                String where= "s_Fecha >="+DatabaseUtils.sqlEscapeString(datefecha)+" AND "+" s_Fecha <= "+DatabaseUtils.sqlEscapeString(datefechaHasta);
                                consultarPagos(where,true);
                            }
                            else{
                                // Exactly one date is non-empty here, so the concatenation is just
                                // that date, matched exactly.
                                String where= "s_Fecha="+DatabaseUtils.sqlEscapeString(datefecha+datefechaHasta)+" ";
                                consultarPagos(where,true);
                            }
                        }

                    }
                }
            }
        });
        /*LLAMAR AL ACTIVITY MENU*/
        btn_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ConsultarPagos.this, menu.class);
                startActivity(myIntent);
            }

        });
        miLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The id is the position given when the list was built, not a database key.
                GeneralSpinner itemSelect = (GeneralSpinner) parent.getItemAtPosition(position);
                int ids=itemSelect.getId();
                if (account.isWEB()){
                    String ref="";
                    try{
                        // String.split drops the trailing empty piece, so "12-34-" gives
                        // ["12","34"], and id 1 selects "34". An index out of range leaves ref
                        // empty.
                        ref=referencias.split("-")[ids];
                    }catch(Exception r){}

                    final AsyncCallWS tarea= new AsyncCallWS(ConsultarPagos.this);
                    // The current timestamp is sent as the origin parameter and the selected
                    // client id as the id parameter; the reply is handled under the
                    // "ConsultaReciboServicios" label.
                    tarea.execute(dws.getConsultaReciboServicios_url(),dws.getConsultaReciboServicios_namespace(),dws.getConsultaReciboServicios_soapaction(), dws.getConsultaReciboServicios_methodname(),"ConsultaReciboServicios",
                            dws.getConsultaReciboServicios_usuario(),account.getUser(),
                            dws.getConsultaReciboServicios_clave(),account.getPassword(),
                            dws.getConsultaReciboServicios_origen(),getCurrentTimeStamp(),
                            dws.getConsultaReciboServicios_idcliente(),ref);
                    progress.setMessage("Buscando ...");
                    progress.setProgress(0);
                    progress.setCancelable(false);
                    progress.show();

                }else{
                    final CatalogoPagos dataPagos=listaPagos.get(ids);
                    // A confirmation of 1 means the receipt is already stored locally. Each row's
                    // ";"-separated fields are printed one per line, so "A;B" becomes "A\nB\n".
                    if (dataPagos.getIb_confirmacion()==1){
                        List<CatalogoFilas> dataFilas=orm.obtenerFilas(dataPagos.getI_IdPagos());
                        StringBuilder recibo=new StringBuilder();
                        for(int h=0;h<dataFilas.size();h++){
                            String[]fila=dataFilas.get(h).getS_ValorFila().split(";");
                            for(int j=0;j<fila.length;j++){
                                recibo.append(fila[j]+"\n");
                            }
                        }
                        Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                        intent.putExtra("message", recibo.toString());
                        startActivity(intent);
                    }
                    else{
                        // The stored voucher for an unconfirmed payment is removed before it is
                        // requested again.
                        final long id_pago=dataPagos.getI_IdPagos();
                        orm.eliminarVoucher(id_pago);
                        if (account.isWEB()){
                            final AsyncCallWS tarea= new AsyncCallWS(ConsultarPagos.this);
                            tarea.execute(dws.getConsultarpagos_url(),dws.getConsultarpagos_namespace(),dws.getConsultarpagos_soapaction(), dws.getConsultarpagos_methodname(),"ConsultaReciboServicios",
                                    dws.getConsultarpagos_usuario(),account.getUser(),
                                    dws.getConsultarpagos_clave(),account.getPassword(),
                                    dws.getConsultarpagos_origen(),""+dataPagos.getS_CodigoUnico(),
                                    dws.getConsultarpagos_cliente(),""+getCurrentTimeStamp());
                            progress.setMessage("Buscando ...");
                            progress.setProgress(0);
                            progress.setCancelable(false);
                            progress.show();
                        }else {
                            // Services -1 and 0 send a RECCNS message; any other service sends
                            // PAGOCNS. Both carry the account password and the payment's unique
                            // code, and Load is started for a result under ENVIO_CONSULTA.
                            switch (dataPagos.getFk_Servicios()) {
                                case -1:
                                    Intent i = new Intent(ConsultarPagos.this, Load.class);
                                    i.putExtra("requestCode", ENVIO_CONSULTA);
                                    i.putExtra("idPago", id_pago);
                                    i.putExtra("SMS",
                                            "RECCNS " + clave + " " + dataPagos.getS_CodigoUnico());
                                    startActivityForResult(i, ENVIO_CONSULTA);
                                    break;
                                case 0:
                                    i = new Intent(ConsultarPagos.this, Load.class);
                                    i.putExtra("requestCode", ENVIO_CONSULTA);
                                    i.putExtra("idPago", id_pago);
                                    i.putExtra("SMS",
                                            "RECCNS " + clave + " " + dataPagos.getS_CodigoUnico());
                                    startActivityForResult(i, ENVIO_CONSULTA);
                                    break;
                                default:
                                    i = new Intent(ConsultarPagos.this, Load.class);
                                    i.putExtra("requestCode", ENVIO_CONSULTA);
                                    i.putExtra("idPago", id_pago);
                                    i.putExtra("SMS",
                                            "PAGOCNS " + clave + " " + dataPagos.getS_CodigoUnico());
                                    startActivityForResult(i, ENVIO_CONSULTA);
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Uses the app's own toast layout, centred vertically and shown for the long duration.
     */
    private void showToast(String message){
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout=inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView msj= toastLayout.findViewById(R.id.text);
        msj.setText(message);
        Toast toast=new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        toast.show();
    }
    /**
     * Returns the current time as a 12-digit string built from the pattern yyyyMMddmmss, with no
     * separators.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddmmss");
        return dateFormat.format(new Date()); // Find todays date
    }
    /**
     * Parses with one pattern and re-emits with another. For example, dd/MM/yyyy to yyyy-MM-dd
     * moves the year to the front and swaps "/" for "-". Text that does not match the first
     * pattern throws ParseException to the caller.
     */
    public static String formatDate(String fechaOriginal,String patronOriginal,String patronNuevo) throws ParseException
    {
        Date date = new SimpleDateFormat (patronOriginal).parse(fechaOriginal);
        SimpleDateFormat formateador = new SimpleDateFormat(patronNuevo);
        return formateador.format(date);
    }
    /**
     * Shows a toast and leaves the current list unchanged when nothing matches. Otherwise it
     * builds one text per payment, marked ✓ if confirmed and x if not, and replaces the list.
     */
    private void consultarPagos(String condicion,boolean fecha){
        listaPagos=orm.obtenerPagos(condicion,fecha);
        if (listaPagos.size()==0){
            showToast("No hay Registros ");
        }else{
            LinkedList<GeneralSpinner> nombres = new LinkedList<GeneralSpinner>();
            for(int i=0;i<listaPagos.size();i++){
                CatalogoPagos dataPagos=listaPagos.get(i);
                String confirmacion="";
                if (dataPagos.getIb_confirmacion()==1){
                    confirmacion="\u2713";
                }else{
                    confirmacion="x";
                }
                String dataServicios="";
                // Service 0 puts the value first, service -1 puts the reference first, and any
                // other service id is looked up through mapeo for a name shown on the first line.
                switch(dataPagos.getFk_Servicios()) {
                    case 0:
                            dataServicios=dataPagos.getS_Valor()+"\n"+dataPagos.getS_Referencia()+"-"+dataPagos.getS_Fecha()+"-"+confirmacion;
                        break;
                    case -1:
                            dataServicios=dataPagos.getS_Referencia()+"\n"+dataPagos.getS_Valor()+"-"+dataPagos.getS_Fecha()+"-"+confirmacion;
                        break;
                    default:
                            String nombre=orm.obtenerServicio(dataPagos.getFk_Servicios());
                            dataServicios=nombre+"\n"+dataPagos.getS_Referencia()+"-"+dataPagos.getS_Valor()+"-"+dataPagos.getS_Fecha()+"-"+confirmacion;
                        break;
                }
                // Position i is stored as the id, so a tap maps back to listaPagos.get(i).
                GeneralSpinner objeto = new GeneralSpinner(i,dataServicios);
                nombres.add(objeto);
            }
            mostrar(nombres);
        }
    }
    /**
     * Replaces the adapter each time. Every row is forced to black text, bottom-centred, three
     * lines tall and 100 pixels high, so multi-line entries wrap instead of scrolling.
     */
    private  void  mostrar (LinkedList<GeneralSpinner> nombre){
        miLista.setAdapter(new ArrayAdapter<GeneralSpinner>(ConsultarPagos.this, android.R.layout.simple_spinner_item, nombre) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView txtvista = (TextView) super.getView(position, convertView, parent);
                txtvista.setTextColor(Color.parseColor("#000000"));
                txtvista.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                txtvista.setHeight(100);
                txtvista.setHorizontallyScrolling(false);
                txtvista.setLines(3);
                return txtvista;
            }
        });
    }
    private void showDatePickerDialog(final Button btn) {
        DatePickerFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view,int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, so month index 2 becomes "03". Day 5 becomes "05",
                // giving dd/MM/yyyy on the button.
                final String selectedDate = twoDigits(dayOfMonth) + "/" + twoDigits(monthOfYear+1) + "/" + year;
                btn.setText(selectedDate);
                fecha=true;
            }
        });
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
    /**
     * Pads numbers up to 9 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String twoDigits(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK, which carries the reply in the "Response" extra, and RESULT_CANCELED,
        // which is treated as a timeout, are acted on. Other result codes are ignored.
        if (requestCode == ENVIO_CONSULTA) {
            if (resultCode == RESULT_OK) {
                String message= data.getStringExtra("Response");
                Intent i = new Intent(ConsultarPagos.this, PrintTest.class);
                i.putExtra("message", message);
                startActivity(i);
            }
            else{
                if (resultCode==RESULT_CANCELED){
                    showToast("ERROR TIEMPO DE ESPERA SUPERADO");
                }
            }
        }
    }
    @Override
    public void processFinish(String resultado,String nameFunction) {
        // The progress dialog is closed before the reply is examined, whatever the outcome.
        progress.cancel();
        if (nameFunction.equals("ConsultaReciboServicios")){
            // Code 200 means a receipt was returned, and its "|" separators become line breaks for
            // printing. Code 300 means no receipt. Anything else, including an empty code when the
            // field is missing, shows a generic error.
            String valor=leer_campo(resultado,dws.getConsultapago_CodigoRespuesta());
            if (valor.equals("200")){
                valor=leer_campo(resultado,dws.getConsultapago_Recibo()).replace("|","\n");
                Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                intent.putExtra("message", valor);
                startActivity(intent);
            }else{
                    if (valor.equals("300")) {
                        showToast("No Existe Recibo!");
                    }else {
                        showToast("ERROR ");
                    }
                }
        }else
            if (nameFunction.equals("ReporteTransacciones")){
                    // Rebuild the SOAP text of each "Table" row as a JSON object
                    String json="[";
                    try{
                        // The reply is SOAP text, not JSON. The text after "NewDataSet=anyType{"
                        // is split on "Table", and each non-empty piece holds "key=value;" pairs
                        // between its first "{" and "}". For example, "Table=anyType{Ref=12;
                        // Valor=5; }" becomes {"Ref":"12","Valor":"5","F":"F"}. Any failure keeps
                        // whatever was built so far.
                        String tablas[]=resultado.split("NewDataSet=anyType\\{")[1].split("Table");
                        for (int i=0;i<tablas.length;i++){
                            if (tablas[i].length()>0){
                                json+="{";
                                String campos="";
                                try{
                                    campos+=tablas[i].split("\\{")[1].split("\\}")[0];
                                }catch(Exception o){}

                                String result[]=campos.split(";");
                                for(int j=0;j<result.length;j++){
                                    String campo=result[j];
                                    if(campo.replace(" ","").length()>0){
                                        String key=campo.split("=")[0].replace(" ","");
                                        json+=JSONObject.quote(key)+":";
                                        // The split is limited to 2 so a value that itself
                                        // contains "=" keeps it. JSONObject.quote escapes quotes
                                        // and backslashes in keys and values.
                                        json+=JSONObject.quote(campo.split("=", 2)[1])+",";
                                    }
                                }
                                // The constant "F" entry closes each object after the trailing
                                // comma of the last field. The final {"F":"F"} object likewise
                                // makes the array's last comma valid.
                                json+="\"F\":\"F\"},";
                            }
                        }
                    }catch(Exception o){}
                    json+="{\"F\":\"F\"}]";
                    // Cleared before refilling, so taps index only the current report.
                    referencias="";
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(json);
                        LinkedList<GeneralSpinner> nombres = new LinkedList<GeneralSpinner>();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject objJSON = jsonArray.getJSONObject(i);
                            try{
                                // getString throws when the key is missing, so the sentinel "F"
                                // objects and incomplete rows are skipped by the inner catch. They
                                // add nothing to the list or referencias.
                                String ids=objJSON.getString(dws.getReporteTransacciones_idcliente());
                                Log.v("ffff",""+ids.length());
                                String texto=objJSON.getString(dws.getReporteTransacciones_ref())+"\n"+objJSON.getString(dws.getReporteTransacciones_valor())+"-"+objJSON.getString(dws.getReporteTransacciones_fecha())+"-"+objJSON.getString(dws.getReporteTransacciones_estado());
                                GeneralSpinner objeto = new GeneralSpinner(i,texto);
                                nombres.add(objeto);
                                Log.v(".....",ids);
                                referencias+=ids+"-";
                                Log.v("XXXXXXX",ids);
                                // The adapter is rebuilt after every accepted row, so the final
                                // call shows the full list.
                                mostrar(nombres);
                            }catch(Exception o){}
                        }
                    }catch (Exception ex){}
            }else
                if (nameFunction.equals("ConsultaReciboServicios")){
                    Log.v("LLEGA",leer_campo(resultado,dws.getConsultaReciboServicios_recibo()));
                }
    }
    /**
     * Reads a field from the SOAP text. titulo is used as a regular expression, and the text after
     * its first match, up to the next ";", is taken with "=" removed. For example, titulo "Codigo"
     * on "Codigo=200; Recibo=x" gives "200". An empty string is returned when the field is absent.
     */
    private String leer_campo(String json,String titulo){
        String valor="";
        try{
            valor=json.split(titulo)[1].split(";")[0].replace("=","");
        }catch(Exception e){}
        return valor;
    }
}
