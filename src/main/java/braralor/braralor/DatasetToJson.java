package braralor.braralor;

import android.util.Log;

import org.json.JSONObject;

public class DatasetToJson {

    private String dataset = "";

    public DatasetToJson(String _dataset) {
        dataset = _dataset;
    }

    public String getJson(){
        String json = "[";
            Log.v("1____",dataset);
        try {
            String valores1[] = dataset.split("NewDataSet=anyType\\{");
            String valores2[] = valores1[1].split("Table");

            for (String valor :valores2) {
                Log.v("1____1",valor);
                if (valor.length()>0)
                {
                    json += "{";
                    String  Data= "";
                    try {
                       valores1 = valor.split("\\{");
                        String valores3;
                        valores3 =valores1[1];
                       valores2 = valores3.split("\\}");
                        valores3 = valores2[0];
                        Data += valores3;
                    }catch (Exception ex){
                    }

                    Data =eliminarhtml(Data);

                    Log.v("2____2",Data);


                    String datos[]= Data.split(";");
                    for(int i = 0; i <datos.length; i++) {
                        Log.v("3____3",datos[i]);
                        if (datos[i].replace(" ","").length() >0 && datos[i].contains("=")) {
                            json += JSONObject.quote(datos[i].split("=")[0].replace(" ", "")) + ":";
                            json += JSONObject.quote(datos[i].split("=", 2)[1]) + ",";
                        }
                    }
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
