/*
 * Lists the products loaded from the local mapeo store with a search-as-you-type filter, and opens
 * ProductoSolicitud for the chosen item with its name, code and the account password. Each product
 * is wrapped in a GeneralSpinner whose id is its index in listaServicios, and both click handling
 * and filtering rely on that id to find the product again. Typing builds a new adapter over the
 * matching entries, and an empty search puts back the original adapter. The update button asks for
 * confirmation, launches Update with "campo" set to "AFARMA", and reports the result in a dialog.
 */
package braralor.braralor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;

public class Productos extends AppCompatActivity {

    /**
     * Raw list of GeneralSpinner entries in the same order as listaServicios, and the data source
     * of the unfiltered adapter.
     */
    private LinkedList servicios;

    private EditText et_search;
    private ListView lv_servicios;
    private Button btnVolver;
    private Button btnactualizar;

    private mapeo orm;

    /**
     * Account password from AccountData, forwarded as the "Clave" extra to ProductoSolicitud.
     */
    private String Clave;

    private List<CatalogoProductos> listaServicios;

    static final int UPDATE_REQUEST = 1;  // The request code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productos);

        et_search = findViewById(R.id.et_search);
        lv_servicios = findViewById(R.id.lv_servicios);

        btnVolver = findViewById(R.id.btnVolver);
        btnactualizar = findViewById(R.id.btnUpdate);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        final AccountData mCuenta = new AccountData(this);
        Clave = mCuenta.getPassword();
        orm = new mapeo(this);
        servicios = new LinkedList();
        // Loaded once here. After a successful update this activity opens menu rather than
        // reloading the list.
        listaServicios = orm.obtenerProductos();
        for(int i=0;i<listaServicios.size();i++){
            String nombre = listaServicios.get(i).getVchNombre();
            // The id equals the position in listaServicios, so the third product gets id 2.
            servicios.add(new GeneralSpinner(i,nombre));
        }

        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =  new Intent(Productos.this, menu.class);
                startActivity(intent);
            }
        });

        btnactualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actualizacion("AFARMA");
            }
        });

       // ArrayAdapter renders each entry with its toString, which is the same text the search
       // matches against.
       final ArrayAdapter adaptador = new ArrayAdapter(this,R.layout.device_name,servicios);
        lv_servicios.setAdapter(adaptador);
            lv_servicios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // the shown list may be filtered; the item id is its index in listaServicios
                    int index = ((GeneralSpinner) parent.getItemAtPosition(position)).getId();
                    // For example, a filtered list showing one item at position 0 with id 5 reads
                    // listaServicios.get(5), not get(0).
                    String codigo = listaServicios.get(index).getVchcodigo();
                    String descripcion = listaServicios.get(index).getVchNombre();


                    Log.v("RES",descripcion + " = " + codigo );
                    Intent intent = new Intent(Productos.this,ProductoSolicitud.class);
                    intent.putExtra("title",  descripcion);
                    intent.putExtra("id",  codigo);
                    intent.putExtra("Clave",  Clave);
                    startActivity(intent);
                }
            });


                et_search.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count){

                        // A cleared search field takes the else branch and shows the full list
                        // again.
                        if(!et_search.getText().toString().equals("")) {
                            LinkedList filtrados = new LinkedList();
                            for(int i=0;i<servicios.size();i++){

                                GeneralSpinner producto = (GeneralSpinner)servicios.get(i);

                                // Both sides are upper-cased, so the match ignores case and can
                                // hit anywhere in the name. For example, "asp" matches a name
                                // containing "ASP".
                                String nombre = producto.toString().toUpperCase();

                                String busqueda = et_search.getText().toString().toUpperCase();

                                if(nombre.contains(busqueda))
                                    filtrados.add(new GeneralSpinner(producto.getId(),producto.nombre));

                            }

                            // A new adapter is built on every keystroke, scanning all of servicios
                            // each time.
                            ArrayAdapter adaptadorBusqueda = new ArrayAdapter(Productos.this,R.layout.device_name,filtrados);
                            lv_servicios.setAdapter(adaptadorBusqueda);
                        } else {
                            // Puts back the adapter created in onCreate, restoring the full list
                            // in its original order.
                            lv_servicios.setAdapter(adaptador);
                        }

                    }

                });


    }

    /**
     * "No" has no action of its own and only closes the dialog. "Si" starts Update for a result
     * under UPDATE_REQUEST.
     */
    public void actualizacion (final String campo){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
// set title
        alertDialogBuilder.setTitle("Desea actualizar los datos?");

// set dialog message
        alertDialogBuilder
                .setPositiveButton("Si",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(Productos.this, Update.class);
                        i.putExtra("campo",  campo);

                        startActivityForResult(i, UPDATE_REQUEST );
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
        ;

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }
    /**
     * Only UPDATE_REQUEST is handled. Any result code other than RESULT_OK, cancel included, keeps
     * the failure text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Check which request we're responding to
        if (requestCode == UPDATE_REQUEST) {
            // Make sure the request was successful
            String msg = "Fallo Actualización";
            if (resultCode == RESULT_OK) {
                // On success, menu is started and the text switches to success. The dialog is
                // still built and shown from this activity.
                Intent intent = new Intent(Productos.this, menu.class);
                startActivity(intent);
                msg = "Actualización Exitosa";

            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

// set dialog message
            alertDialogBuilder

                            .setMessage(msg)
                    .setCancelable(false)

                            .setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
            ;


// create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

// show it
            alertDialog.show();

        }
    }
}
