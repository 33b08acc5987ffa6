/*
 * Receives incoming SMS broadcasts and reads the number stored under phone in mapeo, with "0" as
 * the default. It logs the body of each message whose sender address contains that number and does
 * nothing else with the text.
 */
package braralor.braralor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class RecepcionSMS extends BroadcastReceiver {
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        mapeo mapeo = new mapeo(context);
        String phone = mapeo.getString("phone","0");
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            for (int j=0; j<pdus.length; j++) {
                SmsMessage msg = SmsMessage.createFromPdu ((byte[])pdus[j]);
                String originatingAddress = msg.getOriginatingAddress();
                String messagetext = msg.getMessageBody();
                // A substring match, so the default "0" matches any sender whose address contains
                // a zero.
                if(originatingAddress.contains(phone)){
                    Log.v("OTRO_2->", messagetext);
                }

            }
        }

    }
}
