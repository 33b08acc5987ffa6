/*
 * Main menu activity that sends each button either to another screen or to a balance or movement
 * query. Queries go out as a SOAP web-service call or as an SMS to the stored phone number,
 * depending on the web-mode flag that the toggle button writes back to adata. Web calls run
 * through AsyncCallWS with a flag string as the fifth argument, and their replies come back
 * through processFinish, which branches on that flag and pulls fields out with leer_campo. At
 * start-up it may check the app version, registers an SMS receiver for balance replies, and
 * installs the two handlers that verificacion hands to the printer service.
 */
package braralor.braralor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.smartdevicesdk.printer.Device;
import com.smartdevicesdk.printer.PrintService;

import gartaVan.gartaVan.Actualizacion;
import gartaVan.gartaVan.DatasetToJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class menu extends AppCompatActivity implements AsyncResponse{
    /**
     * Source of the user, password, phone number, remember flag and web/SMS mode flag; the
     * listeners and version logic also write back through it.
     */
    private AccountData adata;
    private conexionws dws;
    private mapeo orm;
    /**
     * Mirrors the remember checkbox: it is loaded from adata.isRecovery() and kept in step by the
     * checkbox listener.
     */
    private boolean Check;
    /**
     * Password read once in onCreate. It is sent with the SALDO and version requests and appended
     * to the SMS movement query, so a later change stored in adata is not seen until the activity
     * is created again.
     */
    private String Clave;
    private Button Salir;
    private Button Saldo;
    private Button Recarga;
    private Button Movimiento;
    private Button Deposito;
    private Button CamClave;
    private Button Paquetes;
    private Button productos;
    private CheckBox Estado;
    private Button btnConsultaPagos;
    private Button btnServicios;
    private Actualizacion act;
    private Button btnActualizar;
    /**
     * Today's date as yyyy-MM-dd, computed once in onCreate. It is passed to adata.comparedate and
     * saved with adata.setDate after a version mismatch.
     */
    private String fDate;

    private ToggleButton toggBtn;
    private Button btnStreaming;
    private ProgressDialog progress;
    /**
     * Raw list of GeneralSpinner entries (id, name) built in onCreate from listaServicios, in
     * catalogue order.
     */
    private LinkedList servicios;
    private List<CatalogoServicios> listaServicios;



    //Bluetooth
    private static final int REQUEST_BLUETOOTH_PERMISSION = 1;
    /**
     * Set by verificacion and again in onDestroy; it stays null on devices without Bluetooth.
     */
    private BluetoothAdapter bAdapter;
    private BroadcastReceiver receiver;

    /**
     * Values of Message.what matched by PrintTest.mhandler; MESSAGE_WRITE, MESSAGE_DEVICE_NAME and
     * MESSAGE_TOAST produce no action there.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    /**
     * Receives discovered printer devices (what == 1) after verificacion passes it to
     * PrintService.PrinterInit; it is created at the end of onCreate, so verificacion must not run
     * before that.
     */
    Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            // getSupportActionBar() can return null when the theme has no action bar; the
            // exception is swallowed so the layout still loads.
            getSupportActionBar().hide();
        }
        catch(Exception exc)
        {
        }

        setContentView(R.layout.activity_menu);
        //Inicializacion de Controles
        Salir= findViewById(R.id.btnSalir);
        Saldo= findViewById(R.id.btnSaldo);
        Movimiento= findViewById(R.id.btnMovimientos);
        Recarga= findViewById(R.id.btnRecargas);
        Deposito= findViewById(R.id.btnDepositos);
        CamClave= findViewById(R.id.btnNvaClave);
        Estado= findViewById(R.id. chrecordar);
        Paquetes= findViewById(R.id.btnPaquetes);
        productos= findViewById(R.id.btnProductos);
        // adata must exist before Clave, Check and the toggle state are read from it below.
        adata=new AccountData(this) ;
        Clave =adata.getPassword();
        Check=adata.isRecovery();
        orm= new mapeo(this);
        toggBtn= findViewById(R.id.toggBtn);
        // The toggle starts from the stored flag, and its listener writes each change back. The
        // Saldo button reads the toggle while the other handlers read adata.isWEB(), and both see
        // the same mode.
        toggBtn.setChecked(adata.isWEB());
        toggBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                adata.setWEB(isChecked);
            }
        });


        progress=new ProgressDialog(this);

        //yyyy-MM-dd
        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        fDate = outputFormat.format(time);

        act=new Actualizacion(this,adata.getUser(),adata.getPassword());

        Log.v("VERSIONAPP",fDate);
        //Consulta la version por internet si la fecha guardada lo permite
        if(!act.getVersion().equals("0") || !adata.isWEB())
        {
            if (adata.isWEB()) {
                if(adata.comparedate(fDate))
                {
                    // Its answer arrives in processFinish under the flag CatalogoVersionAPPResult.
                    checkwsversion();
                }
            }
        }

        dws=new conexionws();
        //inflar servicios
        servicios = new LinkedList();

        // The web flag is passed to the mapper, and each returned CatalogoServicios becomes a
        // GeneralSpinner holding its id and name.
        listaServicios = orm.obtenerServicios(adata.isWEB());
        for (int i = 0; i < listaServicios.size(); i++) {

            CatalogoServicios srv = listaServicios.get(i);
            String nombre = srv.getS_NameServicios();
            servicios.add(new GeneralSpinner(srv.getI_IdServicios(), nombre));

        }

        // This runs before the checkbox listener is attached further down, so restoring the state
        // here does not call setRecovery again.
        if (Check) {
            Estado.setChecked(Check);
        }

        // The receiver listens for incoming SMS only while this activity lives. A registration
        // failure is ignored so the menu still opens, and onDestroy tolerates that case.
        try {

            //recepcion del mensaje de saldos mientras este programa esta abierto
            IntentFilter filtros =
                    new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

            receiver = new BroadcastReceiver() {

                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, filtros);

        } catch (Exception ex) {
        }
        btnStreaming= findViewById(R.id.btnStreaming);
        btnStreaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(menu.this,Streaming.class);
                startActivity(i);
            }
        });
        Button btnJuegos= findViewById(R.id.btnJuegos);
        btnJuegos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button opens the printer test through sendprint, which first starts
                // Bluetooth and the printer service.
                menu.this.sendprint();
            }
        });
        Salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing and then launching the home screen sends the app to the background
                // instead of returning to an earlier activity in the stack.
                finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });

        productos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(menu.this,Productos.class);
                startActivity(i);
            }
        });

        btnActualizar= findViewById(R.id.btnActualizar);
        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in web mode: setUpdate runs first, then checkAppVersion, whose answer comes
                // back with the flag ACTUALIZACIONAPP.
                if(adata.isWEB()) {

                    UpdateSoapClient updateSoapClient = new UpdateSoapClient(menu.this, adata.getUser(), adata.getPassword());
                    updateSoapClient.setUpdate();
                    checkAppVersion();
                }else
                {
                    showToast("Actualizacion solo disponible con internet!");
                }
            }
        });

        Saldo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the toggle directly. In web mode a non-cancelable progress dialog stays up
                // until processFinish cancels it on the SALDO flag. The arguments are URL,
                // namespace, SOAP action, method and flag, then user and password, each preceded
                // by its conexionws parameter getter.
                if(toggBtn.isChecked()){

                    inciarProgress("Consultando...");
                    AsyncCallWS tarea = new AsyncCallWS(menu.this);

                    tarea.execute(	conexionws.getMenusaldo_url(),
                            conexionws.getMenusaldo_namespace(),
                            conexionws.getMenusaldo_soapaction(),
                            conexionws.getMenusaldo_methodname(),
                            "SALDO",
                            conexionws.getMenusaldo_usuario(),
                            adata.getUser(),
                            conexionws.getMenusaldo_clave(),
                            Clave
                    );
                }else {
                    // In SMS mode the plain text SALDO goes to the stored number. The reply
                    // arrives by SMS and processReceive shows it when its first word is Saldo.
                    String no = adata.getPhone();
                    String sms = "SALDO";
                    SmsManager sm = SmsManager.getDefault();
                    sm.sendTextMessage(no, null, sms, null, null);


                    showToast("Consulta Enviada. ¡Espere Respuesta!");
                }

            }
        });

        Button btnRecargaInt= findViewById(R.id.btnRecargasInt);
        btnRecargaInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // International top-ups are only available in web mode; otherwise a toast is shown
                // instead.
                if(adata.isWEB()) {
                    Intent i = new Intent(getApplicationContext(), RecargasInternacionales.class);
                    startActivity(i);
                }else{

                    showToast("Recarga solo disponible con internet!");
                }
            }
        });

        Paquetes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent( menu.this,paquetes.class);
                    startActivity(i);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }

            }
        });

        Deposito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i=new Intent(menu.this,deposito.class);
                startActivity(i);

            }
        });


        CamClave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i=new Intent(menu.this,cambioclave.class);
                startActivity(i);
            }
        });

        Movimiento.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String no;
                String sms;
                SmsManager sm;
                //Sin internet la consulta se envia por SMS
                if(!adata.isWEB())
                {
                    // The SMS body is the PARAMETRO_CONMOVIMIENTO string resource, a space and the
                    // password. In web mode no SMS is sent, but the toast and the movimientos
                    // screen appear in both modes.
                    no = adata.getPhone();
                    sms = getResources().getString(R.string.PARAMETRO_CONMOVIMIENTO) + " "+ Clave;
                    sm = SmsManager.getDefault();
                    sm.sendTextMessage(no, null, sms, null, null);


                }
                showToast("Consulta Enviada. ¡Espere Respuesta!");

                Intent i= new Intent(menu.this,movimientos.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Keeps adata's recovery flag and the Check field equal to the checkbox on every change.
        Estado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    adata.setRecovery(true);
                    Check = true;
                } else {
                    adata.setRecovery(false);
                    Check = false;

                }
            }
        });

        Recarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i=new Intent(menu.this,recargas.class);
                startActivity(i);
            }
        });

        btnConsultaPagos= findViewById(R.id.btnConsultaPagos);
        btnServicios= findViewById(R.id.btnServicios);

        btnConsultaPagos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts Bluetooth and the printer service before the screen opens; the Servicios
                // button does the same.
                verificacion();

                Intent i= new Intent(menu.this,ConsultarPagos.class);
                startActivity(i);
            }
        });


        btnServicios.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verificacion();

                Intent i= new Intent(menu.this,servicios.class);
                startActivity(i);
            }
        });


        // Static field that PrintTest reads; assigning it here means its messages run on this
        // activity, so getResources and startActivity use this context. verificacion also passes
        // it to PrinterInit.
        PrintTest.mhandler =new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_STATE_CHANGE:
                        // For state changes, arg1 values 2 to 5 each show one connection string
                        // resource, and 4 also brings PrintSetting to the front. Value 6 writes a
                        // fixed two-byte command to the printer; any other value is ignored.
                        switch (msg.arg1) {
                            case 2:
                                PrintTest.ShowMsg(getResources().getString(R.string.str_connecting));
                                break;
                            case 3:
                                PrintTest.ShowMsg(getResources().getString(R.string.str_succonnect));
                                break;
                            case 4:
                                PrintTest.ShowMsg(getResources().getString(R.string.str_lose));
                                Intent intent = new Intent();
                                intent.setClass(menu.this, PrintSetting.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                break;
                            case 5:
                                PrintTest.ShowMsg(getResources().getString(R.string.str_faileconnect));
                                break;
                            case 6:
                                PrintService.pl().write(new byte[]{
                                        0x1b, 0x2b
                                });
                                break;
                            default:
                                break;
                        }
                        break;
                    case MESSAGE_READ:
                        // The first byte is compared with fixed status codes, and each maps to a
                        // printer-state string resource. Two of them also set or clear
                        // PrintService.isFUll. Any other first byte makes the buffer be read as
                        // text of msg.arg1 bytes.
                        byte[] readBuf = (byte[]) msg.obj;
                        if (readBuf[0] == 0x13)
                        {
                            PrintService.isFUll = true;
                            PrintTest.ShowMsg(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_bufferfull));
                        }
                        else if (readBuf[0] == 0x11)
                        {
                            PrintService.isFUll = false;
                            PrintTest.ShowMsg(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_buffernull));
                        }
                        else if (readBuf[0] == 0x08)
                        {
                            PrintTest.ShowMsg(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_nopaper));
                        }
                        else if (readBuf[0] == 0x01)
                        {
                            PrintTest.ShowMsg(getResources().getString(R.string.str_printer_state)+":"+getResources().getString(R.string.str_printer_printing));
                        }
                        else if (readBuf[0] == 0x04)
                        {
                            PrintTest.ShowMsg(getResources().getString(R.string.str_printer_state)+":"+getResources().getString(R.string.str_printer_hightemperature));
                        }
                        else if (readBuf[0] == 0x02)
                        {
                            PrintTest.ShowMsg(getResources().getString(R.string.str_printer_state)+":"+getResources().getString(R.string.str_printer_lowpower));
                        }
                        else {
                            String readMessage = new String(readBuf, 0, msg.arg1);
                            // "800" is tested before "580", so text containing both sets the width
                            // to 72. Text with neither is only shown.
                            if (readMessage.contains("800")) // 80mm paper
                            {
                                PrintService.imageWidth = 72;
                                PrintTest.ShowMsg("80mm");
                            } else if (readMessage.contains("580")) // 58mm paper
                            {
                                PrintService.imageWidth = 48;
                                PrintTest.ShowMsg("58mm");
                            } else {
                                PrintTest.ShowMsg(readMessage);
                            }
                        }
                        break;
                    case MESSAGE_DEVICE_NAME:

                        break;
                    case MESSAGE_TOAST:
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };


        // Adds each non-null Device from msg.obj to PrintSetting.deviceList, creating the list if
        // it is null. checkData skips a device whose deviceAddress is already listed, so repeated
        // discovery of the same printer adds it once.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //Dispositivo detectado: se agrega si no esta en la lista
                        Device device = (Device) msg.obj;
                        if (device != null) {
                            if (null == PrintSetting.deviceList)
                                PrintSetting.deviceList = new ArrayList<>();

                            if (!checkData(PrintSetting.deviceList, device)) {
                                PrintSetting.deviceList.add(device);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }//FIN ONCREATE

    /**
     * Gets the default adapter, which is null without Bluetooth hardware, and calls enable() even
     * when the adapter is already on. The printer service is initialised only while
     * PrintService.pl() is null, with mode 0, this activity and both handlers from onCreate, so
     * later calls reuse it.
     */
    private void verificacion()
    {
        bAdapter = BluetoothAdapter.getDefaultAdapter();


        // From Android 12 enable() needs BLUETOOTH_CONNECT, which sendprint may still be asking for
        if (bAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED))
        {
            bAdapter.enable();

        }

        if (PrintService.pl() == null) {
            PrintService.PrinterInit(0,this, PrintTest.mhandler, handler);
        }

    }

    /**
     * Linear search comparing deviceAddress with equals. Each listed device must have a non-null
     * address. For example, a list holding address A and a new device with address A returns true,
     * so the caller does not add it.
     */
    private boolean checkData(List<Device> list, Device device) {
        for (Device d : list) {
            if (d.deviceAddress.equals(device.deviceAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On API 31 and above the permission request is asynchronous, so verificacion and the
     * PrintTest launch run right away. The message extra is the text PrintTest receives to print.
     */
    public void sendprint() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 es API 31
            checkBluetoothPermission();
        }



        //Reinicio impresora bluetooth
        verificacion();

        Intent intent = new Intent(menu.this, PrintTest.class);

        intent.putExtra("message", "VERIFICACION IMPRESORA \n COMERCIOEJEMPLO");
        startActivity(intent);


    }

    /**
     * Requests BLUETOOTH_CONNECT with REQUEST_BLUETOOTH_PERMISSION when it is missing. When it is
     * already granted, Bluetooth is switched on at once.
     */
    private void checkBluetoothPermission() {
        if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_PERMISSION);
        } else {
            enableBluetooth();
        }
    }

    /**
     * Calls enable() only when an adapter exists and is currently off.
     */
    private void enableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Decodes each PDU in the pdus extra separately, so each part of a multi-part message is
     * tested on its own. The sender must contain the stored phone as a substring, and the first
     * space-separated word must equal Saldo exactly, case included. Then the whole body is shown
     * in a dialog built on the receiving context. A null extras bundle yields nothing.
     */
    private void processReceive(Context ctx, Intent intent) {


        Bundle bundle = intent.getExtras();
        SmsMessage mensaje = null;
        String remitente = "", body = "";

        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");

            for (int i = 0; i < pdus.length; i++) {
                mensaje = SmsMessage.createFromPdu(
                        (byte[]) pdus[i]);


                remitente = mensaje.getOriginatingAddress();
                body = mensaje.getMessageBody();

                if (remitente.contains(adata.getPhone())) {

                    Log.v("OTRO_1->", body);
                    String[] partes = body.split(" ");
                    String servicio = partes[0];
                    if (servicio.equals("Saldo")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        builder.setMessage(body)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        Dialog dialog = builder.create();
                        dialog.show();

                    }
                }

            }
        }

    }
    /**
     * The reply is routed in processFinish by the flag CatalogoVersionAPPResult. The method always
     * returns true, and onCreate does not read the result.
     */
    private boolean checkwsversion() {
        AsyncCallWS tarea = new AsyncCallWS(this);

        tarea.execute(conexionws.getActualiazacionV_url(),
                conexionws.getActualiazacionV_namespace(),
                conexionws.getActualiazacionV_soapaction(),
                conexionws.getActualiazacionV_methodname(),
                "CatalogoVersionAPPResult",
                conexionws.getActualiazacionV_usuario(), adata.getUser(),
                conexionws.getActualiazacionV_usuario(), adata.getUser(),
                conexionws.getActualiazacionV_clave(),
                Clave);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bAdapter = BluetoothAdapter.getDefaultAdapter();
        // unregisterReceiver throws if the receiver was never registered, for example when
        // registration failed in onCreate, so the exception is swallowed.
        try { unregisterReceiver(receiver); } catch (Exception ex) {}

    }

    /**
     * Non-cancelable, so the user cannot dismiss it; only processFinish closes it, on the SALDO
     * flag.
     */
    private void inciarProgress(String msg)
    {
        progress.setMessage(msg);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    private void showToast(String msg)
    {
        // Inflates the custom toast layout, puts the message in its text view and shows it
        // centered vertically for the long duration.
        LayoutInflater inflater=getLayoutInflater();
        View layout= inflater.inflate(R.layout.toast, (ViewGroup)findViewById(R.id.toast_layout_root));
        TextView text= layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void processFinish(String resultado, String flag) {
        // The flag checks are independent ifs with distinct literals, so a reply runs at most one
        // block. For PRUEBA the dataset text is converted to a JSON array and passed to
        // orm.actualizarItems; a parse error is only logged.
        if (flag.equals("PRUEBA")) {
            DatasetToJson convert = new DatasetToJson(resultado);
            String json= convert.getJson();
            Log.v("LLEGOXXX",json);

            try {
                Log.v("XXXYYY","ERROR1");
                JSONArray array = new JSONArray(json);
                Log.v("XXXYYY","ERROR");
                orm.actualizarItems(array);
                Log.v("JSON1",array.toString());
            } catch (JSONException e){
                Log.v("JSON2",e.getMessage());
            }
        }

        if(flag.equals("SALDO"))
        {
            // The dialog is cancelled before parsing, so it closes on any reply. A code other than
            // 200, including the empty string leer_campo returns for a missing field, shows the
            // unavailable message.
            progress.cancel();
            String codigo = leer_campo(resultado, conexionws.getMenusaldo_CodigoRespuesta());
            if(codigo.equals("200")) {
                String sc = leer_campo(resultado, conexionws.getMenusaldo_SaldoSinComision());
                String cc= leer_campo(resultado, conexionws.getMenusaldo_SaldoConComision());
                String ct= leer_campo(resultado, conexionws.getMenusaldo_SaldoTotal());
                Log.v("_________********","SALDO SIN COMISION "+sc+" \n SALDO CON COMISION "+ cc +"\n SALDO TOTAL "+ct);
                showToast("SALDO SIN COMISION "+sc+" \n SALDO CON COMISION "+ cc +"\n SALDO TOTAL "+ct);
            }
            else{

                showToast("La consulta no esta disponible por el momento");
            }
        }

        //version APP
        if(flag.equals("CatalogoVersionAPPResult")){
            // Compares the server version field with the stored version, which defaults to "0".
            // When they match, only checkAppVersion runs. Otherwise setUpdate runs, today's date
            // is stored with adata.setDate, and then checkAppVersion runs. The date is stored only
            // on a mismatch.
            Log.v("VersionAPP===", resultado);
            Log.v("VersionAPPXXX", leer_campo(resultado, conexionws.getActualiazacionV_versionapp()) +"==="+orm.getString("version","0"));
                Log.v("VERSIONAPP", "version " + leer_campo(resultado, conexionws.getActualiazacionV_versionapp()));
                if(leer_campo(resultado, conexionws.getActualiazacionV_versionapp()).equals(orm.getString("version","0"))){
                    Log.v("VERSIONAPP","version actualizada");
                    checkAppVersion();
                }else{
                    Log.v("VERSIONAPP","version NO actualizada");

                    UpdateSoapClient updateSoapClient = new UpdateSoapClient(menu.this, adata.getUser(), adata.getPassword());
                    updateSoapClient.setUpdate();

                    adata.setDate(fDate);
                    checkAppVersion();


                }


        }
        if(flag.equals("ACTUALIZACIONAPP")){

            // Reads the version field and compares it with the literal "5"; both outcomes are only
            // logged.
            String versionapp= leer_campo (resultado, conexionws.getActualiazacionAPP_versionapp());
            Log.v("VERSIONAPP2", resultado);
            Log.v("VERSIONAPP2", versionapp);
            if(versionapp.equals("5")){
                Log.v("VERSIONAPP","igual");
            }else{
                Log.v("VERSIONAPP","diferente");

            }
        }

    }
    /**
     * Splits on campo and keeps the text after its first match up to the next semicolon, then
     * removes every '=' sign. For example, "Codigo=200; Saldo=15;" with campo Codigo gives "=200",
     * then "200". Because split takes a regex, special characters in campo change the match. A
     * missing field raises an index exception, which is caught, and "" is returned.
     */
    private String leer_campo(String resultado, String campo)
    {
        Log.v("VERSION", resultado);
        String valor ="";
        try {
            valor =resultado.split(campo)[1].split(";")[0].replace("=", "");
        }catch (Exception ex){
            Log.e("ERROR",ex.toString());
        }

        return valor;
    }

    private void checkAppVersion()
    {
        // Sends user and password to the version service; processFinish handles the reply under
        // the flag ACTUALIZACIONAPP.
        AsyncCallWS tarea = new AsyncCallWS(menu.this);

        tarea.execute(	conexionws.getActualiazacionAPP_url(),
                conexionws.getActualiazacionAPP_namespace(),
                conexionws.getActualiazacionAPP_soapaction(),
                conexionws.getActualiazacionAPP_methodname(),
                "ACTUALIZACIONAPP",
                conexionws.getActualiazacionAPP_usuario(),
                adata.getUser(),
                conexionws.getActualiazacionAPP_clave(),
                Clave
        );
    }
    /**
     * Shows a non-cancelable dialog naming the local and server versions, so the back key cannot
     * dismiss it. The Si listener takes no action, and No cancels the dialog.
     */
    private void solicitardw(String vactual, String vserver){
        //Avisa que la version local de la app esta desactualizada
        Log.v("VERSIONAPP","NUEvapp");
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Actualizar");
        builder
                .setMessage("VERSION " + vactual+" DESACTUALIZADA, NUEVA VERSION " + vserver)
                .setCancelable(false)
                .setPositiveButton("Si",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog dialog=builder.create();
        dialog.show();

    }
}
