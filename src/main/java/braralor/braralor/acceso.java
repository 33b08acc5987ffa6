/*
 * Logs the user in, either through a SOAP web service called by AsyncCallWS or by an SMS sent to
 * the phone number kept in AccountData, depending on a web toggle that is also saved in
 * AccountData. onCreate wires the views, asks for the SMS, phone-state and Bluetooth permissions,
 * jumps straight to menu when a remembered session with a stored password exists, and refills the
 * fields from a message an earlier attempt left in AccountData. iniciarSession picks the path from
 * the typed values. On the web path, processFinish later closes the progress dialog, reads the
 * response code and, on "200", stores the credentials and opens menu.
 */
package braralor.braralor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class acceso extends AppCompatActivity implements AsyncResponse {
    private ToggleButton toggBtn;
    private Button Acceso;
    private EditText txtUsuario;
    private EditText txtClave;
    private TextView txversion;
    private conexionws dws;
    private AccountData account;
    private ProgressDialog progress;
    private CheckBox Estado;
    /**
     * Set to true when the remember box is ticked and never reset here, so once true it stays true
     * for the life of the activity; it is passed to loader on the SMS path.
     */
    private boolean check = false;

    /**
     * Request code that onCreate passes to consultarPermiso for READ_PHONE_STATE.
     */
    private final static Integer PHONESTATS = 1;
    /**
     * Request code for RECEIVE_SMS; onRequestPermissionsResult only logs results carrying this
     * code.
     */
    private int MY_PERMISSIONS_REQUEST_SMS_RECEIVE = 10;
/**
 * clave and usuario are fields rather than locals so that processFinish, which runs after the
 * asynchronous call, can save the values that were typed.
 */
private String clave = "";
    private String usuario = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceso);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        txversion = findViewById(R.id.txversion);
        txversion.setText("Version 5.0");
        Estado = findViewById(R.id.estado);
        Acceso = findViewById(R.id.btnEnviar);
        txtUsuario = findViewById(R.id.txUsuario);
        txtClave = findViewById(R.id.txClave);
        //si se presenta error en el arranque
        try{
            getSupportActionBar().hide();
        }catch (Exception e){}
        account=new AccountData(this);
        toggBtn = findViewById(R.id.toggBtn);

        // Each flip is written to AccountData at once, so the choice persists and is read again
        // below, in iniciarSession and in cambioclave.
        toggBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                account.setWEB(b);
            }
        });
        boolean iswb = account.isWEB();
        // Registering the listener first means setChecked calls it when the state changes, which
        // writes back the same value that was just read.
        toggBtn.setChecked(iswb);

        dws=new conexionws();
        try {
            verificar();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}, 1);

            Boolean sesion=account.isRecovery();
            String password=account.getPassword();
            consultarPermiso(Manifest.permission.READ_PHONE_STATE, PHONESTATS);
            // Auto-login happens only when the remember flag was saved and a password is stored;
            // any exception in this block, for example from a null password, just skips it and
            // leaves the login form on screen.
            if (sesion) {
                if (password.length() > 0 && account.getPassword().length() > 0) {
                    Intent menu = new Intent(getApplicationContext(), menu.class);
                    startActivity(menu);
                }
            }
        }catch (Exception e){}

        // The message is stored by iniciarSession on the version "0" path as "<PARAMETRO_ACCESO>
        // clave usuario", so token 1 is the key and token 2 the user. For "P 1234 ana" the key is
        // 1234 and the user is ana. It is cleared before parsing so it is used only once.
        String msg=account.getmsg();
        if(msg.length()>1) {
            try {
                //borrando sesion
                account.setmsg("");
                String claveW = msg.split(" ")[1];
                String usuarioW = msg.split(" ")[2];
                txtUsuario.setText(usuarioW);
                txtClave.setText(claveW);
            }catch (Exception e){}
        }
        Acceso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciarSession();
            }
        });

    }

    /**
     * Reads both fields, builds the SMS text, records the remember choice, and then follows one of
     * three paths: the web service, a one-time restart of this screen, or sending the SMS.
     */
    private void iniciarSession() {
        String mensaje;
        String destinatario;
        String phone;
        String mnsj;
        try {
            verificar();

            clave = txtClave.getText().toString();
            usuario = txtUsuario.getText().toString();
            phone=account.getPhone();
            destinatario=phone;
mnsj=getResources().getString(R.string.PARAMETRO_ACCESO);
            // For example, a key of "1234" and a user of "ana" give "<PARAMETRO_ACCESO> 1234 ana",
            // the same layout onCreate parses back.
            mensaje =mnsj+" "+ clave+" "+usuario;
            if (Estado.isChecked()) {
                check = true;
                account.setRecovery(true);
            } else {
                account.setRecovery(false);
            }
            // Both values need at least two characters, so a single-character entry also gets the
            // empty-fields toast.
            if (clave.length() > 1 && usuario.length() > 1) {
                txtUsuario.setText("");
                txtClave.setText("");
                if (account.isWEB() ) {
                //Web Serview Iniciado
                    iniciarWS();
                    AsyncCallWS task = new AsyncCallWS(acceso.this);//Enviamos el contexto para que nos devuelvan la respuesta
                    // "LOGIN" is the option tag processFinish matches. The remaining arguments
                    // alternate a conexionws name getter with the matching typed value.
                    task.execute(conexionws.getAcceso_url(), conexionws.getAcceso_namespace(),conexionws.getAcceso_soapaction(),conexionws.getAcceso_methodname(),"LOGIN",conexionws.getAcceso_usuario(), usuario, conexionws.getAcceso_password(), clave);

                }
                else if (account.getVersion().equals("0") && !account.isWEB()) {
                    account.setVersion("00");
                    account.setmsg(mensaje);
                    Intent menu = new Intent(getApplicationContext(), acceso.class);
                    menu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(menu);
                }
                else{
                    // Sends the text to the stored phone, then hands the key, the user and the
                    // remember flag to loader.
                    SmsManager sms = SmsManager.getDefault();
                    sms.sendTextMessage(destinatario, null, mensaje, null, null);
                    Toast toast = Toast.makeText(getApplicationContext(), "Accediendo al Sistema! ", Toast.LENGTH_LONG);
                    toast.show();
                    Intent loadSitio = new Intent(getApplicationContext(), loader.class);
                    loadSitio.putExtra("Clave",clave);
                    loadSitio.putExtra("Usuario",usuario);
                    loadSitio.putExtra("Check",check);
                    startActivity(loadSitio);
                }
            } else {
                showToast("¡No Se Aceptan Campos Vacios! ");
            }
        } catch (Exception e) {
            // Any exception is caught here, including the SecurityException that sendTextMessage
            // throws when SEND_SMS is not granted, and the user sees a failure toast.
            showToast("Fallo el envio");
            e.printStackTrace();

        }
    }

    private void GuardarPreferencias() {
        account.setPassword("PLACEHOLDER_PASSWORD");
        account.setUser("1000000001");
        account.setRecovery(true);

        Intent intent = new Intent(getApplicationContext(), menu.class);
        startActivity(intent);


    }
    /**
     * The dialog cannot be cancelled and stays up until processFinish cancels it. Each call
     * replaces the progress field with a new dialog.
     */
    private void iniciarWS() {
        progress = new ProgressDialog(this);//Le pasamos el contexto
        progress.setMessage("Iniciando ...");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Asks for SEND_SMS and READ_PHONE_STATE under code 1 when either is missing. It always asks
     * for RECEIVE_SMS, even when that permission is already granted, and then checks Bluetooth.
     */
    private void verificar() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}, 1);

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECEIVE_SMS},
                MY_PERMISSIONS_REQUEST_SMS_RECEIVE);

        checkBluetoothPermission();
    }

    private void checkBluetoothPermission() {
        // Asks for BLUETOOTH_CONNECT under code 20 when it is not granted.
        // onRequestPermissionsResult has no branch for that code.
        if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // Solicita el permiso
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 20);
        }
    }

    /**
     * Inflates the custom toast layout, puts the text into its text view and shows it centred
     * vertically for the long duration.
     */
    private void showToast(String msg) {
        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        // set a message
        final TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        // Toast...
        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are not acted on; only the RECEIVE_SMS request is logged.
        if (requestCode == MY_PERMISSIONS_REQUEST_SMS_RECEIVE) {
            Log.i("TAG", "MY_PERMISSIONS_REQUEST_SMS_RECEIVE --> YES");
        }
    }
    /**
     * Requests the permission whenever it is not granted; both rationale branches make the same
     * request.
     */
    private void consultarPermiso(String permiso, Integer idrequestCode) {
        int permisoCt = ContextCompat.checkSelfPermission(this, permiso);

        if (permisoCt != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permiso)) {
                ActivityCompat.requestPermissions(this, new String[]{permiso}, idrequestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permiso}, idrequestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Splits contenido on campo, which String.split treats as a regular expression, keeps the text
     * after the first match up to the next ";", and removes "=". With "Codigo=200;Mensaje=ok" and
     * campo "Codigo" the result is "200". Any failure returns "".
     */
    private String leer_campo(String contenido, String campo) {

        String validar = "";
        try {
            validar = contenido.split(campo)[1].split(";")[0].replace("=", "");
        }catch (Exception e){}
        return validar;
    }
    @Override
    public void processFinish(String output, String opcion) {
        if (opcion.equals("LOGIN")) {
            // progress was created by iniciarWS before the task started, so it is set by the time
            // the LOGIN reply arrives.
            progress.cancel();

            String validar=leer_campo(output,conexionws.getAcceso_CodigoRespuesta());
            // On success the stored password becomes non-empty, which together with the remember
            // flag enables the auto-login in onCreate on the next start.
            if (validar.equals("200")){
                account.setPassword(clave);
                account.setUser(usuario);
                Intent menu = new Intent(getApplicationContext(), menu.class);
                startActivity(menu);
            }else{
                showToast("Datos Incorrectos");
            }
        }
    }

}
