/*
 * Runs the top-up screen. Each operator button reads an amount and a reference (a phone number, or
 * a smart-card number for DIRECTV) and passes them with the operator key to sendSms. In web mode
 * sendSms starts an AsyncCallWS request tagged "RECARGA", and the reply comes back through
 * processFinish, which reads a response code from it with leer_campo. Otherwise the request goes
 * out as a plain SMS, either directly or through the Load screen when a receipt is wanted, and
 * onActivityResult forwards the Load reply to PrintTest. A receiver registered in onCreate and
 * released in onDestroy shows incoming SMS replies from the account's number.
 */
package braralor.braralor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class recargas extends AppCompatActivity implements AsyncResponse {

    /**
     * Request code shared by envioSMS, which starts Load with it, and onActivityResult, which
     * matches it to recognise the reply.
     */
    private static final int ENVIO_RECARGA = 3;

    private AccountData adata;

    /**
     * Password read in onCreate. The request paths below use Clave instead, which is filled from a
     * second AccountData.
     */
    private String clave = "";

    private AccountData account;

    /**
     * Cached from account.isWEB() in onCreate and passed to every obtenerIdOperadora lookup, so
     * operator keys match the mode chosen at screen start.
     */
    private boolean esWeb = false;

    Map<String, String> paquetes;

    String[] nombres;

    float valor;

    private mapeo orm;

    private TextView title;

    /**
     * Password sent with every top-up, both as the web "clave" parameter and inside the SMS text.
     */
    private String Clave = "";

    private BluetoothAdapter bAdapter;

    private String requestCode;

    private conexionws dws;

    public static boolean checkState = true;

    String sms;

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver receiver;

    private TextView txpaqselect;

    Handler handler = null;

    private List<CatalogoServicios> listaServicios;

    private LinkedList servicios;

    private EditText txMovistar;

    private EditText txTuenti;

    private EditText txNumRecarga;

    private EditText txCnt;
    private EditText txvCnt;
    private EditText txCable;
    private EditText txDirectv;
    private EditText txtclaro;
    private EditText etAkiMovil;


    private EditText txtvclaro;
    private EditText txvDirectv;
    private EditText txvCable;
    private EditText txvMovistar;
    private EditText txvtuenti;
    private EditText etMaxiPlus;
    private EditText etVAkiMovil;
    private EditText etVMaxiPlus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_recargas);

        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {

        }

        final Button btnRclaro = findViewById(R.id.btnRClaro);
        final Button btnRDirectv = findViewById(R.id.btnRDirectv);
        final Button btnRCnt = findViewById(R.id.btnReCnt);
        final Button btnRCable = findViewById(R.id.btnRCable);
        final Button btnRMovistar = findViewById(R.id.btnRMovistar);
        final Button btnRTuenti = findViewById(R.id.btnRTuenti);
        final Button btnakimovil = findViewById(R.id.btnRAkiMovil);
        final Button btnmaxiplus = findViewById(R.id.btnRMaxiPlus);
        ImageButton btnlocal = findViewById(R.id.btnRegresar);
        TextView title = findViewById(R.id.textView);

        // Both clave and esWeb are read from the account before the operator buttons are wired,
        // because every click handler depends on esWeb.
        account = new AccountData(this);
        clave = account.getPassword();

        esWeb = account.isWEB();

        etMaxiPlus = findViewById(R.id.etMaxiPlus);
        etVMaxiPlus = findViewById(R.id.etVMaxiPlus);

        etAkiMovil = findViewById(R.id.etAkiMovil);
        etVAkiMovil = findViewById(R.id.etVAkiMovil);

        orm = new mapeo(recargas.this);

        // paquetes is keyed by package name, and nombres is taken from its key set, so their order
        // follows the map's iteration order.
        paquetes = orm.paquetes(requestCode);

        Set<String> keys = paquetes.keySet();
        nombres = keys.toArray(new String[0]);

        adata = new AccountData(this);

        Clave = adata.getPassword();


        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {

        }


        btnlocal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                finish();

                Intent i = new Intent(recargas.this, menu.class);
                startActivity(i);


            }


        });

        // This local mapeo shadows the orm field and is what the click handlers below capture;
        // sendSms uses the field instance.
        final mapeo orm = new mapeo(this);


        servicios = new LinkedList();

        // Builds id/name pairs from the service catalogue for the current mode, one GeneralSpinner
        // per catalogue entry and in catalogue order.
        listaServicios = orm.obtenerServicios(adata.isWEB());
        int tamServicios = listaServicios.size();
        for (int i = 0; i < tamServicios; i++) {
            CatalogoServicios srv = listaServicios.get(i);

            String nombre = srv.getS_NameServicios();
            servicios.add(new GeneralSpinner(srv.getI_IdServicios(), nombre));
        }


        // Each operator button follows the same pattern: look up the operator key by a fixed name
        // and the current mode, then hand the value and reference fields to sendSms. Any
        // exception, such as a failed lookup, shows a generic failure toast instead of ending the
        // activity.
        btnRclaro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    txtvclaro = findViewById(R.id.txvclaro);
                    txtclaro = findViewById(R.id.txClaro);
                    String NumeroRecarga = orm.obtenerIdOperadora("CLARO", esWeb);
                    sendSms(NumeroRecarga, txtvclaro, txtclaro);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        btnakimovil.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    String NumeroRecarga = orm.obtenerIdOperadora("AKIMOVIL", esWeb);
                    sendSms(NumeroRecarga, etVAkiMovil, etAkiMovil);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
        btnmaxiplus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    String NumeroRecarga = orm.obtenerIdOperadora("MAXIPLUS", esWeb);
                    sendSms(NumeroRecarga, etVMaxiPlus, etMaxiPlus);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });




        btnRDirectv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    txvDirectv = findViewById(R.id.txvDirectv);
                    txDirectv = findViewById(R.id.txDirectv);
                    String NumeroRecarga = orm.obtenerIdOperadora("DIRECTV", esWeb);

                    sendSms(NumeroRecarga, txvDirectv, txDirectv);


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        btnRCnt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    txvCnt = findViewById(R.id.txvCnt);
                    txCnt = findViewById(R.id.txCnt);
                    String NumeroRecarga = orm.obtenerIdOperadora("CNT", esWeb);
                    sendSms(NumeroRecarga, txvCnt, txCnt);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        btnRCable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    txvCable = findViewById(R.id.txvCable);
                    txCable = findViewById(R.id.txCable);
                    String NumeroRecarga = orm.obtenerIdOperadora("TVCABLE", esWeb);

                    sendSms(NumeroRecarga, txvCable, txCable);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });


        btnRMovistar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    txvMovistar = findViewById(R.id.txvMovistar);
                    txMovistar = findViewById(R.id.txMovistar);
                    String NumeroRecarga = orm.obtenerIdOperadora("MOVISTAR", esWeb);

                    sendSms(NumeroRecarga, txvMovistar, txMovistar);


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });

        btnRTuenti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    txvtuenti = findViewById(R.id.txvtuenti);
                    txTuenti = findViewById(R.id.txTuenti);
                    String NumeroRecarga = orm.obtenerIdOperadora("TUENTI", esWeb);

                    sendSms(NumeroRecarga, txvtuenti, txTuenti);


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });




        try {

            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // Listens for incoming SMS while this activity is alive, so replies to SMS-mode
            // top-ups can be shown on screen.
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    // SMS event received
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, filter);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration in onCreate is inside a try, so the receiver may never have been
        // registered. The catch keeps that case from failing during destroy.
        try { unregisterReceiver(receiver); } catch (Exception ex) {}
    }


    /**
     * Validates the input, then dispatches the top-up by web service or by SMS, depending on the
     * account mode. The first argument is the operator key, the second is the amount field and the
     * third is the reference field.
     */
    private void sendSms(String NumeroRecarga, EditText txNumeroRecarga, EditText txServicio) {
        String de = txServicio.getText().toString();
        String valor = txNumeroRecarga.getText().toString();
        String numero = account.getPhone();
        float vl = 0;

        // A blank or non-numeric amount leaves vl at 0, which falls through to the "Ingrese el
        // Valor" toast below rather than sending anything.
        try {
            vl = Float.parseFloat(valor);
        } catch (Exception ex) {

        }

        // DIRECTV is recognised by comparing the operator key with a fresh lookup of "DIRECTV".
        // Its reference must be exactly 12 characters, while every other operator requires exactly
        // 10.
        if (NumeroRecarga.equals(orm.obtenerIdOperadora("DIRECTV", esWeb))) {
            if (de.length() != 12) {
                showToast("Numero Smart Card Incorrecto");

                return;
            }
        } else {
            if (de.length() != 10) {
                showToast("Numero Celular Incorrecto");
                return;
            }
        }
        if (vl > 0) {

            if (adata.isWEB()) {

                AsyncCallWS task = new AsyncCallWS(recargas.this);
                // Arguments after the function tag "RECARGA" are parameter-name/value pairs. The
                // amount goes as vl + "", so an input of "5" is sent as "5.0". The reply arrives
                // in processFinish under the same tag.
                task.execute(
                        conexionws.getRecargas_url(),
                        conexionws.getRecargas_namespace(),
                        conexionws.getRecargas_soapaction(),
                        conexionws.getRecargas_methodname(),
                        "RECARGA",
                        conexionws.getRecargas_operadora(), NumeroRecarga,
                        conexionws.getRecargas_usuario(), adata.getUser(),
                        conexionws.getRecargas_clave(), Clave,
                        conexionws.getRecargas_refencia(), de,
                        conexionws.getRecargas_valorrecarga(), vl + "",
                        conexionws.getRecargas_origen(), "APP",
                        conexionws.getRecargas_cliente(), getCurrentTimeStamp());


            } else {

                // Space-separated SMS body: operator key, password, reference and amount. An
                // amount of "5" appears as "5.0". It is captured as final so the dialog callbacks
                // can use it after the fields below are cleared.
                final String mess = NumeroRecarga + " " + Clave + " " + de + " " + vl;

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle("Imprimir");

                alertDialogBuilder.setMessage("Desea Imprimir Recibo").setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                envioSMS(mess, true);
                            }

                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        envioSMS(mess, false);
                    }
                });


                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();


            }

            // Both inputs are cleared as soon as the request is dispatched, before the web reply
            // arrives or the print dialog is answered.
            txNumeroRecarga.setText("");
            txServicio.setText("");

        } else {
            showToast("Ingrese el Valor a Recargar");
            return;
        }
    }

    /**
     * Produces a 12-digit stamp from year, month, day, minutes and seconds, with no hour field. It
     * is used as the web "cliente" value and as the prefix of the SMS code.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddmmss");
        return sdfDate.format(new Date());
    }


    /**
     * With imprimir set, sends nothing itself: Load receives the message with a
     * timestamp-plus-password code appended, and its result returns to onActivityResult. Without
     * it, the bare message, without that code, is sent straight to the account's phone number.
     */
    private void envioSMS(String mess, boolean imprimir) {

        String codigo = getCurrentTimeStamp() + Clave;
        if (imprimir) {

            Intent i = new Intent(this, Load.class);

            i.putExtra("requestCode", ENVIO_RECARGA);
            i.putExtra("SMS", mess + " " + codigo);
            startActivityForResult(i, ENVIO_RECARGA);
        } else {
            String phoneNo = adata.getPhone();

            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNo, null, mess, null, null);
            showToast("Solicitud Enviada. \ufffdEspere Respuesta!");


        }
    }

    /**
     * Shows text in the app's custom toast layout, centred vertically, for the long duration.
     */
    private void showToast(String text) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView txt = layout.findViewById(R.id.text);
        txt.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }


    /**
     * Shows each incoming SMS whose sender address contains the account phone number, or that
     * number without its first character, in an OK dialog. The second form matches senders whose
     * address differs from the stored number in its first character.
     */
    private void processReceive(Context context, Intent intent) {


        Bundle intentExtras = intent.getExtras();

        // These lookups refresh the EditText fields, but the matching below only reads the SMS
        // extras.
        txtvclaro = findViewById(R.id.txvclaro);
        txtclaro = findViewById(R.id.txClaro);
        txvDirectv = findViewById(R.id.txvDirectv);
        txDirectv = findViewById(R.id.txDirectv);
        txvCable = findViewById(R.id.txvCable);
        txCable = findViewById(R.id.txCable);
        txvMovistar = findViewById(R.id.txvMovistar);
        txMovistar = findViewById(R.id.txMovistar);
        txvtuenti = findViewById(R.id.txvtuenti);
        txTuenti = findViewById(R.id.txTuenti);
        txvCnt = findViewById(R.id.txvCnt);
        txCnt = findViewById(R.id.txCnt);

        if (intentExtras != null) {


            // Each entry in "pdus" is one raw PDU. A multipart message therefore produces one
            // dialog per part.
            Object[] sms = (Object[]) intentExtras.get("pdus");

            for (int i = 0; i < sms.length; ++i) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);

                String phone = smsMessage.getOriginatingAddress();
                String smsBody = smsMessage.getMessageBody();
                String numero = account.getPhone();

                if (phone.contains(numero) || phone.contains(numero.substring(1))) {


                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);

                    alertDialogBuilder
                            .setMessage(smsBody)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });

                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();


                }
            }


        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only replies to ENVIO_RECARGA are handled. OK forwards Load's "Response" extra to
        // PrintTest, and CANCELED is reported as a timeout.
        if (requestCode == ENVIO_RECARGA) {
            if (resultCode == RESULT_OK) {

                String message = data.getStringExtra("Response");

                Intent intent = new Intent(recargas.this, PrintTest.class);
                intent.putExtra("message", message);
                startActivity(intent);

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "ERROR TIEMPO DE ESPERA SUPERADO", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Returns the text after the first occurrence of parametro, up to the next ';', with every '='
     * removed. For example, trama "A=200;B=x;" with parametro "A" gives "=200", and then "200". If
     * parametro is absent, split yields one element, index 1 throws, and "" is returned.
     */
    private String leer_campo(String trama, String parametro) {
        String retorno = "";
        try {


            retorno = trama.split(parametro)[1].split(";")[0].replace("=", "");

        } catch (Exception ex) {

        }
        return retorno;

    }

    @Override
    public void processFinish(String result, String funcion) {

        // Only replies tagged "RECARGA" by sendSms are handled. The response code picks the
        // message, and any unlisted or unreadable code (leer_campo returning "") lands on the
        // generic "Error" toast.
        if (funcion.equals("RECARGA")) {

            String cod_resp = leer_campo(result, conexionws.getRecargas_CodigoRespuesta());
            switch (cod_resp) {

                case "200":


                    // The receipt text is read before the dialog is built, so the "Si" button
                    // prints exactly what this reply contained.
                    final String mess = leer_campo(result, conexionws.getRecargas_Recibo());

                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Recarga Exitosa");

                    // Setting Dialog Message
                    alertDialogBuilder.setMessage("Recarga Exitosa Desea Imprimir Recibo").setCancelable(false)
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    imprimir(mess);

                                }

                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // cancel the alert box and put a Toast to the user
                            dialog.cancel();
                            showToast("Recarga Exitosa");

                        }
                    });

                    // Showing Alert Message
                    android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    break;
                case "205":
                    showToast("Saldo Insuficiente imp");

                    // Insufficient balance still opens PrintTest, passing the literal "saldo" as
                    // its message.
                    imprimir("saldo");
                    break;

                case "210":
                    showToast("No incluir decimales");
                    break;
                case "201":
                    showToast("Error en la Transaccion");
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

                default:
                    showToast("Error");
                    break;

            }
        }


    }

    /**
     * Opens PrintTest with mess as its "message" extra. Both the receipt from the 200 case and the
     * "saldo" marker from the 205 case go through here.
     */
    private void imprimir(String mess) {
        Intent intent = new Intent(this, PrintTest.class);

        intent.putExtra("message", mess);

        startActivity(intent);
    }
}
