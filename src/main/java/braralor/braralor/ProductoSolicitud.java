/*
 * Collects a mobile number and an ID number for a product picked in Productos, then sends the
 * request as an SMS to the phone number stored in AccountData. The product name, code and key
 * arrive as the extras "title", "id" and "Clave". Sending checks that both inputs are exactly 10
 * characters, texts code;clave;celular;cedula, and clears the fields. The back button finishes
 * this screen and opens Productos again.
 */
package braralor.braralor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class ProductoSolicitud extends AppCompatActivity {

    /*
    * Variables Globales
    *
    * */
    String phone;
    private String name;
    private String code;
    private String clave;
    private String email;
    private String celular;
    private String cedula;

    EditText  etcelula;
    EditText  etcedula;
    EditText  etmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producto_solicitud);
        Intent intent = getIntent();

        name = intent.getStringExtra("title");
        code = intent.getStringExtra("id");
        clave = intent.getStringExtra("Clave");


        final AccountData mCuenta = new AccountData(this);
        ImageButton btn_regresar = findViewById(R.id.btnRegresardep);

        Button btnEnviar = findViewById(R.id.btn_enviar);
         etcelula = findViewById(R.id.etcelula);
         etcedula = findViewById(R.id.etcedula);
         etmail = findViewById(R.id.etmail);

        TextView tv_name = findViewById(R.id.tv_title);

        // Read once at creation, and used as the SMS destination for every send from this screen.
        phone = mCuenta.getPhone();


        tv_name.setText(name);

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                celular = etcelula.getText().toString();
                email = "";
                cedula = etcedula.getText().toString();

                // Both checks run even when the first fails, so two short fields queue two toasts.
                // For example, a celular of "099123" has length 6 and triggers "Ingrese Celular".
                boolean fin = true;

                // Only the length is checked, so any 10 characters pass, digits or not.
                if(celular.length()!=10)
                {
                    showmsg("Ingrese Celular");
                    fin = false;
                }

                if(cedula.length()!=10){

                    showmsg("Ingrese Cedula");
                    fin = false;
                }

                if(fin) {

                    // codigo;clave;celular;cedula
                    String set = code+";"+clave+";"+celular+";"+cedula;
                    enviarmsj(set);
                }
            }
        });
        btn_regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and starts a fresh Productos, which reloads its list from
                // mapeo.
                finish();
                Intent intent =  new Intent(ProductoSolicitud.this, Productos.class);
                startActivity(intent);
            }
        });
    }
    /**
     * The toast shows before the send. With null sent and delivery intents, this screen gets no
     * confirmation that the SMS went out. For example, code "P1" and clave "k" give a text like
     * "P1;k;<celular>;<cedula>".
     */
    private void enviarmsj(String Texto){
        Context context = getApplicationContext();
        String message = "¡Espere Respuesta!";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, message, duration);
        toast.show();

        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(phone, null, Texto, null, null);

        // Resetting the fields and inputs leaves the form empty for another request of the same
        // product.
        celular = "";
        cedula = "";
        etcelula.getText().clear();
        etcedula.getText().clear();
        etmail.getText().clear();


    }

    private void showmsg(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

    }
}
