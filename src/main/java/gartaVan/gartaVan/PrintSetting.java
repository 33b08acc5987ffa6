/*
 * An activity for finding a printer and connecting to it through the smartdevicesdk PrintService.
 * The scan button opens the service if needed, starts a scan and copies the service's device list
 * into the static deviceList. InitListView shows that list as name/address rows, and tapping a row
 * stops the scan and connects to the row's address. A background thread polls the service state
 * every 200 ms and updates the status label on the UI thread. On state 3 it sets
 * consultar.checkState, returns result code 2 and finishes; leaving through the exit button or
 * back key asks first and clears that flag.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.smartdevicesdk.printer.Device;
import com.smartdevicesdk.printer.PrintService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintSetting extends AppCompatActivity {


    private Button bt_scan, bt_salir;
    /**
     * Static and replaced by the service's list on each scan; getData reads it to build the rows.
     */
    public static List<Device> deviceList = new ArrayList<Device>();
    Context _context;
    public static ArrayAdapter<String> mNewDevicesArrayAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter = null;
    private  ListView listdevice;

    /**
     * Keeps the polling loop alive. It is cleared on connection and in onDestroy.
     */
    private boolean tvFlag = true;
    private TextView tv_status;
    private Thread tv_update;
    private LinearLayout layoutscan;
    /**
     * True while the service reports state 2; row taps are ignored then, so a second connect is
     * not started.
     */
    private  boolean conectando = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            getSupportActionBar().hide();
        }catch (Exception ex){

        }
        // permitAll allows disk and network calls on the main thread, where the click handlers
        // call PrintService.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        listdevice = findViewById(R.id.listdevice);

        listdevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!conectando) {
                    Map<String, Object> item = (Map<String, Object>) parent
                            .getItemAtPosition(position);
                    // getData stores the device address under "description", so that is what is
                    // passed to connect.
                    String address = item.get("description").toString();

                    PrintService.pl().stopScan();
                    PrintService.pl().connect(address);
                }

            }
        });


        _context = this;
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this,
                R.layout.device_name);
        InitListView();

        layoutscan = findViewById(R.id.layoutscan);
        // The scan area stays hidden until the scan button is pressed.
        layoutscan.setVisibility(View.GONE);
        bt_salir = findViewById(R.id.bt_salir);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this,R.layout.device_name);

        // A fresh list, so the first InitListView in onCreate and getData start from no devices.
        deviceList = new ArrayList<Device>();
        bt_scan = findViewById(R.id.bt_scan);
        bt_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (deviceList != null)
                    deviceList.clear();


                // The service is opened only when not already open, since scanning needs an open
                // service.
                if (!PrintService.pl().IsOpen()) {
                    PrintService.pl().open(_context);

                }

                layoutscan.setVisibility(View.VISIBLE);
                mNewDevicesArrayAdapter.clear();
                PrintService.pl().scan();

                // 获取已扫描到的设备列表
                deviceList = PrintService.pl().getDeviceList();
                // The list is read right after the scan starts and may still be short; the polling
                // thread rebuilds the view again while the state is 7 or 8.
                InitListView();
            }
        });


        bt_salir.setOnClickListener(new View.OnClickListener() {//创建监听对象


            public void onClick(View v) {
                salirBusqueda();

            }
        });

        tv_status = findViewById(R.id.tv_status);

        // Polls the printer state and updates the status label
        tv_update = new Thread() {
            public void run() {
                while (tvFlag) {
                    try {
                        // 200 ms between polls; each poll is posted to tv_status so the view
                        // changes run on the main thread.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    tv_status.post(new Runnable() {
                        public void run() {
                            if (PrintService.pl() != null) {


                                if (PrintService.pl().getState() == 3) { // connected
                                    tv_status.setText("Conectado");
                                    tv_status.setTextColor(Color.GREEN);
                                    Log.v("conectando","Conectado");
                                    // A static flag read elsewhere; the cancel path in
                                    // salirBusqueda sets it back to false.
                                    consultar.checkState = true;

                                    // Stops the loop, though runnables already posted may still
                                    // run once more.
                                    tvFlag = false;

                                    Intent  intent = new Intent();
                                    intent.putExtra("BACK_DATA_NAME", 1);
                                    // Result code 2 with BACK_DATA_NAME=1 reports a connected
                                    // printer to the caller.
                                    setResult(2,intent);

                                    PrintService.pl().stopScan();
                                    finish();
                                } else if (PrintService.pl().getState() == 2) { // connecting
                                    tv_status.setText("Conectando");
                                    tv_status.setTextColor(Color.BLUE);
                                    conectando = true;
                                    Log.v("conectando","Conectando");
                                } else if (PrintService.pl().getState() == 8) { // scan stopped
                                    Log.v("conectando","Busqueda Finalizada");
                                    // The list is rebuilt after the scan stops so devices found
                                    // late are shown.
                                    InitListView();
                                } else if (PrintService.pl().getState() == 7) { // scanning
                                    tv_status.setText("Buscando");
                                    tv_status.setTextColor(Color.BLACK);
                                    Log.v("conectando","Buscando");
                                    conectando = false;
                                    InitListView();
                                } else {
                                    tv_status.setText("Desconectado");
                                    tv_status.setTextColor(Color.RED);
                                    conectando = false;
                                    Log.v("conectando","Desconectado");


                                }
                            }
                        }
                    });
                }
            }
        };
        tv_update.start();
    }


    /**
     * Builds a new adapter from getData on every call, with the title text set to black.
     */
    private void InitListView() {


        SimpleAdapter adapter = new SimpleAdapter(this, getData("simple-list-item-2"), android.R.layout.simple_list_item_2, new String[] { "title", "description" }, new int[]{android.R.id.text1, android.R.id.text2}) {
            public View getView(int position, View convertView, ViewGroup parent){

                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }
        };

        listdevice.setAdapter(adapter);

    }

    public void onListItemClick(ListView l, View v, int position, long id) {

        // Same rule as the list's item listener: ignored while connecting, otherwise it stops the
        // scan and connects to the row's address.
        if (!conectando) {
            Map<String, Object> item = (Map<String, Object>) l
                    .getItemAtPosition(position);
            String address = item.get("description").toString();

            PrintService.pl().stopScan();
            PrintService.pl().connect(address);
        }
    }

    private List<Map<String, String>> getData(String buttonName) {
        // One map per device with the name under "title" and the address under "description"; a
        // null deviceList gives an empty list.
        List<Map<String, String>> myData = new ArrayList<Map<String, String>>();
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("title", deviceList.get(i).deviceName);
                map.put("description", deviceList.get(i).deviceAddress);
                myData.add(map);
            }
        }
        return myData;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the polling loop after its current sleep, so it no longer posts updates to this
        // destroyed activity.
        tvFlag = false;
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        salirBusqueda();
    }

    private void salirBusqueda(){
        // "SI" clears consultar.checkState and closes without setting a result; "NO" leaves the
        // search running.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Desea Cancelar la Busqueda")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consultar.checkState  = false;
                        PrintSetting.this.finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
