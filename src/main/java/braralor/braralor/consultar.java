/*
 * Activity for one service: it builds the input fields the local store defines for that service,
 * looks up the amount owed for a reference, and pays it. Each lookup and payment goes either as a
 * SOAP call through AsyncCallWS (when conDatos is true) or as a semicolon-joined message handed to
 * the Load activity. Web replies come back through processFinish and Load replies through
 * onActivityResult; both fill the same amount, debt, commission and name views and enable the pay
 * button. A lookup must run before paying, because paying reads referencia, codigoUnico and
 * CodigoTransacionServer, which the lookup sets. A background thread polls the printer connection
 * and opens PrintSetting when it drops.
 */
package braralor.braralor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.smartdevicesdk.printer.PrintService;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class consultar extends AppCompatActivity implements AsyncResponse {
    /**
     * Amount to pay. It is filled from the lookup reply and read again when paying, so the user
     * may change it when it is enabled.
     */
    private EditText tv_valor;
    private TextView tv_comision,tv_deuda,tv_nombre,tv_title,information;
    /**
     * clave and title come from the launching intent. referencia and codigoUnico are set by each
     * lookup, CodigoTransacionServer comes from its reply, and camposAdicionales holds the field
     * values joined with '|'.
     */
    private String title, clave,referencia,codigoUnico,CodigoTransacionServer,camposAdicionales,SmS;
    /**
     * cantcampos is the highest field position and ref is the position of the reference field.
     * Positions also serve as the ids of the generated inputs.
     */
    private int idServicio,cantcampos=0,ref;
    private mapeo orm;
    private List<CatalogoServiciosCampos> listaCampos;
    private Button btn_consultar,btn_pagar;
    private ImageButton btnRegresar;
    private conexionws dws;
    private ProgressDialog progress;
    private AccountData account;
    private EditText et_email;
    /**
     * Local row id returned by orm.registrarPago. It is passed to Load and used to mark the
     * payment done in processFinish.
     */
    private long idPago;
    private BluetoothAdapter bAdapter;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    /**
     * Chooses the transport. True sends SOAP calls; false routes lookups and payments through the
     * Load activity.
     */
    private boolean conDatos=false;
    TextView textView_state;
    /**
     * Static, so it is shared by every instance and can be reset from other classes. It gates the
     * printer polling thread.
     */
    public static boolean checkState=true;
    private Thread tv_update;
    Handler handler =null;
    private String valor="0";

    /**
     * Maps a field position to that spinner's options, from the label shown to the value sent. It
     * is filled in onCreate and read by consultar().
     */
    Map<Integer,Map<String,String>> mapaspinner = new HashMap<Integer, Map<String, String>>();

    /**
     * Request codes for the two round trips through Load, told apart in onActivityResult.
     */
    static final int LOAD_QUERY_REQUEST = 1;

    private static final int ENVIO_PAGO = 2;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar);


        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any failure while hiding the action bar is ignored, including a null bar, so the screen
        // still loads.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        dws=new conexionws();

        bAdapter=BluetoothAdapter.getDefaultAdapter();

        progress=new ProgressDialog(this);


        // getDefaultAdapter returns null on devices without Bluetooth; only then is enabling
        // skipped.
        if (bAdapter != null) {
            bAdapter.enable();
        }
        try {
            // Extras from the caller. idServicio falls back to 0 when "id" is missing.
            Intent intent = getIntent();
            clave = intent.getStringExtra("Clave");
            title = intent.getStringExtra("title");
            idServicio = intent.getIntExtra("id",0);
        } catch (Exception  e) {

        }

        account = new AccountData(this);

        btnRegresar= findViewById(R.id.btnRegresar);

        orm = new mapeo(this);
        tv_valor= findViewById(R.id.tv_valor);
        btn_pagar= findViewById(R.id.pagar);
        tv_comision= findViewById(R.id.tv_comision);
        tv_deuda= findViewById(R.id.tv_deuda);
        tv_nombre= findViewById(R.id.tv_nombre);
        btn_consultar= findViewById(R.id.btn_consultar);
        btn_consultar.setEnabled(true);
        tv_title = findViewById(R.id.tv_title);
        information = findViewById(R.id.information);


        tv_title.setText(title);

        et_email= findViewById(R.id.email);

        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultar();
            }
        });


        textView_state = findViewById(R.id.textView_state);





        //Crear campos con atributos

        listaCampos = orm.obtenerCampos(idServicio);

            // The email row is shown only in the non-web mode, because only the PAGO message
            // carries the email.
            conDatos = account.isWEB();
            LinearLayout ll_email = findViewById(R.id.ll_email);

            if(conDatos){
                ll_email.setVisibility(View.GONE);
            }else{
                ll_email.setVisibility(View.VISIBLE);
            }


            // In non-web mode, a service without SMS support offers to switch. "Si" turns on web
            // mode and saves that choice in AccountData; "No" closes this screen and returns to
            // servicios.
            if(!conDatos && !orm.ServicioSMS(idServicio) )
                    {

                    //Si No lo tiene Activo preguntar si quiere continuar

                    AlertDialog.Builder pregunta = new AlertDialog.Builder(consultar.this);
                    pregunta.setTitle("");
                    pregunta.setMessage("Este servicio solo esta disponible a travez de internet. Quiere continuar?")
                            .setCancelable(false)
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    conDatos=true;
                                    account.setWEB(true);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    consultar.this.finish();

                                    Intent intent = new Intent(consultar.this, servicios.class);
                                    consultar.this.startActivity(intent);
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = pregunta.create();
                    alert.show();

            if(conDatos){

                try {
                    setMobileDataEnabled(this, true);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }

                }

        LinearLayout ll_principal = findViewById(R.id.root_layout);
        ll_principal.setOrientation(LinearLayout.VERTICAL);

            // One horizontal row per field: a bold label taking 4 of 10 weight units, then an
            // input taking the other 6.
            for (int i=0;i<listaCampos.size();i++)
            {
                CatalogoServiciosCampos campo = listaCampos.get(i);



                // Keeps the largest position, because consultar() walks positions 1 through
                // cantcampos.
                if(campo.getPosicion()>cantcampos) cantcampos=campo.getPosicion();

                // If several fields are flagged as the reference, the last one in the list wins.
                if(campo.getReferencia()==1)
                {
                    ref = campo.getPosicion();

                }

                LinearLayout ll = new LinearLayout(this);
                ll.setWeightSum(10);
                ll.setGravity(Gravity.CENTER);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));



                TextView etiqueta = new TextView(this);
                etiqueta.setGravity(Gravity.CENTER);
                etiqueta.setTypeface(etiqueta.getTypeface(), Typeface.BOLD);
                etiqueta.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
                etiqueta.setText(campo.getEtiqueta());
                etiqueta.setTextColor(Color.parseColor("#000000"));
                ll.addView(etiqueta);




                    // Datosadicionales 0 gives a free-text box; any other value gives a spinner of
                    // options from the local store.
                    if(campo.getDatosadicionales()==0)
                    {
                        EditText editText = new EditText(this);
                        // The position doubles as the view id, which is how consultar() and the
                        // reference lookup find this input again.
                        editText.setId(campo.getPosicion());
                        editText.setTextColor(Color.parseColor("#000000"));
                        editText.setTextSize(16);
                        editText.setGravity(Gravity.CENTER);
                        editText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6));
                        ll.addView(editText);

                    }


                    else
                    {

                        Spinner spinner = new Spinner(this);
                        spinner.setId(campo.getPosicion());
                        spinner.setGravity(Gravity.CENTER);
                        spinner.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6));


                        // Options for this field. The map keys are the labels shown, and their
                        // order in the spinner follows the map's keySet order.
                        Map<String, String> opcionesCampo = orm.SpinnerCampos(""+idServicio, ""+campo.getPosicion());



                        // Kept by position so consultar() can turn the chosen label back into the
                        // value to send.
                        mapaspinner.put(campo.getPosicion(),opcionesCampo);

                        String[] opciones = opcionesCampo.keySet().toArray(new String[0]);

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, opciones);

                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        spinner.setAdapter(adapter);
                        spinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dropdwon));
                        ll.addView(spinner);

                    }



                ll_principal.addView(ll);

            }



            btn_pagar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only text boxes are checked, so spinners never block payment.
                    if (!validarCamposDinamicos()) {
                        Utils.showToast(consultar.this, "Complete todos los campos");
                        return;
                    }
                    AlertDialog.Builder pregunta = new AlertDialog.Builder(consultar.this);
                    pregunta.setTitle( "Pagar" );
                    pregunta.setMessage("Esta seguro de pagar")
                            .setCancelable(false)
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                    // The printer service is started lazily on the first confirmed
                                    // payment when it does not yet exist.
                                    if (PrintService.pl() == null)
                                        PrintService.PrinterInit(0, consultar.this, PrintTest.mhandler, handler);

                                    String valor = tv_valor.getText().toString();

                                    // The payment is stored locally with status 0 before anything
                                    // is sent. processFinish raises it to 1 only when the web
                                    // reply code is "200".
                                    idPago = orm.registrarPago(codigoUnico, CodigoTransacionServer, idServicio, referencia, valor, getCurrentTime(), 0);

                                    String valorpagar= tv_valor.getText().toString();
                                    if (conDatos) {

                                        iniciarprogress("Realizando Pago...");
                                        // The first five arguments are URL, namespace, SOAP
                                        // action, method name and the function tag
                                        // "Pago_Servicios", which processFinish matches on. The
                                        // rest are parameter name/value pairs; name, surname, ID
                                        // and address are sent empty.
                                        new AsyncCallWS(consultar.this).execute(dws.getConsultapago_url(), dws.getConsultapago_namespace(), dws.getConsultapago_soapaction(), dws.getConsultapago_methodname(), "Pago_Servicios", dws.getConsultapago_usuario(), account.getUser() + "", dws.getConsultapago_clave(), clave + "", dws.getConsultapago_referencia(), referencia + "", dws.getConsultapago_codigoproducto(), idServicio + "", dws.getConsultapago_origen(), "APP", dws.getConsultapago_cliente(), codigoUnico + "", dws.getConsultapago_valor(), valorpagar + "", dws.getConsultapago_nombre(), "", dws.getConsultapago_apellido(), "", dws.getConsultapago_identificacion(), "", dws.getConsultapago_direccion(), "", dws.getConsultapago_codigo(), CodigoTransacionServer + "", dws.getConsultapago_adicional(), camposAdicionales + "");

                                    } else {

                                        Intent intent = new Intent(consultar.this, Load.class);
                                        //Conexion plataforma
                                        String mensaje = "PAGO;" + clave + ";" + codigoUnico + ";" + idServicio + ";" + referencia + ";" + CodigoTransacionServer + ";" + valorpagar + ";" + et_email.getText().toString();
                                        intent.putExtra("idPago", idPago);
                                        intent.putExtra("requestCode", ENVIO_PAGO);
                                        intent.putExtra("SMS", mensaje);
                                        // Load's result comes back to onActivityResult under
                                        // ENVIO_PAGO.
                                        startActivityForResult(intent, ENVIO_PAGO);
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = pregunta.create();
                    alert.show();
                }
            });



        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultar.this.finish();

                Intent intent = new Intent(consultar.this, servicios.class);
                consultar.this.startActivity(intent);
            }
        });

                // Polls the printer state every 500 ms while checkState is true, until the screen
                // is destroyed. The update is
                // posted to textView_state because views may only be changed on the UI thread.
                // States 4 and 5 clear checkState, so PrintSetting is opened once until something
                // sets the flag true again.
                tv_update=new Thread(){
            public void run() {

                while(!isDestroyed()) {
                    if (checkState) {


                        try {
                            Thread.sleep(500);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        textView_state.post(new Runnable() {
                            @Override
                            public void run() {

                                // Nothing is shown while the printer service has not been created.
                                if (PrintService.pl() != null) {
                                    if (PrintService.pl().getState() == 3) {
                                        textView_state.setText("Conectado");
                                    } else if (PrintService.pl().getState() == 2) {
                                        textView_state.setText("Conectando");
                                    } else if (PrintService.pl().getState() == 4 || PrintService.pl().getState() == 5) {
                                        checkState=false;
                                        textView_state.setText("Desconectado");
                                        Intent intent = new Intent();
                                        intent.setClass(consultar.this, PrintSetting.class);
                                        // REORDER_TO_FRONT brings an existing PrintSetting forward
                                        // instead of stacking a new one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(intent);
                                    } else {
                                        textView_state.setText("Desconectado");
                                    }
                                }

                            }
                        });
                    }
                }
            }
        };tv_update.start();



    }

    /**
     * Walks every row of root_layout and returns false at the first empty text box; labels,
     * spinners and non-row children are skipped. For example, two text fields with one left blank
     * give false, and a form made only of spinners gives true.
     */
    private boolean validarCamposDinamicos() {
        LinearLayout layout = findViewById(R.id.root_layout);
        
        for (int i = 0; i < layout.getChildCount(); i++) {

            View view = layout.getChildAt(i);

            if (view instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) view;

                for (int j = 0; j < row.getChildCount(); j++) {
                    View row_view = row.getChildAt(j);
                    if (row_view instanceof EditText) {
                        EditText editText = (EditText) row_view;

                        if (editText.getText().toString().isEmpty()) {

                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    //Activar y desactivar datos moviles.
    private void setMobileDataEnabled(Context context, boolean enabled)
            throws InvocationTargetException, IllegalAccessException,
            ClassNotFoundException, NoSuchFieldException, NoSuchMethodException {
        // Reaches the connectivity manager's private mService field by reflection and calls its
        // setMobileDataEnabled(boolean). A missing field or method surfaces as one of the declared
        // exceptions, which onCreate catches and prints.
        final ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final Class conmanClass = Class.forName(conman.getClass().getName());
        final Field iConnectivityManagerField = conmanClass
                .getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        final Object iConnectivityManager = iConnectivityManagerField
                .get(conman);
        final Class iConnectivityManagerClass = Class
                .forName(iConnectivityManager.getClass().getName());
        final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);

        setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
    }

    //progress bar
    private void iniciarprogress(String mensaje) {
        // The dialog cannot be dismissed by the user; processFinish cancels it when the web reply
        // arrives.
        progress.setMessage(mensaje);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    //Onclick boton consultar
    private void consultar()
    {

    // Earlier results are cleared first so values from a previous lookup are not shown, or paid,
    // against a new one.
    camposAdicionales="";
    tv_nombre.setText("");
    tv_deuda.setText("");
    tv_comision.setText("");
    et_email.setText("");
    tv_valor.setText("");
    information.setText("");

        // Reads the reference from the input whose id is the reference field's position.
        final EditText refer = findViewById(ref);
        referencia=refer.getText().toString();
        // A fresh id for each lookup. onActivityResult drops Load replies whose CodigoUnico does
        // not match it, so answers to older lookups are ignored.
        codigoUnico=getCurrentTimeStamp();



        if (conDatos) {
            iniciarprogress("Consultando ...");

            // Builds one '|'-terminated slot per position from 1 to cantcampos; a position with no
            // field gives an empty slot. For example, a text field "123" at position 1 and a
            // spinner at 3 whose label maps to "A" give "123||A|".
            for (int i=1;i<cantcampos+1;i++)
            {
                String dato_adicional  = "";

                for(int j=0;j<listaCampos.size();j++)
                {
                    CatalogoServiciosCampos c = listaCampos.get(j);

                    if(c.getPosicion()==i) {

                        if (c.getDatosadicionales() == 1) {
                            // For spinners, the selected label is translated back to its stored
                            // value through mapaspinner.
                            dato_adicional = mapaspinner.get(c.getPosicion()).get(((Spinner) findViewById(i)).getSelectedItem().toString());
                        } else
                            {
                            dato_adicional = ((EditText) findViewById(i)).getText().toString();


                        }
                    }


                }

                camposAdicionales = camposAdicionales + dato_adicional + "|";

            }

            Log.v("Camposadicionales",camposAdicionales);


            // The function tag "Consulta_Servicios" is what processFinish uses to send the reply
            // to mostrarConsulta.
            new AsyncCallWS(this).execute(dws.getConsulta_url(),dws.getConsulta_namespace(),dws.getConsulta_soapaction(),dws.getConsulta_methodname(),"Consulta_Servicios",dws.getConsulta_usuario(),account.getUser()+"",dws.getConsulta_clave(),clave+"",dws.getConsulta_referencia(),referencia+"",dws.getConsultapago_codigoproducto(),idServicio+"",dws.getConsulta_origen(),"APP",dws.getConsulta_cliente(),codigoUnico+"",dws.getConsulta_adicional(),camposAdicionales+"");



        }else{


            Intent intent = new Intent(this, Load.class);
            //chequeo plataforma
            String mensaje = "CNS;" + clave + ";" + codigoUnico + ";" + idServicio + ";" + referencia;
            intent.putExtra("SMS", mensaje );
            intent.putExtra("requestCode", LOAD_QUERY_REQUEST);
            startActivityForResult(intent, LOAD_QUERY_REQUEST);
        }
    }

    /**
     * Sixteen characters: year (4), month (2), day (2), minute (2), second (2), then milliseconds
     * padded to 4. The hour is not part of it.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddmmssSSSS");
        return dateFormat.format(new Date());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Load lookup replies are used only in non-web mode and only when the echoed CodigoUnico
        // matches the current lookup and the reply has at least 8 ';' fields. With "CNS" first,
        // field 2 equal to 1 enables the amount, and fields 3–7 are amount, transaction code,
        // debt, commission and name. Otherwise fields 8 onward are shown one per line, so
        // "X;a;b;c;d;e;f;g;p;q" shows "p\nq\n".
        if (requestCode == LOAD_QUERY_REQUEST)
        {

            if (resultCode == Activity.RESULT_OK ) {

                if (!conDatos)
                {
                String message = data.getStringExtra("Response");
                String codigo = data.getStringExtra("CodigoUnico");
                String sms[]= message.split(";");
                if(codigo.equals(codigoUnico))
                {
                    if(sms.length>=8) {
                        if(sms[0].equals("CNS"))
                       {
                            if(Integer.parseInt(sms[2])==1)
                            {
                                tv_valor.setEnabled(true);
                                tv_valor.requestFocus();
                            }
                        else
                            {
                                et_email.requestFocus();
                            }

                        tv_valor.setText(sms[3]);
                        tv_valor.setTextColor(Color.BLACK);
                        btn_pagar.setEnabled(true);
                        btn_pagar.setTextColor(Color.BLACK);
                        et_email.setEnabled(true);
                        CodigoTransacionServer=sms[4];
                        tv_deuda.setText(sms[5]);
                        tv_comision.setText(sms[6]);
                        tv_nombre.setText(sms[7]);

                        }
                        else
                        {
                            StringBuilder texto = new StringBuilder();
                            for(int i=8;i<sms.length;i++)
                            {
                                texto.append(sms[i]+"\n");
                            }
                            information.setText( texto.toString() );
                        }
                    }
                }
                }
            }



        }
        else if (requestCode == ENVIO_PAGO) {
            // Load's response text goes to PrintTest as the receipt to print.
            if (resultCode == Activity.RESULT_OK) {
                //register success
                String message = data.getStringExtra("Response");
                Intent i = new Intent(this, PrintTest.class);
                i.putExtra("message",message);
                startActivity(i);

            }
            else if (resultCode == Activity.RESULT_CANCELED) {


                // A cancelled Load result is reported to the user as a timeout.
                String ack = "ERROR TIEMPO DE ESPERA SUPERADO";
                String valorpagar = "PAGOCNS;" + clave + ";" + codigoUnico + ";0;0;" + valor;

                Intent intent2 = new Intent(this, Load.class);
                intent2.putExtra("idPago",idPago);
                intent2.putExtra("requestCode", ENVIO_PAGO);
                intent2.putExtra("SMS", valorpagar);
                ShowMsg(ack);
            }
        }
    }

    /**
     * Day/month/year, 10 characters, stored as the payment date in registrarPago.
     */
    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy");
        return dateFormat.format(new Date());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * AsyncResponse callback for both web calls. The SOAP reply is turned into a JSON array by
     * Soap2Json, and the progress dialog is cancelled before parsing, so it closes even when
     * parsing fails and the error is swallowed.
     */
    @Override
    public void processFinish(String result,String funcion)
    {

        // Result Soap Answer by Get Response Function name

        Log.v("LLEGA",result);

        String json = new Soap2Json(result).convert();

        Log.v("***__",json);

        if(funcion.equals("Consulta_Servicios"))
        {
            progress.cancel();
            try {
                JSONArray registros = new JSONArray(json);


                for(int i = 0; i<registros.length(); i++){
                    JSONObject registro = registros.getJSONObject(i);
                    Log.v("RTTT",registro.toString());
                    mostrarConsulta(registro);
                }


            }
            catch (Exception e)
            {
            }
        }

        if(funcion.equals("Pago_Servicios"))
        {
            progress.cancel();
            try {
                JSONArray registros = new JSONArray(json);


                for(int i = 0; i<registros.length(); i++){
                    JSONObject registro = registros.getJSONObject(i);

                    // For each record, code "200" marks the local payment done and prints the
                    // receipt with each '|' turned into a line break, so "A|B" prints as two
                    // lines. Any other code shows the server's message.
                    String codigoRespuesta = registro.getString(dws.getConsultapago_CodigoRespuesta());

                    if(codigoRespuesta.equals("200"))
                    {

                        orm.actualizarPago(idPago,1);

                        String sms = registro.getString(dws.getConsultapago_Recibo()).replace("|","\n");

                        Intent intent = new Intent(this, PrintTest.class);
                        intent.putExtra("message",sms);
                        startActivity(intent);

                    }
                    else {
                        ShowMsg(registro.getString(dws.getConsultapago_MensajeRespuesta()));
                    }
                }
            }
            catch (Exception e)
            {
            }
        }



    }

    /**
     * All eight keys are read before the code is checked, so a reply missing any one of them is
     * only logged: nothing is filled and no message is shown, even when the code is not "200".
     */
    private void mostrarConsulta(JSONObject registro) {
        try {
            String codigoRespuesta = registro.getString(dws.getConsulta_codigoRespuesta());
            String admite = registro.getString(dws.getConsulta_admiteAbono());
            String valor = registro.getString(dws.getConsulta_valorTotal());
            String valorsin = registro.getString(dws.getConsulta_valorsinComision());
            String comision = registro.getString(dws.getConsulta_valorComision());
            String nombre = registro.getString(dws.getConsulta_nombres());
            String mensaje = registro.getString(dws.getConsulta_mensajeRespuesta());
            String codigoTransaccion = registro.getString(dws.getConsulta_codigoTXR());

            if(codigoRespuesta.equals("200"))
            {
                // When this reply field is "1", the amount becomes editable and gets focus;
                // otherwise focus moves to the email box.
                if(admite.equals("1")) {
                    tv_valor.setEnabled(true);
                    tv_valor.requestFocus();
                }
                else
                {
                    et_email.requestFocus();
                }
                tv_valor.setText(valor);
                tv_valor.setTextColor(Color.BLACK);
                btn_pagar.setEnabled(true);
                btn_pagar.setTextColor(Color.BLACK);
                et_email.setEnabled(true);
                CodigoTransacionServer=codigoTransaccion;
                tv_deuda.setText(valorsin);
                tv_comision.setText(comision);
                tv_nombre.setText(nombre);
            }
            else
            {
                ShowMsg(mensaje);
            }

        }
        catch (Exception e) {
            Log.v("eerro",""+e.getMessage());
        }

    }

    private void respuestaconsulta(String s) {
        tv_nombre.setText(s);
    }

    /**
     * Shows s in the custom toast layout, centred vertically, for the long duration.
     */
    private void ShowMsg(String s)
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,(ViewGroup)findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(s);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

}
