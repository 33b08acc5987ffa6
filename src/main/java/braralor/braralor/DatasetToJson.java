/*
 * Turns a text dump that follows the marker NewDataSet=anyType{ into a JSON array string, with one
 * object per Table entry and each key=value pair becoming a string member after HTML letter
 * entities are decoded.
 */
package braralor.braralor;

import android.util.Log;

import org.json.JSONObject;

public class DatasetToJson {

    private String dataset = "";

    public DatasetToJson(String _dataset) {
        dataset = _dataset;
    }

    /**
     * Example: for ...NewDataSet=anyType{Table=anyType{id=5; nombre=Ana; }} the part after the
     * marker splits on Table into an empty piece (skipped) and =anyType{id=5; nombre=Ana; }},
     * whose text between the first { and } yields id=5 and nombre=Ana, giving
     * [{"id":"5","nombre":"Ana","F":"F"},{"F":"F"}]. Without the marker the index throws and only
     * [{"F":"F"}] is returned.
     */
    public String getJson(){
        String json = "[";
            Log.v("1____",dataset);
        try {
            String tablas[] = dataset.split("NewDataSet=anyType\\{")[1].split("Table");

            for (String valor :tablas) {
                Log.v("1____1",valor);
                if (valor.length()>0)
                {
                    json += "{";
                    String  campos= "";
                    try {
                        campos += valor.split("\\{")[1].split("\\}")[0];
                    }catch (Exception ex){
                    }

                    campos =eliminarhtml(campos);

                    Log.v("2____2",campos);


                    String datos[]= campos.split(";");
                    for(int i = 0; i <datos.length; i++) {
                        Log.v("3____3",datos[i]);
                        if (datos[i].replace(" ","").length() >0 && datos[i].contains("=")) {
                            // Spaces are stripped from the key only; the value is everything after
                            // the first '=', so it keeps its spaces and may itself contain '='.
                            json += JSONObject.quote(datos[i].split("=")[0].replace(" ", "")) + ":";
                            json += JSONObject.quote(datos[i].split("=", 2)[1]) + ",";
                        }
                    }
                    // The constant "F":"F" member absorbs the trailing comma of the last pair, and
                    // the closing {"F":"F"} does the same for the array.
                    json += "\"F\":\"F\"},";
                }
            }
        }catch (Exception exd){
            Log.v("errorDT",exd.getMessage().toString());
        }

        json+="{\"F\":\"F\"}]";
        Log.v("4____4",json);
        return json;
    }

    private String eliminarhtml(String valor) {

            // Lowercase forms must be replaced before the case-insensitive uppercase patterns,
            // which would otherwise match them too and turn ñ or á into Ñ or Á.
            valor = valor.replaceAll("&ntilde;","ñ");
        valor = valor.replaceAll("(?i)&Ntilde;","Ñ");
        valor = valor.replaceAll("&aacute;","á");
        valor = valor.replaceAll("&eacute;","é");
        valor = valor.replaceAll("&iacute;","í");
        valor = valor.replaceAll("&oacute;", "ó");
        valor = valor.replaceAll("&uacute;", "ú");
        valor = valor.replaceAll("(?i)&Aacute;", "Á");
        valor = valor.replaceAll("(?i)&Eacute;", "É");
        valor = valor.replaceAll("(?i)&Iacute;", "Í");
        valor = valor.replaceAll("(?i)&Oacute;", "Ó");
        valor = valor.replaceAll("(?i)&Uacute;", "Ú");
        valor = valor.replaceAll("(?i)&euro;", "€");
        return valor;
    }


}
