/*
 * Lists every service from the catalogue and filters the list as the user types. onCreate loads
 * the entries through mapeo with the web flag set to true, wraps each in a GeneralSpinner and
 * binds the full list to the ListView. Each keystroke rebuilds a filtered adapter with
 * containsWords, and clearing the box restores the original adapter. Tapping an entry opens
 * consultar with the entry's name, id and the stored password.
 */
package braralor.braralor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;

public class servicios extends AppCompatActivity {

    private EditText et_search;

    private ListView lv_servicios;

    private List<CatalogoServicios> listaServicios;

    private mapeo orm;

    private LinkedList todosServicios;

    private Button btnVolver;

    private String Clave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicios);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        et_search = findViewById(R.id.et_search);
        lv_servicios = findViewById(R.id.lv_servicios);
        btnVolver = findViewById(R.id.btnVolver);
        try {
            getSupportActionBar().hide();
        } catch (Exception ex) {

        }
        // The password is read once here and passed as the "Clave" extra on every item tap.
        Clave = new AccountData(this).getPassword();
        orm = new mapeo(servicios.this);
        todosServicios = new LinkedList();
        listaServicios = orm.obtenerServicios(true);
        for (int i = 0; i < listaServicios.size(); i++) {
            CatalogoServicios srv = listaServicios.get(i);
            String nombre = srv.getS_NameServicios();
            todosServicios.add(new GeneralSpinner(srv.getI_IdServicios(), nombre));
        }

        btnVolver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(servicios.this, menu.class);
                startActivity(i);

            }

        });

        // Kept final so the text watcher can swap it back in when the search box is emptied,
        // without rebuilding the full list.
        final ArrayAdapter adaptador = new ArrayAdapter<GeneralSpinner>(this, R.layout.device_name, todosServicios);
        lv_servicios.setAdapter(adaptador);

        lv_servicios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read from the adapter that is currently set, so a tap on a filtered
                // list still yields the right id and name.
                int id = ((GeneralSpinner) adapterView.getItemAtPosition(i)).getId();
                String title = ((GeneralSpinner) adapterView.getItemAtPosition(i)).nombre;
                Intent intent = new Intent(servicios.this, consultar.class);
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                intent.putExtra("Clave", Clave);
                startActivity(intent);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is case-insensitive because both the entry text and the query are
                // upper-cased. Each query word must appear somewhere in the entry, in any order.
                if (!et_search.getText().toString().equals("")) {
                    LinkedList servicios_busqueda = new LinkedList();
                    for (int i = 0; i < todosServicios.size(); i++) {
                        GeneralSpinner servicio = (GeneralSpinner) todosServicios.get(i);

                        String strBusqueda = et_search.getText().toString().toUpperCase();
                        // Matches against the GeneralSpinner's toString(), which is also what the
                        // ArrayAdapter displays, so filtering follows the visible text.
                        if (containsWords(servicio.toString().toUpperCase(), strBusqueda.split(" "))) {
                            servicios_busqueda.add(new GeneralSpinner(servicio.getId(), servicio.nombre));
                        }
                    }
                    ArrayAdapter adaptadorBusqueda = new ArrayAdapter<GeneralSpinner>(servicios.this, R.layout.device_name, servicios_busqueda);
                    lv_servicios.setAdapter(adaptadorBusqueda);
                } else {
                    lv_servicios.setAdapter(adaptador);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns true only when every item occurs in inputString as a substring. For example,
     * "RECARGA CLARO" with items ["CLA", "REC"] gives true, while ["CLA", "XYZ"] stops at "XYZ"
     * and gives false. An empty array, or an empty token from a double space, never causes a
     * mismatch.
     */
    public static boolean containsWords(String inputString, String[] items) {
        boolean found = true;
        for (String item : items) {
            if (!inputString.contains(item)) {
                found = false;
                break;
            }
        }
        return found;
    }
}
