/*
 * Turns a text dump of a dataset into a JSON array string. getJson takes the text after the
 * "NewDataSet=anyType{" marker and splits it on "Table". From each piece it keeps the key=value
 * pairs between the first '{' and the next '}'. It decodes HTML entities in them through
 * eliminarhtml and writes one JSON object per piece. Each object ends with an "F":"F" field, and
 * the array ends with an extra {"F":"F"} object, so the array is closed even when no table is
 * found.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.util.Log;

import org.json.JSONObject;

public class DatasetToJson {

    private String dataset;
    public  DatasetToJson(String _dataset) {
        this.dataset = _dataset;
    }

    public String getJson() {
        Log.v("1____", dataset);
        String jsonString = "[";
        try {
            // The text after the first marker is cut at every "Table". If the marker is missing,
            // index 1 throws and the outer catch skips the loop, so the result is just
            // [{"F":"F"}].
            for (String tabla : dataset.split("NewDataSet=anyType\\{")[1].split("Table")) {

                Log.v("1____1", tabla);
                // Empty pieces, such as one left when the text starts with "Table", produce no
                // object.
                if (tabla.length() > 0) {

                    jsonString += "{";
                    String campos = "";
                    try {
                        // Only text up to the first '}' is kept, so a value containing '}' cuts
                        // the row short. A piece with no '{' leaves campos empty and gives an
                        // object holding only the F field.
                        campos += tabla.split("\\{")[1].split("\\}")[0];
                    } catch (Exception ex) {

                    }

                    campos = eliminarhtml(campos);
                    Log.v("2____2", campos);
                    for (String campo : campos.split(";")) {
                        Log.v("3____3", campo);
                        // Blank fragments and fragments without '=' are dropped rather than
                        // written as empty keys.
                        if (campo.replace(" ","").length() > 0 && campo.contains("=")) {
                            // The key is the text before the first '=' with every space removed.
                            jsonString += JSONObject.quote(campo.split("=")[0].replace(" ", "")) + ":";
                            // The split limit of 2 keeps any later '=' inside the value, e.g.
                            // "Nota=a=b" gives "Nota":"a=b". Spaces in the value are kept.
                            jsonString += JSONObject.quote(campo.split("=", 2)[1]) + ",";
                        }
                    }
                    // The closing field absorbs the comma left after the last real field, so the
                    // object stays valid JSON.
                    jsonString += "\"F\":\"F\"},";
                }
            }
        } catch (Exception ex) {
            Log.v("errorDT", ex.getMessage().toString());
        }
        // This final object absorbs the comma after the last table object and closes the array.
        jsonString += "{\"F\":\"F\"}]";
        Log.v("4____4", jsonString);
        return jsonString;
    }

    // Lowercase entities are matched case-sensitively so the uppercase ones keep their own letter
    private  String eliminarhtml(String str) {

        str = str.replaceAll("&ntilde;", "\u00f1");
        // This must run after the lowercase replacement, because with (?i) it would otherwise also
        // turn &ntilde; into the uppercase letter.
        str = str.replaceAll("(?i)&Ntilde;", "\u00d1");
        str = str.replaceAll("&aacute;", "\u00e1");
        str = str.replaceAll("&eacute;", "\u00e9");
        str = str.replaceAll("&iacute;", "\u00ed");
        str = str.replaceAll("&oacute;", "\u00f3");
        str = str.replaceAll("&uacute;", "\u00fa");
        str = str.replaceAll("(?i)&Aacute;", "\u00c1");
        str = str.replaceAll("(?i)&Eacute;", "\u00c9");
        str = str.replaceAll("(?i)&Iacute;", "\u00cd");
        str = str.replaceAll("(?i)&Oacute;", "\u00d3");
        str = str.replaceAll("(?i)&Uacute;", "\u00da");
        str = str.replaceAll("(?i)&euro;","\u20ac");

        return str;
    }
}
