/*
 * Turns the text form of a SOAP DataSet reply into a JSON array string. convert cuts the text
 * after the NewDataSet marker, splits it into Table records and takes each record's first
 * brace-enclosed field list. It then decodes HTML entities with eliminarhtml and writes every
 * name=value pair as a quoted JSON string property. Text without the marker yields an empty string
 * rather than an empty array.
 */
package braralor.braralor;

import android.util.Log;

import org.json.JSONObject;

public class Soap2Json {
    private String xml;

    public Soap2Json(String xml) {
        this.xml = xml;
    }
    /**
     * Each lowercase entity is replaced before its case-insensitive capital form, because a
     * pattern such as (?i)&Ntilde; would also match &ntilde; and turn it into Ñ.
     */
    private String eliminarhtml(String data){
        data=data
                .replaceAll("&ntilde;","ñ")
                .replaceAll("(?i)&Ntilde;","Ñ")
                .replaceAll("&aacute;","á")
                .replaceAll("&eacute;","é")
                .replaceAll("&iacute;","í")
                .replaceAll("&oacute;","ó")
                .replaceAll("&uacute;","ú")
                .replaceAll("(?i)&Aacute;","Á")
                .replaceAll("(?i)&Eacute;","É")
                .replaceAll("(?i)&Iacute;","Í")
                .replaceAll("(?i)&Oacute;","Ó")
                .replaceAll("(?i)&Uacute;","Ú")
                .replaceAll("(?i)&euro;","€")
        ;

        return  data;
    }

    public  String convert(){
        String object="[";
        if(xml.split("NewDataSet=anyType\\{").length<2){
            return "";
        }
        String data = xml.split("NewDataSet=anyType\\{")[1];
        String partes[] = data.split("Table");
        for(String parte:partes){
            // Empty values appear as anyType{}. Turning them into '-' first keeps their braces
            // from ending the field list early, so Recibo=anyType{}; becomes Recibo=-.
            parte= parte.replace("anyType{}","-");
            Log.v("TEXT",parte);
            if(parte.length()>0){
                object+="{";
                String campos = "";
                try{
                    campos += parte.split("\\{")[1].split("\\}")[0];
                    Log.v("data_1",campos);
                }catch (Exception e){
                    Log.v("error1",""+e.getMessage());
                }

                campos = eliminarhtml(campos);
                Log.v("sinhtml",campos);
                String[] cada_campo = campos.split(";");
                for(int i = 0 ; i < cada_campo.length ; i++){
                    String c = cada_campo[i];
                    Log.v("____1_________",c);
                    // Pieces split on ';' keep their leading space, and the last piece is blank
                    // and skipped. Spaces are stripped from the name and the value is what follows
                    // name=, so " Nombre=x" gives "Nombre":"x".
                    if(c.replace(" ","").length() > 0){
                        String nombre = c.split("=")[0];
                        object += JSONObject.quote(nombre.replace(" ","")) +  ":"; // agregar nombre
                        String valor = c.replace(nombre+"=","");
                        object += JSONObject.quote(valor) +  ","; // agregar el valor separado por coma
                    }
                }

                Log.v("JSON",object);
                // "F":"F" closes each object so the comma after the last field stays valid.
                // {"FF":"FF"} does the same for the array and is removed with its leading comma.
                // For example, "Table=anyType{Id=1; Nombre=x; }" becomes
                // [{"Id":"1","Nombre":"x","F":"F"}].
                object+="\"F\":\"F\"},";
            }
        }
        object+="{\"FF\":\"FF\"}";
        object+="]";

        object = object.replace(",{\"FF\":\"FF\"}","");
        return object;
    }

}
