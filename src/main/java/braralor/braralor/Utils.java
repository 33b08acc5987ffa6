package braralor.braralor;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funciones auxiliares compartidas.
 */
public final class Utils {
    /**
     * Each "Table=anyType{...};" block is one row. A row whose text contains '}' does not match
     * and is skipped.
     */
    private static final Pattern TABLE_PATTERN = Pattern.compile("Table=anyType\\{([^}]+)\\};");

    private Utils() {
    }

    /**
     * Convierte las respuestas SOAP en texto en un {@link JSONArray} listo para parsear.
     *
     * @param input respuesta proporcionada por los servicios de catálogo.
     * @return arreglo JSON que representa cada registro contenido en la respuesta.
     * @throws JSONException cuando no es posible generar los objetos JSON.
     */
    public static JSONArray extractTableDataToJson(String input) throws JSONException {
        // Input with no matching block returns an empty array.
        JSONArray tableArray = new JSONArray();

        Matcher matcher = TABLE_PATTERN.matcher(input);

        while (matcher.find()) {
            String tableData = matcher.group(1);
            String[] dataPairs = tableData.split("; ");

            JSONObject jsonObject = new JSONObject();

            for (String pair : dataPairs) {
                // Only pairs with exactly one '=' and a non-empty value are kept. "a=b=c" and
                // "aqp_Etiqueta=" are dropped, and a later getString on that key throws.
                String[] keyValue = pair.split("=");
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    jsonObject.put(key, value);
                }
            }

            tableArray.put(jsonObject);
        }

        return tableArray;
    }

    /**
     * Presenta rápidamente un mensaje flotante utilizando el diseño compartido.
     *
     * @param context contexto sobre el cual se genera la vista.
     * @param mensaje texto a mostrar.
     */
    public static void showToast(Context context, String mensaje) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView textView = toastView.findViewById(R.id.text);
        textView.setText(mensaje);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Obtiene una marca de tiempo estandarizada.
     *
     * @return fecha actual en formato {@code yyyyMMddmmss}.
     */
    public static String getCurrentTimeStamp() {
        // mm is minutes and the hour is not in the pattern, so 09:05:09 and 14:05:09 on one day
        // give the same string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddmmss");
        return dateFormat.format(new Date());
    }
}
