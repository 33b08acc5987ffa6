/*
 * Shows a message passed in the launching intent in a read-only, scrollable field and prints it
 * line by line on the printer reached through PrintService. onCreate sets up the shared printer
 * link if there is none. If the link's state is not 3, it opens PrintSetting for a result, and
 * onActivityResult then disables the print button if the state is still not 3. The first print
 * press in this activity sends a language command once. Every press splits the message on newlines
 * and sends the lines from a background thread, pausing 50 ms before and after each one.
 */
package braralor.braralor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.smartdevicesdk.printer.PrintService;

public class PrintTest extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays false until lenguaje has run. It is per instance, so a new PrintTest sends the command
     * again on its first print.
     */
    private Boolean language = false;
    private String message = "";
    public static Handler mhandler;

    Context mContext;

    private ImageButton btn_inicio;

    private EditText editText_input;

    private mapeo orm;
    private String email;
    private int idServicio;
    private long idPago;
    private String valor;
    private String clave;
    private String referencia;
    private String codigoUnico;
    private String codigoTransacionServer;

    private static final int PAY_REQUEST = 3;

    static TextView textView_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_test);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        mContext = this;

        findViewById();
        // PrintService.pl() is static, so the link is created only when none exists yet, and later
        // instances reuse it.
        if (PrintService.pl() == null)
            PrintService.PrinterInit(0, this, mhandler, null);
        // 3 = printer connected
        if (PrintService.pl() != null && (PrintService.pl().getState() != 3))
        {
            // Request code 0 is not checked later, because onActivityResult reacts to any result.
            Intent BTIntent =new Intent();
            BTIntent.setClass(this, PrintSetting.class);
            this.startActivityForResult(BTIntent, 0);
        }

        editText_input = findViewById(R.id.editText_input);
        editText_input.setMovementMethod(new ScrollingMovementMethod());
        Intent myintent = getIntent();

        /*
        * Recibe mensaje
        * */
        try {
            message = myintent.getStringExtra("message");
        }catch (Exception ex)
        {

        }


        // If the extra was absent, message comes from getStringExtra as returned, so later uses
        // depend on that value.
        editText_input.setText(message);

        btn_inicio = findViewById(R.id.btnVolver);

        btn_inicio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starts menu without calling finish, so this activity stays on the back stack.
                Intent intent = new Intent(PrintTest.this,menu.class);
                startActivity(intent);

            }

        });

    }

    /**
     * Needs a non-null PrintService.pl(). It writes the three-byte command to the link, then sets
     * the static print_Language used by PrintService.
     */
    private void lenguaje() {


        byte[] cmd = new byte[3];
        cmd[0] = 0x1b;
        cmd[1] = 0x74;
        cmd[2] = 0x06;

        PrintService.pl().write(cmd);
        PrintService.print_Language  = "PC1252";



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    private void findViewById() {
        Button  button_printtext = findViewById(R.id.button_printtext);
        button_printtext.setOnClickListener(this);
        editText_input = findViewById(R.id.editText_input);
        textView_msg = findViewById(R.id.textView_msg);
        // A null key listener blocks typing while the scrolling movement method set in onCreate
        // still works.
        editText_input.setKeyListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_printtext) {


            if (!language){
                lenguaje();
                language=true;
            }

            // For example, "A\nB" gives ["A","B"], and each line is printed with "\n" added back.
            // String.split drops trailing empty strings, so "A\n\n" prints only A.
            String[] parts = message.split("\n");
            /*
            * Envio bloque
            * */


            // The lines go out with their pauses on a thread of their own, not the UI thread
            new Thread(new Runnable() {
                public void run() {
                    // Each line takes at least 100 ms, so a ten-line message needs a second or
                    // more of pauses alone.
                    for (int i = 0 ; i<parts.length;i++){

                        delay(50);
                        PrintService.pl().printUnicode(parts[i]+"\n");


                        delay(50);
                    }
                }
            }).start();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent Data) {
        // Runs for any request code. If the link is still not in state 3 after PrintSetting
        // returns, printing is disabled, and nothing in this activity enables it again.
        if (PrintService.pl() != null
                && (PrintService.pl().getState() != 3)) {
            Button button_printtext = findViewById(R.id.button_printtext);
            button_printtext.setEnabled(false);




        }
    }


    public static void ShowMsg(String msg){
    }

    /**
     * An interruption is logged and swallowed, so the print loop carries on with the next line.
     */
    private void delay(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
