/*
 * Reads and writes account settings through a mapeo store, one string key per setting: usuario,
 * clave, fecha, WEB, recordar, version, phone and sms. Each getter passes its own default to
 * getString, so callers never supply one. The two flags are stored as the text "true" or "false"
 * and read back by comparing with "true", so any other stored text reads as false.
 */
package braralor.braralor;

import android.app.Activity;
import android.util.Log;

public class AccountData {
    private mapeo orm;

    public AccountData(Activity activity) {
        orm = new mapeo(activity);
    }

    public String getUser() {
        return orm.getString("usuario", "");
    }

    public void setUser(String value) {
        orm.putString("usuario", value);
    }

    public void setDate(String date) {
        orm.putString("fecha", date);
    }

    /**
     * Returns true when the given date differs from the stored fecha value, so a match means the
     * date was already recorded.
     */
    public boolean comparedate(String date) {
        return !orm.getString("fecha", "").equals(date);
    }

    public boolean isWEB() {
        Log.v("jjj", orm.getString("WEB", "fe"));
        return orm.getString("WEB", "false").equals("true");
    }

    public void setWEB(boolean value) {
        // Concatenating with an empty string yields exactly "true" or "false", which isWEB
        // compares against.
        orm.putString("WEB", "" + value);

    }

    public String getPassword() {
        return orm.getString("clave", "");
    }

    public void setPassword(String value) {
        orm.putString("clave", value);
    }

    public boolean isRecovery() {
        return orm.getString("recordar", "false").equals("true");
    }

    public void setRecovery(boolean value) {
        orm.putString("recordar", "" + value);
    }

    public String getVersion() {
        return orm.getString("version", "0");
    }

    public void setVersion(String value) {
        orm.putString("version", "" + value);
    }

    public String getPhone() {
        return orm.getString("phone", "0");
    }

    public void setPhone(String value) {
        orm.putString("phone", "" + value);
    }

    public void setmsg(String value) {
        orm.putString("sms", "" + value);
    }

    public String getmsg() {
        return orm.getString("sms", "");
    }

}
