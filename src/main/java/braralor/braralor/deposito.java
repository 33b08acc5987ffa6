/*
 * Lets the user record a bank deposit and submit it either to a SOAP web service or as a text
 * message, depending on the account's mode. onCreate reads the stored password and the bank map
 * from mapeo, fills the bank spinner, registers a receiver for incoming SMS and wires the date
 * field, the submit button and the back button. The submit handler validates the form, then either
 * starts AsyncCallWS, whose reply comes back through processFinish, or sends the SMS directly.
 * Text replies from the account's phone arrive through processReceive and are shown in a dialog
 * until onDestroy unregisters the receiver.
 */
package braralor.braralor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Implements AsyncResponse so the web-service task can hand its raw reply back to processFinish
 * together with the request name passed to execute.
 */
public class deposito extends AppCompatActivity implements AsyncResponse {

    /**
     * Holds the deposit date as dd/MM/yyyy; it starts as today and is replaced by the date picker,
     * and the submit handler splits it on "/".
     */
    private TextView txfecha;
    private EditText txNdeposito, txMonto;
    private Spinner opciones;
    private BroadcastReceiver receiver;
    private AccountData adata;
    /**
     * Clave is the stored account password, read once in onCreate; idBanco is the map value of the
     * chosen bank, or empty while the entry at position 0 is selected.
     */
    private String Clave, idBanco;
    private mapeo orm;
    private conexionws dws;
    /**
     * Shared progress dialog, shown while a web request is pending and cancelled in processFinish.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_deposito);
        Button btnDeposito = findViewById(R.id.btnDeposito);
        ImageButton btnRegresar = findViewById(R.id.btnRegresardep);
        txfecha = findViewById(R.id.txfecha);
        opciones = findViewById(R.id.sp01);

        adata = new AccountData(this);
        Clave = adata.getPassword();

        // Hiding the action bar is best effort; any exception, such as a null action bar, is
        // swallowed.
        try{
            getSupportActionBar().hide();
        }catch(Exception e){}

        txfecha.setText(getCurrentTimeStamp());

        progress = new ProgressDialog(deposito.this);

        orm = new mapeo(this);
        // Map from bank display name to bank id; its key iteration order becomes the spinner
        // order, and the first key acts as the "nothing chosen" entry in the selection listener.
        final Map<String, String> bancos = orm.ObtenerBancos();
        final String[] listaBancos=bancos.keySet().toArray(new String[0]);

        ArrayAdapter<String> adaptador =
                new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, listaBancos);

        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        opciones.setAdapter(adaptador);

        //Manejador de SMS
        try{
            // Listens for SMS_RECEIVED so replies to a text-mode deposit are shown while this
            // screen is open; a failure to register is ignored and leaves receiver null.
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            receiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, intentFilter);
        }catch (Exception e){}

        txfecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(txfecha);
            }
        });

        opciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Recolours the shown item text to black; a missing or non-text child view is
                // ignored.
                try {
                    ((TextView)adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                }catch(Exception e){}
                // Position 0 is the placeholder; choosing it clears idBanco, so the submit check
                // rejects the request.
                if(i != 0) {
                    idBanco = bancos.get(listaBancos[i]);
                }else{
                    idBanco = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        btnDeposito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    txMonto = findViewById(R.id.txMonto);
                    txNdeposito = findViewById(R.id.txNdeposito);

                    String fecha_deposito = txfecha.getText().toString();
                    String numero = txNdeposito.getText().toString();
                    String valor = txMonto.getText().toString();
                    String celular = adata.getPhone();
                    String sms = getResources().getString(R.string.PARAMETRO_DEPOSITO);

                    // A dd/MM/yyyy value splits into day, month and year; text without two slashes
                    // makes the indexing below throw, which ends in the failure toast.
                    String[] aFecha = fecha_deposito.split("/");

                    // SMS body: the resource prefix, password, bank id, deposit number, amount and
                    // the date as ddMMyyyy digits, separated by single spaces; it is built before
                    // validation but only sent once every check passes.
                    sms += " " + Clave+ " " + idBanco + " " + numero + " " + valor + " " + aFecha[0] + aFecha[1] + aFecha[2];

                    // Checks run in the order bank, number, amount, date, and only the first
                    // failing one produces a message.
                    if (idBanco.length() != 0) {
                        if(!numero.equals("")) {
                            // The amount must parse as a float above zero: "0" is rejected,
                            // "12.50" passes, and non-numeric text throws NumberFormatException,
                            // caught below.
                            if(!valor.equals("") && Float.parseFloat(valor) > 0) {
                                if(!fecha_deposito.equals("")){
                                    // Web mode: the arguments are URL, namespace, SOAP action,
                                    // method, the request tag that processFinish matches, then
                                    // name/value pairs; the date is reordered to yyyy-MM-dd for
                                    // the service.
                                    if(adata.isWEB()) {
                                        inciarProgress("Enviando,,,");
                                        AsyncCallWS task = new AsyncCallWS(deposito.this);
                                        task.execute(dws.getDeposito_url(), dws.getDeposito_namespace(), dws.getDeposito_soapaction(), dws.getDeposito_methodname(), "RegistrarDeposito",
                                                dws.getDeposito_usuario(), adata.getUser(),
                                                dws.getDeposito_clave(), Clave,
                                                dws.getDeposito_codigo(), idBanco,
                                                dws.getDeposito_fecha(),aFecha[2]+"-"+aFecha[1]+"-"+aFecha[0],
                                                dws.getDeposito_numero(), numero,
                                                dws.getDeposito_valor(), valor);
                                    }else{
                                        // Text mode sends straight to the account's stored phone
                                        // number; the answer arrives later through the SMS
                                        // receiver.
                                        showToast("Deposito, Realizado. ¡Espere Respuesta!");
                                        SmsManager smgr = SmsManager.getDefault();
                                        smgr.sendTextMessage(celular,null,sms,null,null);
                                    }

                                    // The form is cleared right after sending in both modes,
                                    // before any reply; returning the spinner to 0 and emptying
                                    // idBanco means a repeat submit must pick a bank again.
                                    txMonto.setText("");
                                    txNdeposito.setText("");
                                    opciones.setSelection(0);
                                    idBanco = "";
                                }
                            }else{
                                showToast("¡Ingrese el monto a depositar!");
                            }
                        } else {
                            showToast("¡Ingrese numero de deposito!");
                        }
                    } else{
                        showToast("¡Selecione el banco y numero de cuenta!");
                    }

                } catch (Exception e) {
                    // Any exception thrown inside the handler, including parse and indexing
                    // errors, ends here with a generic toast.
                    showToast("Fallo el envio!");
                    e.printStackTrace();
                }
            }
        });

        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and opens the menu as a new activity.
                finish();
                Intent intent = new Intent(deposito.this,menu.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows DatePickerFragment and writes the chosen date into the given view in the same
     * dd/MM/yyyy form as getCurrentTimeStamp; the picker's month is zero-based, so day 5 month 2
     * becomes "05/03/" followed by the year.
     */
    private void showDatePickerDialog(final TextView editText) {
        DatePickerFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final String selectedDate = twoDigits(day) + "/" + twoDigits(month+1) + "/" + year;
                editText.setText(selectedDate);
            }
        });

        newFragment.show(this.getSupportFragmentManager(), "datePicker");
    }

    /**
     * Today's date as dd/MM/yyyy in the default locale and time zone; used as the initial field
     * value.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(new Date());
    }

    /**
     * The dialog is not cancellable, so the user cannot dismiss it while a request runs; only
     * processFinish closes it.
     */
    private void inciarProgress(String mensaje){
        progress.setMessage(mensaje);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Left-pads values up to 9 with a zero: 7 gives "07", 12 gives "12".
     */
    private String twoDigits(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }

    /**
     * Decodes every PDU in the broadcast extras as one message and shows its body in a dialog when
     * the sender address contains the stored phone or the stored phone without its first
     * character; for a stored "0123", both "0123" and "123" match.
     */
    private void processReceive(Context context, Intent intent){
        Bundle bundle = intent.getExtras();
        SmsMessage mensaje = null;
        if(bundle !=null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            for(int i = 0; i< pdus.length; i++){
                mensaje = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String texto = mensaje.getMessageBody();
                String incomingNumber = mensaje.getOriginatingAddress();
                String celular = adata.getPhone();

                if(incomingNumber.contains(celular) || incomingNumber.contains(celular.substring(1))){
                    // The OK button only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(texto)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it does not outlive this activity.
        unregisterReceiver(receiver);
    }

    /**
     * Shows msg in the custom toast layout, centred vertically, for the long duration.
     */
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
     * Returns the text after the first match of tag, up to the next ";", with "=" removed; for
     * "a;X=200;b" and tag "X" this gives "200". tag is used as a regular expression by split, and
     * an absent tag makes index 1 throw, so the result stays empty.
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
        // Only the deposit request is handled; the progress dialog closes first, then the response
        // code picks a toast, and any unlisted code, including the empty result of a failed parse,
        // shows nothing.
        if(namerequest.equals("RegistrarDeposito")){
            progress.cancel();
            String codigo = leer_campo(resultado,dws.getDeposito_CodigoRespuesta());

            switch(codigo){
                case "200":
                    showToast("Deposito, Realizado.");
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
