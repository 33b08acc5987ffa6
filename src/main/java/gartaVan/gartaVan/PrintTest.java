/*
 * An activity that shows the text from the "message" extra in a read-only field and prints it line
 * by line through PrintService. onCreate opens PrintSetting for a result when the service exists
 * but is not in state 3. onActivityResult disables the print button if the service is still not in
 * state 3. On the first print press, lenguaje writes an ESC t code-page command and sets
 * PrintService.print_Language. Every press sends the lines from a separate thread, with short
 * pauses around each line.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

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

	Context mContext;
	static TextView textView_msg;

	private ImageButton btn_inicio;
	private Boolean language = false;

	public static Handler mhandler;
	private EditText editText_input;
	private static final int PAY_REQUEST = 3;

    private String message = "";
	private String codigoUnico;
    private long idPago;
    private mapeo orm;
    private String email;
    private String clave;
    private int idServicio;
    private String codigoTransacionServer;
	private String referencia;
	private String valor;




	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_test);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		try {
			getSupportActionBar().hide();
		}catch (Exception ex){

		}
		mContext = this;
		// This private helper, not the Activity lookup, wires the print button and makes the input
		// field read-only by removing its key listener.
		findViewById();
		if (PrintService.pl() != null
				&& PrintService.pl().getState() != 3) {
			Intent intent = new Intent();
			intent.setClass(PrintTest.this, PrintSetting.class);

			PrintTest.this.startActivityForResult(intent, 0);
		}
		editText_input = findViewById(R.id.editText_input);
		editText_input.setMovementMethod(new ScrollingMovementMethod());
		Intent intent = getIntent();
		try {
			message = intent.getStringExtra("message");
		}catch (Exception ex){	}
		editText_input.setText(message);
		btn_inicio = findViewById(R.id.btnVolver);
		btn_inicio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(PrintTest.this, menu.class);
				PrintTest.this.startActivity(intent);
			}
		});
	}

	private void lenguaje() {

		// ESC t n: select character code page
		byte[] cmd = { 0x1B, 0x74, 0x00 };
		// The third byte is the parameter n of ESC t; it is sent as the value 6.
		cmd[2] = 6;
		PrintService.pl().write(cmd);
		PrintService.print_Language = "PC1252";

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void findViewById() {
		Button button_printtext = this
				.findViewById(R.id.button_printtext);
		button_printtext.setOnClickListener(this);
		editText_input = this.findViewById(R.id.editText_input);
		textView_msg = this.findViewById(R.id.textView_msg);
		editText_input.setKeyListener(null);
	}

	public static void ShowMsg(String msg) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_printtext:
			if (!language) {
				// The language flag keeps the code-page command to one send per activity instance.
				lenguaje();
				language = true;
			}
			// Each line is printed again with its own newline.
			final String lineas[] = message.split("\n");
			// The lines go out with their pauses on a thread of their own, not the UI thread
			new Thread(new Runnable() {
				public void run() {
					for (int i = 0; i < lineas.length; i++) {

						// 50 ms before and after each line, so 10 lines take at least one second.
						delay(50);
						PrintService.pl().printUnicode(lineas[i]+"\n");
						delay(50);
					}
				}
			}).start();
			break;

		default:
			break;
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any returned request and checks the printer state rather than resultCode.
		if (PrintService.pl() != null
				&& PrintService.pl().getState() != 3) {
			Button  button_printtext = this.findViewById(R.id.button_printtext);
			button_printtext.setEnabled(false);
		}
	}

	private void delay(long l)
	{
		try {
			// An interruption is only logged, so the print loop goes on with the next line.
			Thread.sleep(l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
